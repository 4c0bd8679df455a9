/*
 * Builds Material choice chips whose look follows their checked state: checked chips get the
 * hashtag background with white text, and unchecked ones get a white background with black text.
 * The same styling routine runs once at creation and again from the checked-change listener. Each
 * run also fires onSelect or onCancelSelect. The default-argument path lets callers leave out
 * either callback by substituting a shared no-op.
 */
package app.util;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.jalvelix.mobile.R;

import kotlin.Unit;

import app.util2.ClickableTextKt;

import kotlin.jvm.functions.Function0;

public final class ChipFactory {
    public static final Chip createChip(Context context, String name, boolean checked, Function0<Unit> onSelect, Function0<Unit> onCancelSelect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCancelSelect, "onCancelSelect");
        // The third constructor argument is the default style attribute, so the chip's appearance
        // comes from the theme's CustomChipChoice entry.
        Chip chip = new Chip(context, null, R.attr.CustomChipChoice);
        chip.setText(name);
        // The checked state is set before the listener is attached, so this call does not reach
        // onChipChecked. Instead applySelection is called directly on the next line, which means
        // one of the two callbacks fires during creation.
        chip.setChecked(checked);
        applySelection(chip, chip.isChecked(), onSelect, onCancelSelect);
        chip.setElevation(5.0F);
        chip.setOnCheckedChangeListener((button, isChecked) -> onChipChecked(chip, onSelect, onCancelSelect, button, isChecked));
        return chip;
    }

    /**
     * A filter chip with no callbacks: its checked state is read back by the screen.
     */
    public static final Chip create(Context context, String name, boolean checked) {
        // Mask 24 is 8 | 16, so both callbacks are replaced; the trailing marker argument is never
        // read.
        return createChip$default(context, name, checked, null, null, 24, null);
    }

    // Default-argument variant: mask bits 8 and 16 replace the callbacks with no-ops.
    public static Chip createChip$default(Context context, String name, boolean checked, Function0 onSelect, Function0 onCancelSelect, int mask, Object marker) {
        return createChip(context, name, checked, (mask & 8) != 0 ? OnSelectNoOp.INSTANCE : onSelect, (mask & 0x10) != 0 ? OnCancelSelectNoOp.INSTANCE : onCancelSelect);
    }

    private static final void onChipChecked(Chip chip, Function0<Unit> onSelect, Function0<Unit> onCancelSelect, CompoundButton button, boolean isChecked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chip, "$this_apply");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "$onSelect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCancelSelect, "$onCancelSelect");
        applySelection(chip, isChecked, onSelect, onCancelSelect);
    }

    private static final void applySelection(Chip chip, boolean checked, Function0<Unit> onSelect, Function0<Unit> onCancelSelect) {
        if (checked) {
            chip.setChipBackgroundColorResource(R.color.colorHashtags);
            ClickableTextKt.setTextColorRes(chip, R.color.colorWhite);
            onSelect.invoke();
            return;
        }
        chip.setChipBackgroundColorResource(R.color.colorWhite);
        ClickableTextKt.setTextColorRes(chip, R.color.colorBlack);
        onCancelSelect.invoke();
    }
}
