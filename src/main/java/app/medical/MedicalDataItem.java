/*
 * Renders one medical data entry as a list row. The layout is fixed and the row id comes from the
 * entry. Binding fills the icon, title and badge, then routes clicks on the root layout back to
 * the supplied listener with the bound entry.
 */
package app.medical;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.features.main.med_card.medical_data.MedicalData;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MedicalDataItem extends Item {
    private final MedicalData medicalDataItem;
    private final Function1<MedicalData, Unit> clickListener;

    public MedicalDataItem(MedicalData medicalDataItem, Function1<? super MedicalData, Unit> click) {
        this.medicalDataItem = medicalDataItem;
        // Stored with a narrower type argument through an unchecked cast; the listener is only
        // ever given the held entry.
        clickListener = (Function1<MedicalData, Unit>) click;
    }

    private static final void onItemClick(MedicalDataItem item, View it) {
        item.clickListener.invoke(item.medicalDataItem);
    }

    @Override
    public int getLayout() {
        return R.layout.item_med_data;
    }

    @Override
    public long getId() {
        // Ties row identity to the entry id, so the adapter can match rows across list updates.
        return medicalDataItem.getId();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        androidx.core.content.ContextCompat.getDrawable(((ImageView) viewHolder._$_findCachedViewById(ViewIds.iconImage)).getContext(), medicalDataItem.getIconRes());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.titleText)).setText(
            ((TextView) viewHolder._$_findCachedViewById(ViewIds.titleText)).getContext().getString(medicalDataItem.getTitleRes()));
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.badgeCard)).setVisibility(medicalDataItem.isVisible() ? 0 : 8);
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.iconImage)).setImageDrawable(
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.iconImage)).getContext().getDrawable(medicalDataItem.getIconRes()));
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.rootLayout)).setOnClickListener(
            it -> MedicalDataItem.onItemClick(this, it));
    }
}
