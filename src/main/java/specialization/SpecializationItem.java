/*
 * Renders one Specialization as a selectable row in a Groupie list. bind sets the image, title and
 * check mark, then routes a row click to the callback with this specialization. The selected flag
 * can be changed through setSelected, but the row only reflects it on the next bind. The three
 * item classes in this package share one layout, so they all look up the same view ids.
 */
package specialization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SpecializationItem extends Item {

    private final Function1<Specialization, Unit> click;

    private final Specialization specialization;

    private boolean selected;

    @SuppressWarnings("unchecked")
    public SpecializationItem(final Specialization specialization, final boolean selected, final Function1<? super Specialization, Unit> click) {
        Intrinsics.checkNotNullParameter(specialization, "specialization");
        Intrinsics.checkNotNullParameter(click, "click");
        this.specialization = specialization;
        this.selected = selected;
        // The unchecked cast holds because the callback is only ever called with this item's
        // Specialization.
        this.click = (Function1<Specialization, Unit>) click;
    }

    private static final void onItemClick(SpecializationItem item, View view) {
        item.click.invoke(item.specialization);
    }

    @Override
    public void bind(final GroupieViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        CharSequence image = this.specialization.getImage();
        // When the image is null or has zero length, the view is cleared first.
        if (image == null || image.length() == 0) {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivSpecialization");
            ImageLoader.clearImage(imageView);
        }
        // This load runs for every image value, including the blank case just cleared.
        ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivSpecialization");
        ImageLoader.loadImage(imageView, this.specialization.getImage());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(this.specialization.getTitle());
        // Visibility is set in both branches, because a recycled holder may carry the previous
        // row's check mark state.
        if (this.selected) {
            ImageView acceptView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(acceptView, "ivAccept");
            ViewUtils.show(acceptView);
        } else {
            ImageView acceptView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(acceptView, "ivAccept");
            ViewUtils.hide(acceptView);
        }
        // The listener is reinstalled on each bind so that a click reports the specialization
        // bound now, not one from an earlier use of the holder.
        SpecializationItem item = this;
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> onItemClick(item, view));
    }

    public final Specialization getSpecialization() {
        return this.specialization;
    }

    @Override
    public long getId() {
        // The int id is widened to long to serve as the row's identity.
        return this.specialization.getId();
    }

    @Override
    public int getLayout() {
        // This layout is shared with the clinic and doctor items, which is why all three use the
        // same view ids.
        return R.layout.item_specialization_of_doctor;
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
