/*
 * Float formatting for prices and ratings: splitting a price into whole and fractional text,
 * locale-aware price text, rounding through BigDecimal, and fixed-decimal text. The other members
 * are default-argument and alias entry points that forward to these.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public final class RatingFormatter {
    public static final kotlin.Pair<String, String> splitPriceParts(float $this$splitPriceParts) {
        // Works on the float's own string form: 12.5f gives 12.5 and so the pair 12 and .5 plus
        // the currency suffix, and 150f gives 150 and .0 plus suffix. Values printed without a
        // dot, such as NaN or Infinity, give 0 and .00 with the suffix.
        String priceStr = String.valueOf($this$splitPriceParts);
        int dot = kotlin.text.StringsKt.indexOf(priceStr, ".", 0, false);
        kotlin.Pair res;
        if (dot == -1) {
            res = kotlin.TuplesKt.to("0", ".00 \u20bd");
        } else {
            String integerPart = priceStr.substring(0, dot);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(integerPart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String fractionPart = priceStr.substring(dot);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fractionPart, "this as java.lang.String).substring(startIndex)");
            res = kotlin.TuplesKt.to(integerPart, fractionPart + " \u20bd");
        }
        return res;
    }

    public static final String formatPrice(float $this$formatPrice) {
        boolean isWhole;
        String format;
        String message;
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Whole values are formatted as an int; others use NumberFormat's default fraction digits,
        // at most three, with grouping and separators from the default locale, so 1234.5f gives
        // 1,234.5 under a US locale.
        if ($this$formatPrice % 1 == 0.0f) {
            isWhole = true;
        } else {
            isWhole = false;
        }
        if (isWhole) {
            format = numberFormat.format(Integer.valueOf((int) $this$formatPrice));
            // Only the wording used if the null check on format fails.
            message = "{\n        numberFormat.format(this.toInt())\n    }";
        } else {
            format = numberFormat.format(Float.valueOf($this$formatPrice));
            message = "{\n        numberFormat.format(this)\n    }";
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, message);
        return format;
    }

    public static final float roundFloat(float $this$roundFloat, int precision, RoundingMode roundMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roundMode, "roundMode");
        // The float is widened to its exact binary value before rounding; with precision 2 and
        // FLOOR, 4.567f becomes 4.56. A negative precision rounds to tens, hundreds and so on.
        BigDecimal bigDecimal = new BigDecimal($this$roundFloat);
        BigDecimal bigDecimal2 = bigDecimal.setScale(precision, roundMode);
        return bigDecimal2.floatValue();
    }

    /**
     * Mask bit 1 defaults precision to 2 and bit 2 the mode to FLOOR; the rating stars pass mask 3
     * to take both.
     */
    public static float roundFloat$default(float f, int i, RoundingMode roundingMode, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 2;
        }
        if ((i2 & 2) != 0) {
            roundingMode = RoundingMode.FLOOR;
        }
        return roundFloat(f, i, roundingMode);
    }

    /**
     * Prints the value with the given number of decimals, rounded half-up; a non-null separator
     * replaces the decimal point. 4.25f with 1 gives "4.3", 1500f with 0 gives "1500".
     */
    public static final String format(float $this$format, int digits, Character separator) {
        // Locale.US fixes the decimal point to a dot, which is the character the separator
        // replacement looks for.
        String text = String.format(java.util.Locale.US, "%." + digits + "f", Float.valueOf($this$format));
        return separator != null ? text.replace('.', separator.charValue()) : text;
    }

    public static final String format(float $this$format, int digits) {
        return format($this$format, digits, null);
    }

    public static final String format(float $this$format) {
        return format($this$format, 0, null);
    }

    /**
     * Bit 1 defaults digits to 0 and bit 2 the separator to null.
     */
    public static String format$default(float f, int digits, Character separator, int mask, Object obj) {
        if ((mask & 1) != 0) {
            digits = 0;
        }
        if ((mask & 2) != 0) {
            separator = null;
        }
        return format(f, digits, separator);
    }

    /**
     * The name some callers use for roundFloat$default.
     */
    public static float round(float f, int i, RoundingMode roundingMode, int i2, Object obj) {
        return roundFloat$default(f, i, roundingMode, i2, obj);
    }

    /**
     * The names some callers use for splitPriceParts.
     */
    public static final kotlin.Pair<String, String> formatAmount(float $this$formatAmount) {
        return splitPriceParts($this$formatAmount);
    }

    public static final kotlin.Pair<String, String> splitAmount(float $this$splitAmount) {
        return splitPriceParts($this$splitAmount);
    }
}
