/*
 * Groupie list row that shows one address of a work place: the place image, its display name, an
 * address line and an open or closed status. The place and the address are fixed at construction.
 * bind fills the item_doctor_job views on each binding and makes a tap on the root layout call the
 * supplied callback with the work place.
 */
package jobs;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.clinic.BrimeMex;
import app.util.WorkingHoursKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class AddressItem extends Item {
    private final @NotNull BrimeMex workPlace;
    private final @NotNull AddressResponse address;
    private final @NotNull Function1<BrimeMex, Unit> ocClick;

    /**
     * Target of the row's tap listener; it passes the work place to the caller's callback rather
     * than the address.
     */
    private static final void onItemClick(AddressItem this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.ocClick.invoke(this$0.workPlace);
    }

    public AddressItem(@NotNull BrimeMex workPlace, @NotNull AddressResponse address, @NotNull Function1<? super BrimeMex, Unit> ocClick) {
        Intrinsics.checkNotNullParameter(workPlace, "workPlace");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(ocClick, "ocClick");
        this.workPlace = workPlace;
        this.address = address;
        this.ocClick = (Function1<BrimeMex, Unit>) ocClick;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_job;
    }

    @Override
    public void bind(@NotNull GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((RequestBuilder) Glide.with(viewHolder._$_findCachedViewById(ViewIds.ivImage)).load(this.workPlace.getImage()).centerCrop()).into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivImage));
        String addressString = null;
        List<AddressResponse> addresses = this.workPlace.getAddresses();
        // The address text is built only when the place's address list is non-null and has a first
        // entry. Otherwise addressString stays null and the address_not_specified string is shown.
        AddressResponse response = addresses == null ? null : (AddressResponse) CollectionsKt.firstOrNull(addresses);
        if (response != null) {
            // The text comes from the address passed to the constructor, in the form street,
            // building, city.
            addressString = this.address.getStreet() + ", " + this.address.getBuilding() + ", " + this.address.getCity();
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvName)).setText(this.workPlace.getDisplayName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAddress)).setText(addressString == null ? ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAddress)).getContext().getString(R.string.address_not_specified) : addressString);
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvWorkStatus)).setText((CharSequence) WorkingHoursKt.getOpeningStatus(this.workPlace.getWorkingTimes()).getFirst());
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWorkStatus);
        // getOpeningStatus returns a Pair whose first value is the status text set above and whose
        // second says whether the place is open; it is computed again here for the flag.
        boolean isOpened = ((Boolean) WorkingHoursKt.getOpeningStatus(this.workPlace.getWorkingTimes()).getSecond()).booleanValue();
        // Open places get violet text and all others get light mono.
        textView.setTextColor(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvWorkStatus)).getContext().getResources().getColor(isOpened ? R.color.colorViolet : R.color.colorLightMono));
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AddressItem.onItemClick(AddressItem.this, it);
            }
        });
    }
}
