/*
 * Renders one clinic address row for a Groupie list, filling the address, clinic and separator
 * views of the item_address layout from an AddressResponse. When showCity is true the city is
 * appended to the address line and the clinic name goes into the clinic view; otherwise the city
 * takes the clinic view's place. The row never reacts to taps and its arrow is always hidden, so
 * it can reuse views that ExpandableAddressItem, which binds the same layout, left visible or
 * clickable.
 */
package app.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util2.ViewUtils;

public final class AddressItem extends Item {
    private final String clinicName;
    private final AddressResponse address;
    private final boolean showCity;
    private final boolean showSeparator;

    public AddressItem(
        String clinicName, AddressResponse address, boolean showCity,
        boolean showSeparator) {
        this.clinicName = clinicName;
        this.address = address;
        this.showCity = showCity;
        this.showSeparator = showSeparator;
    }

    // Default-arguments constructor: bits 4 and 8 of the mask select the defaults
    public AddressItem(String clinicName, AddressResponse address, boolean showCity, boolean showSeparator,
                       int mask, DefaultConstructorMarker marker) {
        // Only bits 4 and 8 are tested, and each set bit forces its flag to true whatever value
        // was passed. Example: mask 12 gives showCity true and showSeparator true, while mask 4
        // keeps the passed showSeparator.
        this(clinicName, address, (mask & 4) != 0 ? true : showCity, (mask & 8) != 0 ? true : showSeparator);
    }

    @Override
    public void bind( GroupieViewHolder viewHolder, int position) {
        String citySuffix;
        TextView addressView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvAddress);
        StringBuilder builder = (new StringBuilder()).append(this.address.getStreet()).append(", ").append(this.address.getBuilding()).append(' ');
        if(this.showCity) {
            citySuffix = ", "+this.address.getCity();
        } else {
            citySuffix = "";
        }
        addressView.setText(builder.append(citySuffix).toString());
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvClinic)).setText(String.valueOf(this.showCity ? this.clinicName : this.address.getCity()));
        ImageView arrowView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivArrow);
        // Hidden on every bind, since the shared layout's arrow may still be visible from an
        // expandable row bound into this view earlier.
        ViewUtils.hide(arrowView);
        // A view that an ExpandableAddressItem bound before keeps its toggle listener otherwise.
        viewHolder.itemView.setOnClickListener(null);
        boolean isLastItem;
        View separatorView;
        if(!this.showSeparator) {
            // the last item of the adapter has no separator
            RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
            // A null adapter counts as not last, so the separator stays shown. Example: with 3
            // items, position 2 gives 2 + 1 == 3, so the separator is hidden.
            if(adapter != null && viewHolder.getBindingAdapterPosition() + 1 == adapter.getItemCount()) {
                isLastItem = true;
            } else {
                isLastItem = false;
            }

            if(isLastItem) {
                separatorView = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
                ViewUtils.hide(separatorView);
                return;
            }
        }

        separatorView = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
        ViewUtils.show(separatorView);
    }

    @Override
    public int getLayout() {
        return R.layout.item_address;
    }
}
