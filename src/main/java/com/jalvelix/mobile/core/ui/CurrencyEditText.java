/*
 * An edit text for money amounts that keeps the typed amount as a double and shows the integer
 * digits in groups of three. The constructor attaches a CurrencyTextWatcher, which parses each
 * change and stores numericValue and hasDecimals here through the static accessors. The watcher
 * then rewrites the text with groupThousands and moves the cursor to getEndingSelection. setLocale
 * picks the currency whose symbol is stripped when the cursor position is measured, and it
 * re-renders the current value.
 */
package com.jalvelix.mobile.core.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class CurrencyEditText extends AppCompatEditText {
    private Currency currency;
    private double numericValue;

    private int maxLength;
    private boolean hasDecimals;

    public final double getNumericValue() {
        return this.numericValue;
    }

    public final float getNumericValueFloat() {
        return (float) this.numericValue;
    }

    public final int getNumericValueInt() {
        // The cast truncates toward zero, so 12.99 gives 12.
        return (int) this.numericValue;
    }

    public CurrencyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Default limit on the whitespace-free text length that the watcher checks.
        this.maxLength = 30;
        this.hasDecimals = true;
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
        // The watcher is attached before the "0" default is written, so that default is parsed too
        // and numericValue starts at 0.
        addTextChangedListener(new CurrencyTextWatcher(this));
        boolean empty = getText() == null || getText().length() == 0;
        if (empty) {
            setText("0");
        }
    }

    // Accessors used by CurrencyTextWatcher.
    public static final int endingSelectionOf(CurrencyEditText editText) {
        return editText.getEndingSelection();
    }

    public static final String formatDigits(CurrencyEditText editText, String digits) {
        return editText.groupThousands(digits);
    }

    public static final int getMaxLength(CurrencyEditText editText) {
        return editText.maxLength;
    }

    public static final boolean isHasDecimals(CurrencyEditText editText) {
        return editText.hasDecimals;
    }

    public static final void setHasDecimals(CurrencyEditText editText, boolean hasDecimals) {
        editText.hasDecimals = hasDecimals;
    }

    public static final void setNumericValue(CurrencyEditText editText, double numericValue) {
        editText.numericValue = numericValue;
    }

    private final int getEndingSelection() {
        String value = String.valueOf(getText());
        // When the text is empty or ends in a non-digit, each character of the currency symbol and
        // all whitespace are removed before measuring, so the cursor index is the stripped length.
        if ((value.length() > 0 ? 1 : 0) == 0 || !Character.isDigit(StringsKt.last(value))) {
            value = new Regex("[" + (this.currency != null ? this.currency.getSymbol() : null) + "\\s]").replace(value, "");
        }
        return value.length();
    }

    // Inserts a space between every group of three digits of the integer part.
    private final String groupThousands(String str) {
        // When hasDecimals is set, the last three characters count as the decimal tail. Without
        // decimals, "1234567" gives integerLength 7, groups 3, result "567", start 1 and end 4.
        // The first pass adds "234", then start clamps to 0 and end to 1, and the second pass adds
        // "1", giving "1 234 567". With decimals, "1234.56" gives integerLength 4 and result
        // "234.56", then "1 234.56".
        int decimalsLength = this.hasDecimals ? 3 : 0;
        int tailLength = 3 + decimalsLength;
        int integerLength = str.length() - decimalsLength;
        double groups = Math.ceil(integerLength / 3.0d);
        String result = StringsKt.takeLast(str, tailLength);
        if (groups > 1.0d) {
            int start = integerLength - 6;
            if (start < 0) {
                start = 0;
            }
            int firstEnd = integerLength - 3;
            int end = firstEnd >= 0 ? firstEnd : 0;
            int groupCount = (int) groups;
            for (int group = 1; group < groupCount; group++) {
                String substring = str.substring(start, end);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                result = substring + ' ' + result;
                start -= 3;
                if (start < 0) {
                    start = 0;
                }
                end -= 3;
                if (end < 0) {
                    end = 1;
                }
            }
        }
        return result;
    }

    @Override // android.widget.TextView
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    public final void setLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        this.currency = Currency.getInstance(locale);
        // Text is numericValue written plainly, e.g. 5.5 gives "5.5" and 500.0 gives "500". The
        // new text goes through the watcher again, which reads the same value back.
        setText(BigDecimal.valueOf(this.numericValue).stripTrailingZeros().toPlainString());
    }

    public final void setMaxLength(int maxLength) {
        // The stored limit is two above the argument, so setMaxLength(10) lets the watcher accept
        // up to 12 non-space characters.
        this.maxLength = maxLength + 2;
    }

}
