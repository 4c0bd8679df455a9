/*
 * Shows one selectable row of an alphabetic choice list through Groupie and carries a payload of
 * any type T. The item keeps its own checked flag. bind copies that flag onto the radio button and
 * attaches a row click handler. The handler toggles the button, writes the new state back into the
 * item and then notifies the optional change listener. Outside code reads the result through
 * isChecked and getItem. It may reset the state with setChecked, and the change shows at the next
 * bind.
 */
package app.filter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util2.ViewUtils;
import kotlin.jvm.functions.Function0;
import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.R;

public final class DoctorCategoryItem<T> extends Item {
    /**
     * Payload returned unchanged by getItem, so the caller can map a checked row back to its
     * source object. It may be null.
     */
    private final T item;
    private final int itemId;
    private final String text;
    /**
     * Holds the selection. Views are recycled, so bind always restores the radio state from this
     * field rather than from the view.
     */
    private boolean checked;
    /**
     * Header letter text, shown above the row only when showLetter is true.
     */
    private String currentLetter;
    private boolean showLetter;
    private boolean showSeparator;
    private Function0<Unit> onChangeListener;
    
    public DoctorCategoryItem(T t, int i, String str, boolean z, String str2, boolean z2, boolean z3, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(str2, "currentLetter");
        this.item = t;
        this.itemId = i;
        this.text = str;
        this.checked = z;
        this.currentLetter = str2;
        this.showLetter = z2;
        this.showSeparator = z3;
        this.onChangeListener = callback;
    }

    // Mask bits 0x10..0x80 select the defaults for currentLetter, showLetter, showSeparator and onChangeListener.
    public DoctorCategoryItem(Object obj, int i, String str, boolean z, String str2, boolean z2, boolean z3, Function0 callback, int mask, DefaultConstructorMarker defaultsMarker) {
        this((T) obj, i, str, z, (mask & 0x10) != 0 ? "" : str2, (mask & 0x20) != 0 ? false : z2, (mask & 0x40) != 0 ? true : z3,
                (mask & 0x80) != 0 ? null : callback);
    }

    /**
     * Flips the radio from its current on-screen state, so a tap on the row can also uncheck it.
     * The field is updated before the listener runs, so a listener that calls isChecked sees the
     * new value.
     */
    private static final void onRadioClicked(GroupieViewHolder itemViewHolder, DoctorCategoryItem doctorCategoryItem, View view) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "$this_with");
        Intrinsics.checkNotNullParameter(doctorCategoryItem, "this$0");
        int i = ViewIds.rbChecked;
        ((RadioButton) itemViewHolder._$_findCachedViewById(i)).setChecked(!((RadioButton) itemViewHolder._$_findCachedViewById(i)).isChecked());
        doctorCategoryItem.checked = ((RadioButton) itemViewHolder._$_findCachedViewById(i)).isChecked();
        Function0<Unit> callback = doctorCategoryItem.onChangeListener;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_category;
    }


    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(this.text);
        ((RadioButton) itemViewHolder._$_findCachedViewById(ViewIds.rbChecked)).setChecked(this.checked);
        DoctorCategoryItem<T> doctorCategoryItem = this;
        // setOnClickListener replaces any earlier listener, so a holder rebound to another item
        // stops toggling the previous item.
        itemViewHolder.itemView.setOnClickListener(view -> onRadioClicked(itemViewHolder, doctorCategoryItem, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLetter)).setText(this.currentLetter);
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLetter);
        Intrinsics.checkNotNullExpressionValue(textView, "tvLetter");
        if (this.showLetter) {
            ViewUtils.show(textView);
        } else {
            ViewUtils.hide(textView);
        }
        // The return skips the hide call below. Each bind sets the separator one way or the other
        // because the holder may be reused.
        if (this.showSeparator) {
            View findView = itemViewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(findView, "vSeparator");
            ViewUtils.show(findView);
            return;
        }
        View findView2 = itemViewHolder._$_findCachedViewById(ViewIds.vSeparator);
        Intrinsics.checkNotNullExpressionValue(findView2, "vSeparator");
        ViewUtils.hide(findView2);
    }

    public final T getItem() {
        return this.item;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setOnChangeListener(Function0<Unit> callback) {
        this.onChangeListener = callback;
    }

    /**
     * Changes only the field. It neither calls onChangeListener nor touches any view, so the new
     * state appears when bind runs again.
     */
    public final void setChecked(boolean z) {
        this.checked = z;
    }

    /**
     * Returns the itemId given at construction, widened to long (42 becomes 42L); this is the
     * value Groupie sees as the item's id.
     */
    @Override
    public long getId() {
        return (long) this.itemId;
    }
}
