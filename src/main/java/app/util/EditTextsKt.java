/*
 * Attaches one shared callback to several text fields, so an edit in any of them runs the same
 * block, for example to re-validate a form.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EditTextsKt {
    public static final void addTextChangedListeners(EditText[] editTexts, final Function0<Unit> block) {
        int length = editTexts.length;

        for (int i = 0; i < length; i++) {
            final EditText it = editTexts[i];
            it.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                // Runs the block once per edit, after the text has changed; the changed text
                // itself is not passed on, and an empty array adds no listeners.
                public void afterTextChanged(Editable s) {
                    block.invoke();
                }
            });
        }

    }
}
