/*
 * Turns each boxed number into its decimal string through intValue, the joinToString transform
 * PlacesRepository uses to build comma-separated id lists.
 */
package app.clinic;

final class IntToStringMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IntToStringMapper instance = new IntToStringMapper();

    IntToStringMapper() {
        super(1);
    }

    public final CharSequence mapToString(int it) {
        return String.valueOf(it);
    }

    @Override
    public Object invoke(Object value) {
        return mapToString(((Number) value).intValue());
    }
}
