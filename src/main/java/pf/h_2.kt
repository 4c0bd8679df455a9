@file:JvmName("h_2")

package pf

/**
 * Creates a new array with the same component type as [reference] and [newSize] null elements.
 */
@Suppress("UNCHECKED_CAST")
fun <T> a(reference: Array<T>, newSize: Int): Array<T> =
        java.lang.reflect.Array.newInstance(reference.javaClass.componentType, newSize)
                as Array<T>

/**
 * toIndex may equal size, as an exclusive end: with size 5, toIndex 5 passes and 6 throws.
 */
fun b(toIndex: Int, size: Int) {
	if (toIndex > size) {
		throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
	}
}
