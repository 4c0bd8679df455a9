package clinicdetails;

import android.widget.ImageView;

import com.jalvelix.mobile.R;

import ag.l_2;

import app.attrs.ViewIds;

import jf.a_2;
import jf.b_2;

import app.util2.ImageLoader;

public final class ClinicImageItem extends b_2 {
    private final String imageUrl;

    public ClinicImageItem(String image) {
        l_2.e(image, "image");
        this.imageUrl = image;
    }

    @Override
    public int p() {
        return R.layout.item_clinic_image;
    }

    /**
     * The image is loaded on every bind so a recycled view shows this item's URL and not a
     * previous one.
     */
    @Override
    public void i(a_2 viewHolder, int position) {
        l_2.e(viewHolder, "viewHolder");
        ImageView ivClinicHeaderImage = (ImageView) viewHolder.V(ViewIds.ivClinicHeaderImage);
        l_2.d(ivClinicHeaderImage, "ivClinicHeaderImage");
        ImageLoader.loadImage$default(ivClinicHeaderImage, this.imageUrl, null, null, 6, null);
    }
}
