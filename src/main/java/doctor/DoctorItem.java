/*
 * Renders one doctor as a list row for a Groupie adapter and forwards row taps to a
 * caller-supplied callback. bind fills a request-status icon, avatar, name, category and address,
 * substituting placeholder text or images when data is missing, and getId ties the row to the
 * doctor's id.
 */
package doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import app.attrs.ViewIds;

import kotlin.text.StringsKt;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.util2.StringDateKt;
import app.util2.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class DoctorItem extends Item {
    private final Doctor doctor;
    private final Function1<Doctor, Unit> onClick;

    /**
     * The callback is kept after an unchecked cast from the wildcard function type; it later
     * receives the same Doctor this row was built with.
     */
    public DoctorItem(Doctor doctor, Function1<? super Doctor, Unit> click) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        Intrinsics.checkNotNullParameter(click, "click");
        this.doctor = doctor;
        this.onClick = (Function1<Doctor, Unit>) click;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        CharSequence context;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // A doctor with no initiator has no request to show, so the status icon is hidden; the
        // explicit hide and show matter because row views are recycled and may still carry the
        // visibility set for a previous doctor.
        if (this.doctor.getInitiator() == null) {
            ImageView ivDoctorChecked = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorChecked);
            Intrinsics.checkNotNullExpressionValue(ivDoctorChecked, "ivDoctorChecked");
            ViewUtils.hide(ivDoctorChecked);
        } else {
            Boolean accepted = this.doctor.getAccepted();
            // Tri-state accepted flag: null means the request is still pending, false declined,
            // true accepted, each with its own icon.
            if (accepted == null) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_in_progress);
            } else if (Intrinsics.areEqual(accepted, Boolean.FALSE)) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_declined);
            } else if (Intrinsics.areEqual(accepted, Boolean.TRUE)) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_accepted);
            }
            ImageView ivDoctorChecked2 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorChecked);
            Intrinsics.checkNotNullExpressionValue(ivDoctorChecked2, "ivDoctorChecked");
            ViewUtils.show(ivDoctorChecked2);
        }
        // A non-empty avatar path is expanded to a full media URL and loaded by Glide into the
        // circular image; an empty one gets the no-photo drawable, which also replaces any image
        // left from a recycled row.
        if (this.doctor.getAvatar().length() > 0) {
            Glide.with((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorAvatar)).load(StringDateKt.prefixMediaUrl(this.doctor.getAvatar())).into((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorAvatar));
        } else {
            ((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorAvatar)).setImageResource(R.drawable.ic_doctor_no_photo);
        }
        // Joins last, first and middle name with single spaces; if all three are empty the result
        // is just two spaces, which isBlank treats as blank, so the fallback text is shown
        // instead.
        String str = this.doctor.getLastName() + ' ' + this.doctor.getFirstName() + ' ' + this.doctor.getMiddleName();
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDoctorName);
        if (StringsKt.isBlank(str)) {
            context = "ФИО не указаны";
        } else {
            context = str;
        }
        textView.setText(context);
        TextView textView2 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDoctorCategory);
        // Shows only the first category; an empty category list yields null and falls back to a
        // fixed placeholder.
        String str2 = CollectionsKt.firstOrNull(this.doctor.getCategory());
        if (str2 == null) {
            str2 = "Категория не указана";
        }
        textView2.setText(str2);
        TextView tvDoctorAddress = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDoctorAddress);
        // A blank address is replaced with the no_description string resolved from the TextView's
        // own context.
        tvDoctorAddress.setText(StringsKt.isBlank(this.doctor.getAddress()) ? ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDoctorAddress)).getContext().getString(R.string.no_description) : this.doctor.getAddress());
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clDoctor)).setOnClickListener(view -> bindViewHolder$lambda$1(this, view));
    }

    /**
     * Click handler set in bind; passes this row's doctor to the callback given in the
     * constructor.
     */
    private static final void bindViewHolder$lambda$1(DoctorItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClick.invoke(this$0.doctor);
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor;
    }

    /**
     * Groupie matches rows across adapter updates by this id, so rows for the same doctor id are
     * treated as the same item.
     */
    @Override
    public long getId() {
        return this.doctor.getId();
    }
}
