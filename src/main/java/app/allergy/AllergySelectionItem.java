/*
 * Groupie list row that shows one allergy with a radio button and an optional letter label, and
 * reports selection changes through a callback. The selected flag lives in the item, not the view:
 * bind copies it onto the reused row. A row click toggles the button, stores the new state back in
 * the item and then calls the callback with the allergy and that state.
 */
package app.allergy;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import app.util2.ViewUtils;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AllergySelectionItem extends Item {
    private final Allergy allergy;
    /**
     * Checked state of this row; it survives view recycling because bind reapplies it each time.
     */
    private boolean selected;
    private String currentLetter;
    private boolean letterVisible;
    private final Function2<Allergy, Boolean, Unit> onSelect;

    public AllergySelectionItem(Allergy allergySelectionItem, boolean selected, String currentLetter, boolean letterVisible, Function2<? super Allergy, ? super Boolean, Unit> click) {
        Intrinsics.checkNotNullParameter(allergySelectionItem, "allergySelectionItem");
        Intrinsics.checkNotNullParameter(currentLetter, "currentLetter");
        Intrinsics.checkNotNullParameter(click, "click");
        this.allergy = allergySelectionItem;
        this.selected = selected;
        this.currentLetter = currentLetter;
        this.letterVisible = letterVisible;
        this.onSelect = (Function2<Allergy, Boolean, Unit>) click;
    }

    /**
     * Flips the radio button, then reads it back into selected before invoking the callback, so
     * both the item and the callback see the new state. If the order were reversed, the item would
     * keep the old value and a later bind would undo the click.
     */
    private static final void onRowClick(GroupieViewHolder $this_apply, AllergySelectionItem item, View view) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(item, "this$0");
        ((RadioButton) $this_apply._$_findCachedViewById(ViewIds.rbAllergySelection)).setChecked(!((RadioButton) $this_apply._$_findCachedViewById(ViewIds.rbAllergySelection)).isChecked());
        item.selected = ((RadioButton) $this_apply._$_findCachedViewById(ViewIds.rbAllergySelection)).isChecked();
        item.onSelect.invoke(item.allergy, item.selected);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAllergyName)).setText(this.allergy.getName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvSelectedInAllergySelection)).setText(this.currentLetter);
        // Holders are reused, so the label is shown or hidden on every bind rather than left in
        // whatever state the previous item set.
        boolean isVisible = this.letterVisible;
        TextView tvSelectedInAllergySelection = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvSelectedInAllergySelection);
        Intrinsics.checkNotNullExpressionValue(tvSelectedInAllergySelection, "tvSelectedInAllergySelection");
        if (isVisible) {
            ViewUtils.show(tvSelectedInAllergySelection);
        } else {
            ViewUtils.hide(tvSelectedInAllergySelection);
        }
        ((RadioButton) viewHolder._$_findCachedViewById(ViewIds.rbAllergySelection)).setChecked(this.selected);
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clAllergySelection)).setOnClickListener(new View.OnClickListener() {
            // A fresh listener on each bind replaces the one from the holder's previous item, so
            // clicks act on the item bound now.
            public final void onClick(View v) {
                onRowClick(viewHolder, AllergySelectionItem.this, v);
            }
        });
    }

    public final Allergy getAllergy() {
        return this.allergy;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long getId() {
        return this.allergy.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_allergy_selection;
    }
}
