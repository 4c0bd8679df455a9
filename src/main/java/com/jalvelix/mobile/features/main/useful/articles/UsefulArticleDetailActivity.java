/*
 * Shows one article passed in the intent under the article_data key: image, date, title, an HTML
 * body in a WebView, optional side effects and an optional video. onCreate binds the article
 * first, which sets the shared videoUrl field, and only then attaches the player for that URL, so
 * the order of those calls matters. Each player call goes through VideoPlayerHolder.obtain with
 * videoUrl, and the lifecycle methods pause, reattach and release it. With no video, videoUrl
 * stays empty and the media views are hidden; otherwise tapping the thumbnail shows the player and
 * starts playback.
 */
package com.jalvelix.mobile.features.main.useful.articles;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.articles.UsefulArticle;
import app.attrs.ViewIds;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.ImageLoader;
import app.util2.StringDateKt;
import app.util2.ViewUtils;
import app.util.VideoPlayerHolder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UsefulArticleDetailActivity extends AppCompatActivity {
    /**
     * Intent extra key for the UsefulArticle; loadArticleFromIntent throws when it is absent.
     */
    private static final String ARTICLE_DATA = "article_data";
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Empty until bindArticle finds a non-empty video; read later by player setup, the thumbnail
     * and fullscreen clicks, and onPause, onResume and onDestroy.
     */
    private String videoUrl = "";

    static {
        new ArticleDetailCompanion(null);
    }

    public static final class ArticleDetailCompanion {
        private ArticleDetailCompanion() {
        }

        public ArticleDetailCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Used only when the article has no video: hides the media frame, the thumbnail card and the
     * clickable overlay so no empty player area remains.
     */
    private final void hideMediaViews() {
        CardView cardView = (CardView) findCachedView(ViewIds.flMediaFrame);
        Intrinsics.checkNotNullExpressionValue(cardView, "flMediaFrame");
        ViewUtils.hide(cardView);
        CardView thumbnailCard = (CardView) findCachedView(ViewIds.cvVideoThumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailCard, "cvVideoThumbnail");
        ViewUtils.hide(thumbnailCard);
        View findCachedView = findCachedView(ViewIds.viewClickableThumbnail);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "viewClickableThumbnail");
        ViewUtils.hide(findCachedView);
    }

    private final void loadArticleFromIntent() {
        Parcelable parcelableExtra = getIntent().getParcelableExtra(ARTICLE_DATA);
        // A missing extra makes this throw, so the screen cannot open without an article; a
        // parcelable of another type fails on the cast below.
        Intrinsics.checkNotNull(parcelableExtra);
        UsefulArticle usefulArticle = (UsefulArticle) parcelableExtra;
        // The share listener captures this article, so every later tap shares the same title and
        // sharing URL; bindArticle then fills the views.
        final UsefulArticleDetailActivity activity = (UsefulArticleDetailActivity) this;
        ((ImageView) findCachedView(ViewIds.ivShare)).setOnClickListener(view -> onShareClick(activity, usefulArticle, view));
        bindArticle(usefulArticle);
    }

    private static final void onShareClick(UsefulArticleDetailActivity usefulArticleDetailActivity, UsefulArticle usefulArticle, View view) {
        Intrinsics.checkNotNullParameter(usefulArticleDetailActivity, "this$0");
        Intrinsics.checkNotNullParameter(usefulArticle, "$article");
        DialogUtilsKt.shareText(usefulArticleDetailActivity, usefulArticle.getTitle(), StringDateKt.orEmpty(usefulArticle.getSharingUrl()));
    }

    private final void setupBackButton() {
        final UsefulArticleDetailActivity activity = (UsefulArticleDetailActivity) this;
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(activity, view));
    }

    private static final void onBackClick(UsefulArticleDetailActivity usefulArticleDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(usefulArticleDetailActivity, "this$0");
        usefulArticleDetailActivity.finish();
    }

    private final void setupVideoPlayer(PlayerView playerView, String str) {
        // Attaches the player for this URL to the view and asks it to resume; the fullscreen
        // button is found inside the exo_controller view, and the null check throws if the player
        // layout lacks that controller.
        VideoPlayerHolder.obtain(str).attach(this, playerView);
        VideoPlayerHolder.obtain(str).resumeIfWasPlaying();
        View findViewById = playerView.findViewById(R.id.exo_controller);
        Intrinsics.checkNotNullExpressionValue(findViewById, "videoView.findViewById(R.id.exo_controller)");
        final UsefulArticleDetailActivity activity = (UsefulArticleDetailActivity) this;
        ((FrameLayout) findViewById.findViewById(R.id.exo_fullscreen_button)).setOnClickListener(view -> onFullscreenClick(activity, view));
    }

    private static final void onFullscreenClick(UsefulArticleDetailActivity usefulArticleDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(usefulArticleDetailActivity, "this$0");
        // Reads videoUrl at tap time, so it opens whatever URL bindArticle stored.
        NavigationKt.openFullscreenVideo(usefulArticleDetailActivity, usefulArticleDetailActivity.videoUrl);
    }

    private final void bindArticle(UsefulArticle usefulArticle) {
        // A non-empty image URL is loaded into the header image; an empty one, such as "", shows
        // the bg_empty_white drawable instead.
        if (usefulArticle.getImage().length() > 0) {
            ImageView imageView = (ImageView) findCachedView(ViewIds.ivArticleImage);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivArticleImage");
            ImageLoader.loadImage(imageView, usefulArticle.getImage());
        } else {
            ((ImageView) findCachedView(ViewIds.ivArticleImage)).setImageDrawable(ContextCompat.getDrawable(((ImageView) findCachedView(ViewIds.ivArticleImage)).getContext(), R.drawable.bg_empty_white));
        }
        ((TextView) findCachedView(ViewIds.tvPublishedAt)).setText(usefulArticle.getPublishedAt());
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(usefulArticle.getTitle());
        ((WebView) findCachedView(ViewIds.wvText)).getSettings().setDefaultFontSize(14);
        ((WebView) findCachedView(ViewIds.wvText)).getSettings().setDomStorageEnabled(true);
        ((WebView) findCachedView(ViewIds.wvText)).getSettings().setAppCacheEnabled(true);
        ((WebView) findCachedView(ViewIds.wvText)).getSettings().setLoadsImagesAutomatically(true);
        ((WebView) findCachedView(ViewIds.wvText)).getSettings().setMixedContentMode(0);
        ((WebView) findCachedView(ViewIds.wvText)).setVerticalScrollBarEnabled(false);
        ((WebView) findCachedView(ViewIds.wvText)).setHorizontalScrollBarEnabled(false);
        ((WebView) findCachedView(ViewIds.wvText)).loadDataWithBaseURL(null, StringDateKt.sanitizeImageHtml(StringDateKt.wrapHtmlDocument(usefulArticle.getText())), "text/html;charset=UTF-8", "utf-8", null);
        ((TextView) findCachedView(ViewIds.tvArticleHashtags)).setText(usefulArticle.getHashtags());
        TextView textView = (TextView) findCachedView(ViewIds.tvArticleHashtags);
        Intrinsics.checkNotNullExpressionValue(textView, "tvArticleHashtags");
        ViewUtils.hide(textView);
        ((TextView) findCachedView(ViewIds.tvSideEffectsTitle)).setText(getString(R.string.side_effects));
        ((TextView) findCachedView(ViewIds.tvSideEffectsTitle)).setVisibility(usefulArticle.getSideEffects().length() == 0 ? 8 : 0);
        ((TextView) findCachedView(ViewIds.tvSideEffects)).setText(usefulArticle.getSideEffects());
        ((TextView) findCachedView(ViewIds.tvSideEffects)).setVisibility(usefulArticle.getSideEffects().length() == 0 ? 8 : 0);
        // The thumbnail reuses the article's image URL rather than anything taken from the video.
        ImageView thumbnailImage = (ImageView) findCachedView(ViewIds.ivVideoThumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailImage, "ivVideoThumbnail");
        ImageLoader.loadImage(thumbnailImage, usefulArticle.getImage());
        // hasVideo is false only for an empty video string: "" has length 0, so hideMediaViews
        // runs and videoUrl stays ""; any non-empty value goes through prefixMediaUrl before it is
        // stored.
        boolean hasVideo = true;
        if (usefulArticle.getVideo().length() <= 0) {
            hasVideo = false;
        }
        if (hasVideo) {
            this.videoUrl = StringDateKt.prefixMediaUrl(usefulArticle.getVideo());
            View findCachedView = findCachedView(ViewIds.viewClickableThumbnail);
            final UsefulArticleDetailActivity activity = (UsefulArticleDetailActivity) this;
            // The overlay waits for the first tap; the early return skips hideMediaViews, so the
            // media views keep their layout state until then.
            findCachedView.setOnClickListener(view -> onThumbnailClick(activity, view));
            return;
        }
        hideMediaViews();
    }

    private static final void onThumbnailClick(UsefulArticleDetailActivity usefulArticleDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(usefulArticleDetailActivity, "this$0");
        // Swaps the clickable overlay for the thumbnail card and the media frame, then starts the
        // player obtained for the stored videoUrl.
        View findCachedView = usefulArticleDetailActivity.findCachedView(ViewIds.viewClickableThumbnail);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "viewClickableThumbnail");
        ViewUtils.hide(findCachedView);
        CardView cardView = (CardView) usefulArticleDetailActivity.findCachedView(ViewIds.cvVideoThumbnail);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvVideoThumbnail");
        ViewUtils.show(cardView);
        CardView mediaFrame = (CardView) usefulArticleDetailActivity.findCachedView(ViewIds.flMediaFrame);
        Intrinsics.checkNotNullExpressionValue(mediaFrame, "flMediaFrame");
        ViewUtils.showFrame(mediaFrame);
        VideoPlayerHolder.obtain(usefulArticleDetailActivity.videoUrl).play();
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int i) {
        // A hit returns the stored view without another findViewById; only non-null results are
        // cached.
        Map cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                view = null;
                return view;
            }
            cache.put(Integer.valueOf(i), findViewById);
            view = findViewById;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_useful_article_detail);
        setupBackButton();
        // Must run before setupVideoPlayer, because binding the article is what sets videoUrl and
        // the player is obtained with that value.
        loadArticleFromIntent();
        PlayerView playerView = (PlayerView) findCachedView(ViewIds.exoPlayer);
        Intrinsics.checkNotNullExpressionValue(playerView, "exoPlayer");
        setupVideoPlayer(playerView, this.videoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player obtained for videoUrl when the activity is destroyed.
        VideoPlayerHolder.obtain(this.videoUrl).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through pauseAndRemember; onResume then reattaches the player view and calls
        // resumeIfWasPlaying.
        VideoPlayerHolder.obtain(this.videoUrl).pauseAndRemember();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the player is attached both
        // here and in setupVideoPlayer.
        VideoPlayerHolder.obtain(this.videoUrl).attach(this, (PlayerView) findCachedView(ViewIds.exoPlayer));
        VideoPlayerHolder.obtain(this.videoUrl).resumeIfWasPlaying();
    }
}
