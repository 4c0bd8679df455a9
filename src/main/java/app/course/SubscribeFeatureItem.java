/*
 * Shows one subscription feature row in a Groupie list. bind puts the given drawable resource into
 * the icon view and the given text into the label each time the row is shown.
 */
package app.course;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import app.attrs.ViewIds;

public final class SubscribeFeatureItem extends Item {
    /**
     * A drawable resource id, passed straight to setImageResource.
     */
    private final int imageResId;
    private final String text;

    public SubscribeFeatureItem(int imageResId, String text) {
        this.imageResId = imageResId;
        this.text = text;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivFeatureIcon)).setImageResource(this.imageResId);
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvFeatureText)).setText(this.text);
    }

    @Override
    public int getLayout() {
        return R.layout.item_subscribe_feature;
    }
}
