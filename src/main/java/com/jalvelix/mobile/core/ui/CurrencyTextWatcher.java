/*
 * Reformats a CurrencyEditText on each text change. It strips whitespace, caps the length, parses
 * the number into the field's numericValue, regroups the digits and writes the result back. Each
 * write happens with the watcher detached, and the watcher is reattached at the end, so its own
 * setText calls do not loop back into onTextChanged.
 */
package com.jalvelix.mobile.core.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CurrencyTextWatcher implements TextWatcher {

    final CurrencyEditText editText;

    CurrencyTextWatcher(CurrencyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Detached before setting "0" so that write does not re-enter this listener.
        boolean empty = charSequence == null || charSequence.length() == 0;
        if (empty) {
            this.editText.removeTextChangedListener(this);
            this.editText.setText("0");
        } else {
            String pure = new Regex("\\s+").replace(charSequence.toString(), "");

            // Only one trailing character is dropped per change, so pasted text that is two or
            // more characters over the limit still passes through longer than the limit.
            if (pure.length() > CurrencyEditText.getMaxLength(this.editText)) {
                pure = pure.substring(0, pure.length() - 1);
                Intrinsics.checkNotNullExpressionValue(pure, "this as java.lang.String…ing(startIndex, endIndex)");
            }

            // numericValue is taken after the truncation above. Text that is not a number throws
            // NumberFormatException.
            CurrencyEditText.setNumericValue(this.editText, Double.parseDouble(pure));


            // Recomputed on every change; it decides between decimal and integer parsing.
            // Whole numbers are parsed without a size limit.
            CurrencyEditText.setHasDecimals(this.editText, StringsKt.contains(pure, ".", false));
            Number number = CurrencyEditText.isHasDecimals(this.editText)
                    ? (Number) new BigDecimal(pure)
                    : new BigInteger(pure);

            // digitsOf keeps a decimal point the user has just typed, then groupThousands inserts
            // the spaces.
            String s = CurrencyEditText.formatDigits(this.editText, digitsOf(number, pure));

            this.editText.removeTextChangedListener(this);
            this.editText.setText(s);
        }
        // Runs in both branches: the cursor goes to the measured end position, and the listener is
        // reattached only after the write is done.
        this.editText.setSelection(CurrencyEditText.endingSelectionOf(this.editText));
        this.editText.addTextChangedListener(this);
    }

    private static String digitsOf(Number number, String pure) {
        // toPlainString drops a bare trailing point, so "5." becomes "5" and the point is appended
        // back to keep the user's input; whole numbers go through BigInteger, so "007" becomes
        // "7".
        if (!(number instanceof BigDecimal)) {
            return number.toString();
        }
        String digits = ((BigDecimal) number).toPlainString();
        return pure.endsWith(".") ? digits + "." : digits;
    }


}
