/*
 * A Groupie list row that shows one filter category's name beside a radio button, and keeps the
 * checked flag in the item so a recycled view is reset from it on every bind. bind copies the name
 * and stored flag into the views and sets a row click handler. That handler flips the radio
 * button, copies its new state back into checked and then runs onClick, so the callback already
 * sees the updated flag through isChecked.
 */
package app.listitems;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import app.attrs.ViewIds;

import kotlin.jvm.functions.Function0;

public final class DoctorCategoryItem extends Item {
    private final FilterCategory category;
    /**
     * Not final because row clicks and setChecked both change it. bind reads it, so this value
     * replaces whatever a recycled view last showed.
     */
    private boolean checked;
    private final Function0<Unit> onClick;

    public DoctorCategoryItem(FilterCategory filterCategory, boolean checked, Function0<Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(filterCategory, "category");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.category = filterCategory;
        this.checked = checked;
        this.onClick = onClick;
    }

    private static final void onItemClick(GroupieViewHolder viewHolder, DoctorCategoryItem item, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(item, "this$0");
        // Toggling rather than forcing true lets a second tap uncheck the row: a checked row turns
        // unchecked, and checked then reads false.
        int radioButtonId = ViewIds.rbCategory;
        ((RadioButton) viewHolder._$_findCachedViewById(radioButtonId)).setChecked(!((RadioButton) viewHolder._$_findCachedViewById(radioButtonId)).isChecked());
        item.checked = ((RadioButton) viewHolder._$_findCachedViewById(radioButtonId)).isChecked();
        // This runs only after checked is updated, so a callback that calls isChecked gets the new
        // state.
        item.onClick.invoke();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvCategoryName)).setText(this.category.getName());
        ((RadioButton) viewHolder._$_findCachedViewById(ViewIds.rbCategory)).setChecked(checked);
        // The listener is replaced on every bind, so a recycled row toggles the item now bound to
        // it.
        DoctorCategoryItem item = this;
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> onItemClick(viewHolder, item, view));
    }

    public final FilterCategory getCategory() {
        return category;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_category;
    }
}
