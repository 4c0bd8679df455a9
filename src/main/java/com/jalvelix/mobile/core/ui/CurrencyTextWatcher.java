package com.jalvelix.mobile.core.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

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
        // Setting "0" here goes through this listener again, which is still attached.
        boolean empty = charSequence == null || charSequence.length() == 0;
        if (empty) {
            this.editText.setText("0");
        } else {
            String pure = new Regex("\\s+").replace(charSequence.toString(), "");
            // numericValue is taken before any truncation below. Text that is not a number throws
            // NumberFormatException.
            CurrencyEditText.setNumericValue(this.editText, Double.parseDouble(pure));

            if (pure.length() > CurrencyEditText.getMaxLength(this.editText)) {
                // Only one trailing character is dropped per change.
                pure = pure.substring(0, pure.length() - 1);
                Intrinsics.checkNotNullExpressionValue(pure, "this as java.lang.String…ing(startIndex, endIndex)");
            }


            // Recomputed on every change; it decides between double and int parsing.
            // Integer.parseInt throws past int range.
            CurrencyEditText.setHasDecimals(this.editText, StringsKt.contains(pure, ".", false));
            Number number = CurrencyEditText.isHasDecimals(this.editText)
                    ? (Number) Double.valueOf(Double.parseDouble(pure))
                    : Integer.valueOf(Integer.parseInt(pure));

            String s = CurrencyEditText.formatDigits(this.editText, number.toString());

            // Detached before setText so the formatted write does not re-enter onTextChanged;
            // attached again at the end.
            this.editText.removeTextChangedListener(this);
            this.editText.setText(s);
        }
        this.editText.setSelection(CurrencyEditText.endingSelectionOf(this.editText));
        this.editText.addTextChangedListener(this);
    }


}
