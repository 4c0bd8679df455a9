/*
 * Renders one doctor as a selectable row in a Groupie list, using the same row layout as the
 * clinic and specialization items. bind shows the avatar or a doctor placeholder, the
 * last-and-first name and the check mark for the selected state, then wires a row click to the
 * callback with this doctor. setSelected only updates the field, so a caller must rebind the row
 * for the change to appear.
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

import doctor.Doctor;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DoctorItem extends Item {

    private final Doctor doctor;

    private final Function1<Doctor, Unit> click;

    private boolean selected;

    @SuppressWarnings("unchecked")
    public DoctorItem(final Doctor doctor, final boolean selected, final Function1<? super Doctor, Unit> click) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        Intrinsics.checkNotNullParameter(click, "click");
        this.doctor = doctor;
        this.selected = selected;
        // The cast is sound because the callback receives only this item's Doctor, which any
        // consumer of a supertype also accepts.
        this.click = (Function1<Doctor, Unit>) click;
    }

    private static final void onItemClick(DoctorItem item, View view) {
        item.click.invoke(item.doctor);
    }

    @Override
    public void bind(final GroupieViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        CharSequence avatar = this.doctor.getAvatar();
        // A null or empty avatar falls back to the placeholder drawable, taken from the image
        // view's own context.
        if (avatar == null || avatar.length() == 0) {
            // No photo: show the doctor placeholder
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization))
                    .setImageDrawable(((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization)).getContext()
                    .getDrawable(R.drawable.ic_doctor_no_photo));
        } else {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivSpecialization);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivSpecialization");
            ImageLoader.loadImage(imageView, this.doctor.getAvatar());
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(this.doctor.getLastAndFirstName());
        // The check mark is explicitly shown or hidden each time, since a reused holder keeps
        // whatever visibility the previous item left.
        if (this.selected) {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAccept");
            ViewUtils.show(imageView);
        } else {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAccept");
            ViewUtils.hide(imageView);
        }
        // Rebinding the listener ties clicks to the item bound now; without it, a recycled row
        // would report a previous doctor.
        DoctorItem item = this;
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> onItemClick(item, view));
    }

    public final Doctor getDoctor() {
        return this.doctor;
    }

    @Override
    public long getId() {
        // The doctor id doubles as the list item id, which keeps rows stable when the list is
        // refreshed.
        return this.doctor.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_specialization_of_doctor;
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
