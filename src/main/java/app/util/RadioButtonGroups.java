/*
 * Sets the checked state across a group of radio buttons held as the keys of a map.
 */
package app.util;

import android.widget.RadioButton;

import java.util.Map;

public final class RadioButtonGroups {
    public static final <T> void selectOnly(Map<RadioButton, ? extends T> map, T value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "MapOfRadioButtons");
        for (Map.Entry<RadioButton, ? extends T> entry : map.entrySet()) {
            boolean a = kotlin.jvm.internal.Intrinsics.areEqual(entry.getKey(), value);
            // A matching button that is already checked gets unchecked.
            if (a && entry.getKey().isChecked()) {
                a = false;
            }
            // Every other button is left unchecked on each call.
            entry.getKey().setChecked(a);
        }
    }

    public static final <T> void checkByValue(Map<RadioButton, ? extends T> map, T value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "MapOfRadioButtons");
        for (Map.Entry<RadioButton, ? extends T> entry : map.entrySet()) {
            // Buttons are matched by their map value, so each button whose value equals the
            // argument is checked and the rest are unchecked. Several buttons end checked if
            // values repeat, and none if no value matches.
            entry.getKey().setChecked(kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), value));
        }
    }
}
