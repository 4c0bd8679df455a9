/*
 * Renders the header row of a Groupie ExpandableGroup in the same item_address layout, showing the
 * address, a "more N" counter and an arrow. The group reference arrives through setExpandableGroup
 * and is shared by the click handler and updateViewState. A click toggles the group and then
 * refreshes the arrow icon and separator from the group's new expanded state. bind fills the
 * texts, attaches that click handler and ends with the same refresh, so a recycled view always
 * reflects the current state.
 */
package app.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util2.ViewUtils;

public final class ExpandableAddressItem extends Item implements ExpandableItem {
    private final String clinicName;
    private final AddressResponse address;
    private final boolean showArrow;
    private final int moreCount;
    private final boolean showCity;
    private final boolean showSeparator;

    /**
     * Set by setExpandableGroup and must be non-null before bind or a click, since both read it
     * without a check.
     */
    private ExpandableGroup expandableGroup;

    public ExpandableAddressItem(String clinicName,
                                 AddressResponse address,
                                 boolean showArrow,
                                 int moreCount,
                                 boolean showCity,
                                 boolean showSeparator) {
        this.clinicName = clinicName;
        this.address = address;
        this.showArrow = showArrow;
        this.moreCount = moreCount;
        this.showCity = showCity;
        this.showSeparator = showSeparator;
    }

    // Default-arguments constructor: bits 8, 16 and 32 of the mask select the defaults
    public ExpandableAddressItem(String clinicName, AddressResponse address, boolean showArrow,
                                 int moreCount, boolean showCity, boolean showSeparator, int flag, DefaultConstructorMarker marker) {
        // Unlike AddressItem, bit 32 defaults showSeparator to false, not true. Bit 8 zeroes
        // moreCount, which also makes taps do nothing, and bit 16 forces showCity on.
        this(clinicName, address, showArrow,
                (flag & 8) != 0 ? 0 : moreCount,
                (flag & 16) != 0 ? true : showCity,
                (flag & 32) != 0 ? false : showSeparator);
    }

    private static final void onItemClicked(ExpandableAddressItem this$0, GroupieViewHolder viewHolder, View it) {
        // A count of zero or less makes the tap a no-op, so rows with nothing more to show never
        // expand.
        if(this$0.moreCount > 0) {
            ExpandableGroup expandableGroup = this$0.expandableGroup;

            expandableGroup.onToggleExpanded();
            // Refreshes the arrow and separator right after the toggle, using the holder captured
            // when bind attached this listener.
            this$0.updateViewState(viewHolder);
        }
    }

    private final void updateViewState(GroupieViewHolder viewHolder) {
        ImageView arrowView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivArrow);
        int arrowRes;
        ExpandableGroup expandableGroup = this.expandableGroup;

        // Expanded shows the up arrow and collapsed shows the right arrow, whatever showArrow is;
        // showArrow only decides visibility in bind.
        if(expandableGroup.isExpanded()) {
            arrowRes = R.drawable.ic_arrow_up;
        } else {
            arrowRes = R.drawable.ic_arrow_right_in_rating;
        }

        arrowView.setImageResource(arrowRes);
        boolean separatorVisible;
        View separatorView;

        // a collapsed group hides the separator unless it is always shown
        if(this.showSeparator) {
            separatorVisible = true;
        } else {
            separatorVisible = this.expandableGroup.isExpanded();
        }

        if(separatorVisible) {
            separatorView = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            ViewUtils.show(separatorView);
        } else {
            separatorView = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            ViewUtils.hide(separatorView);
        }
    }

    @Override
    public void bind( GroupieViewHolder viewHolder, int position) {
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvAddress)).setText(
                (new StringBuilder()).append(this.address.getStreet()).append(", ").append(this.address.getBuilding()).append(' ').append(this.showCity ? ", "+ this.address.getCity() : "").toString());
        // Example: moreCount 3 gives the more2 string, a space and "3". Zero or less clears the
        // text so a recycled view shows no stale count.
        if(this.moreCount > 0) {
            String moreText = ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvMore)).getContext().getString(R.string.more2);
            ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvMore)).setText((new StringBuilder()).append(moreText).append(" ").append(this.moreCount).toString());
        } else {
            ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvMore)).setText("");
        }

        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvClinic)).setText(String.valueOf(this.showCity ? this.clinicName : this.address.getCity()));
        ImageView arrowView;
        if(this.showArrow) {
            arrowView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivArrow);
            ViewUtils.show(arrowView);
        } else {
            arrowView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivArrow);
            ViewUtils.hide(arrowView);
        }

        // Replaced on every bind so the listener captures this item and the current holder rather
        // than those of an earlier binding.
        viewHolder.itemView.setOnClickListener(view -> onItemClicked(this, viewHolder, view));
        this.updateViewState(viewHolder);
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        this.expandableGroup = onToggleListener;
    }

    @Override
    public int getLayout() {
        return R.layout.item_address;
    }
}
