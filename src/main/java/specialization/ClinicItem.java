/*
 * Renders one clinic as a row in a Groupie list. bind fills the shared row layout with the
 * clinic's photo or a placeholder, its name, and a check mark when selected, then makes the whole
 * row pass the clinic to the click callback. The selected flag is the only mutable state.
 * setSelected changes it without redrawing, so the row shows the new state only after the next
 * bind.
 */
package specialization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;

import app.attrs.ViewIds;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ClinicItem extends Item {

    private final PlaceResponse clinic;

    private final Function1<PlaceResponse, Unit> click;

    private boolean selected;

    @SuppressWarnings("unchecked")
    public ClinicItem(final PlaceResponse placeResponse, final boolean selected, final Function1<? super PlaceResponse, Unit> click) {
        Intrinsics.checkNotNullParameter(placeResponse, "clinic");
        Intrinsics.checkNotNullParameter(click, "click");
        this.clinic = placeResponse;
        this.selected = selected;
        // The cast from a callback that accepts any supertype of PlaceResponse is sound, because
        // it is only ever invoked with this item's clinic.
        this.click = (Function1<PlaceResponse, Unit>) click;
    }

    private static final void onItemClick(ClinicItem item, View view) {
        item.click.invoke(item.clinic);
    }

    @Override
    public void bind(final GroupieViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        CharSequence image = this.clinic.getImage();
        // Both null and zero-length images take the placeholder branch; only a non-empty value
        // reaches ImageLoader.
        if (image == null || image.length() == 0) {
            // No photo: show the clinic placeholder
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization))
                    .setImageDrawable(((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization)).getContext()
                    .getDrawable(R.drawable.ic_clinic_no_photo));
        } else {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivSpecialization");
            ImageLoader.loadImage(imageView, this.clinic.getImage());
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(this.clinic.getName());
        // Both branches are needed on every bind because holders are recycled: a row last used for
        // a selected clinic must have its check mark hidden again.
        if (this.selected) {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAccept");
            ViewUtils.show(imageView);
        } else {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAccept");
            ViewUtils.hide(imageView);
        }
        // The listener is replaced on each bind, so a recycled row reports the clinic now bound to
        // it rather than an earlier one.
        ClinicItem item = this;
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> onItemClick(item, view));
    }

    public final PlaceResponse getClinic() {
        return this.clinic;
    }

    @Override
    public long getId() {
        // The row's identity is the clinic id, so items built for the same clinic are treated as
        // the same row.
        return this.clinic.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_specialization_of_doctor;
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
