/*
 * Glide listener for one article row that hides the row's progress spinner when the image request
 * ends, whether the image loaded or failed. The row's bind code shows the spinner before it starts
 * the request that carries this listener.
 */
package app.articles;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements RequestListener<Drawable> {
    final GroupieViewHolder viewHolder;

    ImageLoadListener(GroupieViewHolder itemViewHolder) {
        super();
        this.viewHolder = itemViewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object object, Target<Drawable> target, boolean bl) {
        ProgressBar progressBar = (ProgressBar) this.viewHolder._$_findCachedViewById(ViewIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        ViewUtils.hide(progressBar);
        // Returning false leaves Glide to run its normal failure handling on the target rather
        // than treating the event as consumed.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object object, Target<Drawable> target, DataSource dataSource, boolean bl) {
        ProgressBar progressBar = (ProgressBar) this.viewHolder._$_findCachedViewById(ViewIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        ViewUtils.hide(progressBar);
        // Returning false still lets Glide put the drawable into the target image view; returning
        // true would skip that.
        return false;
    }
}
