/*
 * Groupie page that shows one image: it keeps the URL given to the constructor and, on each bind,
 * hands it with the header ImageView to ImageLoader.
 */
package clinicdetails;

import android.widget.ImageView;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import app.util2.ImageLoader;

public final class ClinicImageItem extends Item {
    private final String imageUrl;

    public ClinicImageItem(String image) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.imageUrl = image;
    }

    @Override
    public int getLayout() {
        return R.layout.item_clinic_image;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ImageView ivClinicHeaderImage = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivClinicHeaderImage);
        Intrinsics.checkNotNullExpressionValue(ivClinicHeaderImage, "ivClinicHeaderImage");
        // Loading runs on every bind, so a reused page view is handed this item's URL rather than
        // keeping whatever it last showed.
        ImageLoader.loadImageWithListener$default(ivClinicHeaderImage, this.imageUrl, null, null, 6, null);
    }
}
