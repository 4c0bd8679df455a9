/*
 * Shows one District as a row in a Groupie list: its name, an optional separator and a check mark
 * for the selected state. A tap on the row is passed to a callback supplied by the caller. The
 * selected flag can change after construction, but the row reflects it only when bind runs again,
 * so a caller that flips it must also have the item rebound. The item id comes from the district
 * id.
 */
package app.districts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DistrictItem extends Item {
    private final District district;
    private final Function1<District, Unit> onClick;
    private final boolean showSeparator;
    private boolean selected;

    /**
     * selected only sets the starting check-mark state and may be changed later, while
     * showSeparator is fixed for the item's life.
     */
    public DistrictItem(District district, boolean selected, boolean showSeparator, Function1<? super District, Unit> click) {
        Intrinsics.checkNotNullParameter(district, "district");
        Intrinsics.checkNotNullParameter(click, "click");
        this.district = district;
        this.selected = selected;
        this.showSeparator = showSeparator;
        this.onClick = (Function1<District, Unit>) click;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvName)).setText(this.district.getName());
        // Both branches set visibility explicitly because a recycled view holder may still show
        // the previous row's separator or check mark.
        if (this.showSeparator) {
            View vSeparator = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(vSeparator, "vSeparator");
            ViewUtils.show(vSeparator);
        } else {
            View vSeparator2 = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(vSeparator2, "vSeparator");
            ViewUtils.hide(vSeparator2);
        }
        if (this.selected) {
            ImageView ivAccept = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(ivAccept, "ivAccept");
            ViewUtils.show(ivAccept);
        } else {
            ImageView ivAccept2 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(ivAccept2, "ivAccept");
            ViewUtils.hide(ivAccept2);
        }
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> onItemClicked(this, view));
    }

    public final District getDistrict() {
        return this.district;
    }

    @Override
    public long getId() {
        // Widens the int district id to long; two items built for the same district id share one
        // adapter id.
        return this.district.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_district;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    /**
     * The same flag under the name Kotlin callers read and write (isSelected / setSelected).
     */
    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    private static final void onItemClicked(DistrictItem this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Hands the bound district, not the view, to the callback, so the caller learns which
        // district was tapped.
        this$0.onClick.invoke(this$0.district);
    }
}
