/*
 * Maps a server article to the display model for useful articles. It formats the publish date and
 * builds an absolute image address. Missing video and sharing links become empty strings, and the
 * tags become one hashtag line.
 */
package com.jalvelix.mobile.core.data.remote.models.articles;

import app.config.Hosts;
import app.articles.UsefulArticle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.util2.CalendarUtils;
import app.util2.StringDateKt;

public final class ArticleResponseKt {
    public static final int SHORT_TITLE_LENGTH = 150;

    public static final UsefulArticle toUsefulArticle(ArticleResponse articleResponse) {
        String imageUrl;
        Intrinsics.checkNotNullParameter(articleResponse, "<this>");
        int id = articleResponse.getId();
        String title = articleResponse.getTitle();
        String text = articleResponse.getText();
        // parseDate is called with the default value of its second parameter
        String formatDayShortMonth = CalendarUtils.formatDayShortMonth(StringDateKt.parseDate(articleResponse.getPublishedAt(), false, 1, null));
        CharSequence image = articleResponse.getImage();
        // A null or empty image gives an empty URL rather than a bare media prefix; otherwise the
        // relative path is appended to the base returned by Hosts.url.
        if (image == null || image.length() == 0) {
            imageUrl = "";
        } else {
            imageUrl = Hosts.url("https://app.example/media/") + articleResponse.getImage();
        }
        String video = articleResponse.getVideo();
        String videoUrl = video == null ? "" : video;
        String sharingUrl = articleResponse.getSharingUrl();
        String sharingLink = sharingUrl == null ? "" : sharingUrl;
        String description = articleResponse.getDescription();
        Iterable<ArticleTagResponse> tags = articleResponse.getTags();
        String hashtags;
        if (tags != null) {
            // Initial capacity is the tag count when tags is a Collection, otherwise 10.
            Collection<String> tagNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
            Iterator<ArticleTagResponse> iterator = tags.iterator();
            while (iterator.hasNext()) {
                tagNames.add("#" + iterator.next().getName());
            }
            // Joins the prefixed names with two spaces, no prefix or suffix and no length limit
            // (-1), so tags "news" and "tips" give "#news  #tips", and an empty tag list gives "".
            hashtags = CollectionsKt.joinToString(tagNames, "  ", "", "", -1, "...", null);
            if (hashtags == null) {
                hashtags = "";
            }
        } else {
            hashtags = "";
        }
        // The ninth argument is always an empty string; the hashtag line is passed last.
        return new UsefulArticle(id, title, text, formatDayShortMonth, imageUrl, videoUrl, sharingLink, description, "", hashtags);
    }
}
