/*
 * Long helpers: hashLong folds the high 32 bits into the low ones, so 1L << 32 hashes to 1, and
 * max needs at least one argument.
 */
package primitives;

import com.google.common.base.Preconditions;

public final class Longs {
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... values) {
        Preconditions.checkArgument(values.length > 0);
        long max = values[0];
        for (int i = 1; i < values.length; i++) {
            long current = values[i];
            if (current > max) {
                max = current;
            }
        }
        return max;
    }
}
