package app.allergy;

import ag.l_2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import app.util2.ViewUtils;

import jf.a_2;
import jf.b_2;

import of.y_2;

import zf.p_2;

public final class AllergySelectionItem extends b_2 {
    private final Allergy allergy;
    private boolean selected;
    private String currentLetter;
    private boolean letterVisible;
    private final p_2<Allergy, Boolean, y_2> onSelect;

    public AllergySelectionItem(Allergy allergySelectionItem, boolean selected, String currentLetter, boolean letterVisible, p_2<? super Allergy, ? super Boolean, y_2> click) {
        l_2.e(allergySelectionItem, "allergySelectionItem");
        l_2.e(currentLetter, "currentLetter");
        l_2.e(click, "click");
        this.allergy = allergySelectionItem;
        this.selected = selected;
        this.currentLetter = currentLetter;
        this.letterVisible = letterVisible;
        this.onSelect = (p_2<Allergy, Boolean, y_2>) click;
    }

    /**
     * The radio button is toggled by hand because a RadioButton does not uncheck itself on a
     * second tap. The new state is copied into selected before the callback, so the field and the
     * reported value always agree.
     */
    private static final void onRowClick(a_2 $this_apply, AllergySelectionItem item, View view) {
        l_2.e($this_apply, "$this_apply");
        l_2.e(item, "this$0");
        ((RadioButton) $this_apply.V(ViewIds.rbAllergySelection)).setChecked(!((RadioButton) $this_apply.V(ViewIds.rbAllergySelection)).isChecked());
        item.selected = ((RadioButton) $this_apply.V(ViewIds.rbAllergySelection)).isChecked();
        // Passes the allergy with its new checked state, true after checking and false after
        // unchecking.
        item.onSelect.n(item.allergy, item.selected);
    }

    @Override
    public void i(a_2 viewHolder, int position) {
        l_2.e(viewHolder, "viewHolder");
        ((TextView) viewHolder.V(ViewIds.tvAllergyName)).setText(this.allergy.getName());
        ((TextView) viewHolder.V(ViewIds.tvSelectedInAllergySelection)).setText(this.currentLetter);
        // The letter label is shown only when letterVisible is true; otherwise it is hidden.
        boolean isVisible = this.letterVisible;
        TextView tvSelectedInAllergySelection = (TextView) viewHolder.V(ViewIds.tvSelectedInAllergySelection);
        l_2.d(tvSelectedInAllergySelection, "tvSelectedInAllergySelection");
        if (isVisible) {
            ViewUtils.show(tvSelectedInAllergySelection);
        } else {
            ViewUtils.hide(tvSelectedInAllergySelection);
        }
        ((RadioButton) viewHolder.V(ViewIds.rbAllergySelection)).setChecked(this.selected);
        ((ConstraintLayout) viewHolder.V(ViewIds.clAllergySelection)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Uses the viewHolder from this bind, so the toggle acts on the button that is
                // currently showing this item.
                onRowClick(viewHolder, AllergySelectionItem.this, v);
            }
        });
    }

    public final Allergy getAllergy() {
        return this.allergy;
    }

    /**
     * Updates the field only. The radio button reflects it on the next bind.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long o() {
        return this.allergy.getId();
    }

    @Override
    public int p() {
        return R.layout.item_allergy_selection;
    }
}
