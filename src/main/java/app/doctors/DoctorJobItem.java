/*
 * A Groupie list row that shows one work place at one address. Glide loads the work place image
 * with centerCrop. The row shows the display name and the address as one line, or a "not
 * specified" string if any part of the address is missing. The opening-status text and its colour
 * both come from WorkingHoursKt.getOpeningStatus: the first value of the pair is the label, and
 * the second chooses violet or the light mono colour. Tapping the root layout hands the work
 * place, not the address, to the callback.
 */
package app.doctors;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import app.clinic.BrimeMex;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.util.WorkingHoursKt;

import app.attrs.ViewIds;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DoctorJobItem extends Item {
    private final Function1<BrimeMex, Unit> ocClick;
    private final AddressResponse address;
    private final BrimeMex workPlace;

    public DoctorJobItem(BrimeMex workPlace, AddressResponse address, Function1<? super BrimeMex, Unit> function1) {
        Intrinsics.checkNotNullParameter(workPlace, "workPlace");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(function1, "ocClick");
        this.workPlace = workPlace;
        this.address = address;
        // The callback may accept any supertype of BrimeMex; it is stored under the narrower type
        // and is only ever called with workPlace.
        this.ocClick = (Function1<BrimeMex, Unit>) function1;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_job;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        ((RequestBuilder) Glide.with((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivWorkPlace)).load(this.workPlace.getImage()).centerCrop()).into((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivWorkPlace));
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvWorkPlaceName);
        textView.setText(this.workPlace.getDisplayName());
        TextView textView2 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvAddress);
        // This id is looked up again below only to get a Context for the fallback string.
        int i2 = ViewIds.tvAddress;
        // For example, street "Main St", building "5" and city "Springfield" give "Main St, 5,
        // Springfield". This text is used only when all three parts are non-null, so the word
        // "null" never reaches the screen.
        StringBuilder sb = new StringBuilder();
        AddressResponse addressResponse = this.address;
        sb.append(addressResponse != null ? addressResponse.getStreet() : null);
        sb.append(", ");
        AddressResponse addressResponse2 = this.address;
        sb.append(addressResponse2 != null ? addressResponse2.getBuilding() : null);
        sb.append(", ");
        AddressResponse addressResponse3 = this.address;
        sb.append(addressResponse3 != null ? addressResponse3.getCity() : null);
        textView2.setText((this.address == null || this.address.getStreet() == null || this.address.getBuilding() == null || this.address.getCity() == null) ? ((TextView) itemViewHolder._$_findCachedViewById(i2)).getContext().getString(R.string.address_not_specified) : sb.toString());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvWorkStatus)).setText((CharSequence) WorkingHoursKt.getOpeningStatus(this.workPlace.getWorkingTimes()).getFirst());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvWorkStatus)).setTextColor(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvWorkStatus)).getContext().getResources().getColor(((Boolean) WorkingHoursKt.getOpeningStatus(this.workPlace.getWorkingTimes()).getSecond()).booleanValue() ? R.color.colorViolet : R.color.colorLightMono));
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clJobRoot)).setOnClickListener(view -> onItemClick(this, view));
    }

    /**
     * Target of the root's click listener: each tap passes the captured item's workPlace to
     * ocClick once.
     */
    private static final void onItemClick(DoctorJobItem doctorJobItem, View view) {
        Intrinsics.checkNotNullParameter(doctorJobItem, "this$0");
        doctorJobItem.ocClick.invoke(doctorJobItem.workPlace);
    }
}
