/*
 * One row in the articles list, which binds a UsefulArticle into the item layout and reports taps
 * through the given callback. When the article has an image URL, the row shows a spinner and has
 * Glide load the image centre-cropped, with ImageLoadListener hiding the spinner when the load
 * succeeds or fails. Otherwise it clears any Glide request on the image view and sets a
 * placeholder drawable. The short description is rendered from HTML, and the row's id is the
 * article id.
 */
package app.articles;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.attrs.ViewIds;
import app.util2.StringDateKt;
import app.util2.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.jalvelix.mobile.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UsefulArticleItem extends Item {
    private final UsefulArticle article;
    /**
     * Receives the bound article when the row is tapped.
     */
    private final Function1<UsefulArticle, Unit> onClick;

    public UsefulArticleItem(UsefulArticle article, Function1<? super UsefulArticle, Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(click, "click");
        this.article = article;
        this.onClick = (Function1<UsefulArticle, Unit>) click;
    }

    private static final void onArticleClicked(UsefulArticleItem usefulArticleItem, View view) {
        Intrinsics.checkNotNullParameter(usefulArticleItem, "this$0");
        usefulArticleItem.onClick.invoke(usefulArticleItem.article);
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int n) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        String image = this.article.getImage();
        // The else branch clears Glide because rows are recycled; without it, a request started
        // for an earlier article could still put its image into this view.
        if (image.length() > 0) {
            ProgressBar progressBar = (ProgressBar) itemViewHolder._$_findCachedViewById(ViewIds.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            ViewUtils.show(progressBar);
            RequestManager requestManager = Glide.with((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivArticlePicture));
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) requestManager.load(this.article.getImage()).centerCrop();
            RequestListener<Drawable> listener = new ImageLoadListener(itemViewHolder);
            requestBuilder.listener(listener).into(
                    (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivArticlePicture)
            );
        } else {
            Glide.with((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivArticlePicture)).clear((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivArticlePicture));
            // Hides a spinner that an earlier bind of this recycled view may have left showing.
            ViewUtils.hide((ProgressBar) itemViewHolder._$_findCachedViewById(ViewIds.progressBar));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivArticlePicture)).setImageDrawable(ContextCompat.getDrawable(((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivArticlePicture)).getContext(), R.drawable.bg_chat_file_placeholder));
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvArticleTitle)).setText(this.article.getTitle());
        // Justification mode 1 (inter-word) exists only from API 26, so older devices keep the
        // default alignment.
        if (Build.VERSION.SDK_INT >= 26) {
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvArticleDescription)).setJustificationMode(1);
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvArticleDescription)).setText(StringDateKt.htmlToSpanned(this.article.getShortDescription()));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvArticleDate)).setText(this.article.getPublishedAt());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvArticleHashtags)).setText(this.article.getHashtags());
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvArticleHashtags);
        Intrinsics.checkNotNullExpressionValue(textView, "tvArticleHashtags");
        ViewUtils.hide(textView);
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clArticle)).setOnClickListener(view -> onArticleClicked(this, view));
    }

    @Override
    public long getId() {
        // The int id is widened to long. Groupie uses it to match rows when the adapter updates,
        // so ids need to be unique within one list.
        return this.article.getArticleId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_useful_article;
    }
}
