/*
 * Shows one BasicSearchModel as an image and a text label, and stores a click callback passed in
 * at construction. Glide loads the model's drawable resource id when it has one, otherwise its
 * image string, center-cropped into ivImage.
 */
package search;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BasicSearchItem extends Item {

    private final BasicSearchModel searchItem;
    private final Function1<BasicSearchModel, Unit> onClick;

    /**
     * Both arguments must be non-null; the cast only narrows the wildcard generic.
     */
    public BasicSearchItem(BasicSearchModel basicSearchItem, Function1<? super BasicSearchModel, Unit> click) {
        Intrinsics.checkNotNullParameter(basicSearchItem, "basicSearchItem");
        Intrinsics.checkNotNullParameter(click, "click");
        this.searchItem = basicSearchItem;
        this.onClick = (Function1<BasicSearchModel, Unit>) click;
    }

    /**
     * Row id is the model id widened to long.
     */
    @Override
    public long getId() {
        return (long) this.searchItem.getId();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        RequestManager requestManager = Glide.with((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivImage));
        // A non-null resource id wins over the image string, so Glide is handed either an Integer
        // or a String as its load model.
        Object drawableResource = this.searchItem.getDrawableResource();
        if (drawableResource == null) {
            drawableResource = this.searchItem.getImage();
        }
        ((RequestBuilder) requestManager.load(drawableResource).centerCrop()).into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivImage));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvText)).setText(this.searchItem.getText());
    }

    /**
     * Shares its layout with the doctor specialization rows.
     */
    @Override
    public int getLayout() {
        return R.layout.item_specialization_of_doctor;
    }
}
