/*
 * Groupie list row that shows a WorkPlace in the item_doctor_job layout, taking the image, name,
 * address and opening status from its nested place. Each read of the place is null-guarded. A
 * WorkPlace without a place still binds: it loads a null image model, shows no name and the
 * address_not_specified text, and uses whatever getOpeningStatus returns for null hours. A tap on
 * the root layout passes the WorkPlace to the callback.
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
import com.bumptech.glide.RequestManager;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class WorkPlaceItem extends Item {
    private final @NotNull WorkPlace workPlace;
    private final @NotNull Function1<WorkPlace, Unit> ocClick;

    /**
     * Target of the row's tap listener; it passes the whole WorkPlace to the callback, not just
     * its nested place.
     */
    private static final void onItemClick(WorkPlaceItem this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.ocClick.invoke(this$0.workPlace);
    }

    public WorkPlaceItem(@NotNull WorkPlace workPlace, @NotNull Function1<? super WorkPlace, Unit> ocClick) {
        Intrinsics.checkNotNullParameter(workPlace, "workPlace");
        Intrinsics.checkNotNullParameter(ocClick, "ocClick");
        this.workPlace = workPlace;
        this.ocClick = (Function1<WorkPlace, Unit>) ocClick;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_job;
    }

    @Override
    public void bind(@NotNull GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        RequestManager adapter = Glide.with(viewHolder._$_findCachedViewById(ViewIds.ivImage));
        // The place getter is called again for each field instead of being kept in one variable,
        // and each result is null-checked on its own.
        BrimeMex place = this.workPlace.getPlace();
        ((RequestBuilder) adapter.load(place == null ? null : place.getImage()).centerCrop()).into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivImage));
        String addressString = null;
        BrimeMex place2 = this.workPlace.getPlace();
        List<AddressResponse> addresses;
        // Only the first address is shown. A null place, a null list or an empty list leaves
        // addressString null.
        AddressResponse response = (place2 == null || (addresses = place2.getAddresses()) == null) ? null : (AddressResponse) CollectionsKt.firstOrNull(addresses);
        if (response != null) {
            // Example: street Main, building 5 and city Kyiv give Main, 5, Kyiv.
            addressString = response.getStreet() + ", " + response.getBuilding() + ", " + response.getCity();
        }
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvName);
        BrimeMex place3 = this.workPlace.getPlace();
        textView.setText(place3 == null ? null : place3.getDisplayName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAddress)).setText(addressString == null ? ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAddress)).getContext().getString(R.string.address_not_specified) : addressString);
        TextView textView2 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWorkStatus);
        BrimeMex place4 = this.workPlace.getPlace();
        // The Pair from getOpeningStatus carries the status text first and an open flag second; it
        // is computed once for the text and again for the colour.
        textView2.setText((CharSequence) WorkingHoursKt.getOpeningStatus(place4 == null ? null : place4.getWorkingTimes()).getFirst());
        TextView textView3 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvWorkStatus);
        BrimeMex place5 = this.workPlace.getPlace();
        boolean isOpened = ((Boolean) WorkingHoursKt.getOpeningStatus(place5 == null ? null : place5.getWorkingTimes()).getSecond()).booleanValue();
        // Open places are coloured violet and closed ones light mono.
        textView3.setTextColor(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvWorkStatus)).getContext().getResources().getColor(isOpened ? R.color.colorViolet : R.color.colorLightMono));
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WorkPlaceItem.onItemClick(WorkPlaceItem.this, it);
            }
        });
    }
}
