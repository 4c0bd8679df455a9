/*
 * ImageView extensions that start Glide image loads. Most go through the request manager that
 * RequestManagers.getRequestManager picks for the view, while loadAvatar and
 * loadImageWithPlaceholder use Glide.with directly. Some pass the path through
 * StringDateKt.prefixMediaUrl and others load it as given, and each decides on its own what an
 * empty or null source means: skip the load, show a placeholder, or fail the null check. The
 * $default methods fill skipped arguments from mask bits, and the two listener methods bridge
 * Glide's callbacks to plain functions.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.jalvelix.mobile.R;

import java.io.File;

import app.base.RequestManagers;
import app.imageview.BlurTransformation;

public final class ImageLoader {
    public static final void loadImage(ImageView $this$loadImage, String image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadImage, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        // The path goes through prefixMediaUrl and the result is center-cropped to the view.
        RequestManagers.getRequestManager($this$loadImage).load(StringDateKt.prefixMediaUrl(image)).centerCrop().into($this$loadImage);
    }

    public static final void loadAvatar(ImageView $this$loadAvatar, String avatarUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadAvatar, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(avatarUrl, "image");
        // An empty URL loads the placeholder drawable resource instead; a non-empty one is loaded
        // as given, without prefixMediaUrl.
        com.bumptech.glide.request.BaseRequestOptions request = Glide.with($this$loadAvatar).load(avatarUrl.length() == 0 ? Integer.valueOf(R.drawable.ic_avatar_placeholder) : avatarUrl);
        com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[1];
        Context context = $this$loadAvatar.getContext();
        // The blur is part of the same request, so it applies to the placeholder resource as well
        // as to a downloaded avatar.
        transformations[0] = context != null ? new BlurTransformation(context) : null;
        ((RequestBuilder) request.transform(transformations)).into($this$loadAvatar);
    }

    public static final void loadFile(ImageView $this$loadFile, File file) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadFile, "<this>");
        // A null file starts no request, so the view keeps whatever it showed before.
        if (file != null) {
            RequestManagers.getRequestManager($this$loadFile).load(file).into($this$loadFile);
        }
    }

    public static final void loadImageIfNotEmpty(ImageView $this$loadImageIfNotEmpty, String image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadImageIfNotEmpty, "<this>");
        // Null or empty input starts no request and leaves in place any image a reused view was
        // already showing.
        if (!(image == null || image.length() == 0)) {
            RequestManagers.getRequestManager($this$loadImageIfNotEmpty).load(StringDateKt.prefixMediaUrl(image)).into($this$loadImageIfNotEmpty);
        }
    }

    public static final void loadImageWithCallbacks(ImageView $this$loadImageWithCallbacks, String image, final kotlin.jvm.functions.Function0<kotlin.Unit> onResourceReady, final kotlin.jvm.functions.Function0<kotlin.Unit> onLoadFailed, int emptyPlaceHolderResourceId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadImageWithCallbacks, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onResourceReady, "onResourceReady");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onLoadFailed, "onLoadFailed");
        // The image string is loaded as given, without prefixMediaUrl; the placeholder resource
        // shows until the load ends.
        RequestManagers.getRequestManager($this$loadImageWithCallbacks).load(image).centerCrop().listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                onResourceReady.invoke();
                // Returning false lets Glide still put the result, or apply its own error
                // handling, on the view after the callback has run.
                return false;
            }

            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                onLoadFailed.invoke();
                return false;
            }
        }).placeholder(emptyPlaceHolderResourceId).into($this$loadImageWithCallbacks);
    }

    public static final void clearImage(ImageView $this$clearImage) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$clearImage, "<this>");
        // Cancels any request this manager holds for the view and clears what it set there.
        RequestManagers.getRequestManager($this$clearImage).clear($this$clearImage);
    }

    public static final void loadImageWithListener(ImageView $this$loadImageWithListener, String image, final kotlin.jvm.functions.Function0<kotlin.Unit> onLoadFailed, final kotlin.jvm.functions.Function0<kotlin.Unit> onResourceReady) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadImageWithListener, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onLoadFailed, "onLoadFailed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onResourceReady, "onResourceReady");
        // Null or empty input starts no request, so neither callback is ever called.
        if (!(image == null || image.length() == 0)) {
            RequestManagers.getRequestManager($this$loadImageWithListener).load(image).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    onResourceReady.invoke();
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    onLoadFailed.invoke();
                    return false;
                }
            }).into($this$loadImageWithListener);
        }
    }

    /**
     * Mask bit 2 swaps in the empty failure callback and bit 4 the empty ready callback; the image
     * has no default.
     */
    public static void loadImageWithListener$default(ImageView imageView, String str, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i, Object obj) {
        if ((i & 2) != 0) {
            callback = ImageLoader$DefaultOnLoadFailed.INSTANCE;
        }
        if ((i & 4) != 0) {
            callback2 = ImageLoader$DefaultOnResourceReady.INSTANCE;
        }
        loadImageWithListener(imageView, str, callback, callback2);
    }

    public static final void loadImageOrPlaceholder(ImageView $this$loadImageOrPlaceholder, String image, int placeholder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadImageOrPlaceholder, "<this>");
        // With an image, the placeholder shows while it loads; without one, the resource is set
        // straight on the view and no Glide request is made.
        if (!(image == null || image.length() == 0)) {
            RequestManagers.getRequestManager($this$loadImageOrPlaceholder).load(image).placeholder(placeholder).into($this$loadImageOrPlaceholder);
        } else {
            $this$loadImageOrPlaceholder.setImageResource(placeholder);
        }
    }

    public static final void loadImageWithPlaceholder(ImageView $this$loadImageWithPlaceholder, String image, int placeholder, boolean isCircleImage) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadImageWithPlaceholder, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        // An empty string sets the placeholder directly; a non-empty one is prefixed, loaded with
        // the placeholder shown meanwhile, and circle-cropped when isCircleImage is true.
        if (!(image.length() > 0)) {
            $this$loadImageWithPlaceholder.setImageResource(placeholder);
            return;
        }
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with($this$loadImageWithPlaceholder).load(StringDateKt.prefixMediaUrl(image)).placeholder(placeholder);
        RequestBuilder request = isCircleImage ? (RequestBuilder) requestBuilder.circleCrop() : requestBuilder;
        request.into($this$loadImageWithPlaceholder);
    }

    /**
     * Mask bit 2 defaults the placeholder to the avatar placeholder and bit 4 turns circle
     * cropping off.
     */
    public static void loadImageWithPlaceholder$default(ImageView imageView, String str, int i, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = R.drawable.ic_avatar_placeholder;
        }
        if ((i2 & 4) != 0) {
            z = false;
        }
        loadImageWithPlaceholder(imageView, str, i, z);
    }

    public static final void setRatingStars(ImageView $this$setRatingStars, float rating) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$setRatingStars, "<this>");
        // Mask 3 takes both defaults of roundFloat$default, two decimals rounded down. The float
        // result is widened to double and matched against bands such as 3.0 to 3.99 for three
        // stars; a rating of 3.5 stays 3.5 and shows stars3.
        double r = RatingFormatter.roundFloat$default(rating, 0, null, 3, null);
        boolean z = false;
        if (0.0d <= r && r <= 0.99d) {
            $this$setRatingStars.setImageResource(R.drawable.stars0);
            return;
        }
        boolean z2 = true;
        // Outside the one-star band, the checks try two, three and four stars in turn and anything
        // else falls to stars5; inside it, control skips to stars1 at the end.
        if (!(1.0d <= r && r <= 1.99d)) {
            if (!(2.0d <= r && r <= 2.99d)) {
                z2 = false;
            }
            if (z2) {
                $this$setRatingStars.setImageResource(R.drawable.stars2);
                return;
            }
            if (3.0d <= r && r <= 3.99d) {
                z = true;
            }
            if (z) {
                $this$setRatingStars.setImageResource(R.drawable.stars3);
                return;
            }
            if (4.0d <= r && r <= 4.99d) {
                $this$setRatingStars.setImageResource(R.drawable.stars4);
                return;
            } else {
                $this$setRatingStars.setImageResource(R.drawable.stars5);
                return;
            }
        }
        $this$setRatingStars.setImageResource(R.drawable.stars1);
    }

    /**
     * Shows the picture of 0 to 5 stars for a rating, rounded to the nearest whole star.
     */
    public static final void setStarsRating(ImageView $this$setStarsRating, float rating) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$setStarsRating, "<this>");
        int[] stars = {R.drawable.stars0, R.drawable.stars1, R.drawable.stars2, R.drawable.stars3, R.drawable.stars4, R.drawable.stars5};
        // Math.round rounds halves up, so 2.5 shows three stars and 2.49 two. The clamp keeps the
        // index within 0 to 5: -1 picks stars0, 7 picks stars5, and NaN rounds to 0.
        int index = Math.max(0, Math.min(5, Math.round(rating)));
        $this$setStarsRating.setImageResource(stars[index]);
    }
}
