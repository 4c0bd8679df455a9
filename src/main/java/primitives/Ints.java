/*
 * Primitive int helpers: three-way comparison, identity hashing, range searches over arrays,
 * checked long-to-int narrowing and conversion of any Number collection to int[]. IntArrayView is
 * a fixed-size List<Integer> backed by the slice [start, end) of a shared int array. Its searches
 * reuse the range helpers and turn absolute array indexes back into list indexes. toIntArray
 * copies a view's slice directly and unboxes everything else element by element.
 */
package primitives;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Ints {
    public static int compare(int a, int b) {
        if (a < b) {
            return -1;
        }
        // Returns -1, 0 or 1, e.g. compare(3, 7) is -1. No subtraction is used, so
        // compare(Integer.MIN_VALUE, 1) cannot overflow.
        return a > b ? 1 : 0;
    }

    public static int hashInt(int value) {
        return value;
    }

    /**
     * Searches the half-open range [start, end) and returns an absolute array index, or -1; an
     * empty range returns -1 at once.
     */
    private static int indexOfInRange(int[] array, int target, int start, int end) {
        while (start < end) {
            if (array[start] == target) {
                return start;
            }
            start++;
        }
        return -1;
    }

    private static int lastIndexOfInRange(int[] array, int target, int start, int end) {
        for (int index = end - 1; index >= start; index--) {
            if (array[index] == target) {
                return index;
            }
        }
        return -1;
    }

    public static int checkedCast(long value) {
        int result = (int) value;
        // The round trip catches lost bits: 2147483648L narrows to -2147483648, which differs from
        // the input, so an IllegalArgumentException is thrown.
        Preconditions.checkArgument(((long) result) == value, "Out of range: %s", value);
        return result;
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        if (collection instanceof IntArrayView) {
            return ((IntArrayView) collection).toIntArray();
        }
        // Works on a toArray snapshot. A null element throws NullPointerException, and non-int
        // Numbers are truncated, e.g. 3.9 becomes 3.
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = ((Number) Preconditions.checkNotNull(array[i])).intValue();
        }
        return result;
    }

    private static class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {
        final int[] array;
        final int end;
        final int start;

        /**
         * No bounds checks are made here, so callers must keep 0 <= start <= end <= array.length.
         * The array is shared, not copied, so set writes through to it.
         */
        IntArrayView(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override // java.util.List, java.util.AbstractList
        public Integer get(int index) {
            Preconditions.checkElementIndex(index, size());
            // List index 0 maps to array index start, e.g. with start 2, get(1) reads array[3].
            return Integer.valueOf(this.array[this.start + index]);
        }

        @Override // java.util.List, java.util.AbstractList
        public Integer set(int index, Integer element) {
            Preconditions.checkElementIndex(index, size());
            int[] values = this.array;
            int offset = this.start;
            int oldValue = values[offset + index];
            // A null element throws before the array is touched.
            values[offset + index] = ((Integer) Preconditions.checkNotNull(element)).intValue();
            return Integer.valueOf(oldValue);
        }

        int[] toIntArray() {
            return Arrays.copyOfRange(this.array, this.start, this.end);
        }

        @Override // java.util.AbstractCollection, java.util.List, java.util.AbstractList, java.util.Collection
        public boolean contains(Object target) {
            return (target instanceof Integer) && Ints.indexOfInRange(this.array, ((Integer) target).intValue(), this.start, this.end) != -1;
        }

        /**
         * Two views are compared element by element over their own slices; any other object falls
         * back to AbstractList's equals.
         */
        @Override
        public boolean equals(@NullableDecl Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof IntArrayView)) {
                return super.equals(object);
            }
            IntArrayView that = (IntArrayView) object;
            int size = size();
            if (that.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.array[this.start + i] != that.array[that.start + i]) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Matches List.hashCode because hashInt is the identity, like Integer.hashCode: for [1, 2]
         * the result is (31 + 1) * 31 + 2 = 994.
         */
        @Override // java.util.AbstractList
        public int hashCode() {
            int result = 1;
            for (int index = this.start; index < this.end; index++) {
                result = (result * 31) + Ints.hashInt(this.array[index]);
            }
            return result;
        }

        @Override
        public int indexOf(Object target) {
            if (target instanceof Integer) {
                int found = Ints.indexOfInRange(this.array, ((Integer) target).intValue(), this.start, this.end);
                int offset = this.start;
                if (found >= 0) {
                    return found - offset;
                }
            }
            return -1;
        }

        /**
         * Reports non-empty unconditionally; subList returns Collections.emptyList for an empty
         * range instead of building an empty view.
         */
        @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
        public boolean isEmpty() {
            return false;
        }

        @Override
        public int lastIndexOf(Object target) {
            if (target instanceof Integer) {
                int found = Ints.lastIndexOfInRange(this.array, ((Integer) target).intValue(), this.start, this.end);
                int offset = this.start;
                if (found >= 0) {
                    return found - offset;
                }
            }
            return -1;
        }

        @Override // java.util.AbstractCollection, java.util.List, java.util.AbstractList, java.util.Collection
        public int size() {
            return this.end - this.start;
        }

        @Override // java.util.List, java.util.AbstractList
        public List<Integer> subList(int fromIndex, int toIndex) {
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
            // Bounds are checked against this view's size and then shifted by start, e.g.
            // subList(1, 3) of a view starting at 4 covers array[5..7).
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            int[] values = this.array;
            int offset = this.start;
            return new IntArrayView(values, fromIndex + offset, toIndex + offset);
        }

        @Override // java.util.AbstractCollection
        public String toString() {
            // Reads array[start] before the loop, so the view needs at least one element; [1, 2,
            // 3] prints as "[1, 2, 3]", with five characters reserved per element.
            StringBuilder sb = new StringBuilder(size() * 5);
            sb.append('[');
            sb.append(this.array[this.start]);
            int i = this.start;
            while (true) {
                i++;
                if (i >= this.end) {
                    return sb.append(']').toString();
                }
                sb.append(", ");
                sb.append(this.array[i]);
            }
        }
    }
}
