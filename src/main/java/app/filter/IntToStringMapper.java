/*
 * Turns each boxed id into decimal text, so getQualificationIds joins ids 3 and 17 as "3,17".
 */
package app.filter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IntToStringMapper extends Lambda implements Function1 {

    public final CharSequence format(int id) {
        return String.valueOf(id);
    }

    public static final IntToStringMapper INSTANCE = new IntToStringMapper();

    IntToStringMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number, or the cast throws.
        return format(((Number) obj).intValue());
    }
}
