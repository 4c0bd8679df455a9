/*
 * Awaits every Deferred in the collection, returning results in order.
 */
@file:JvmName("f_2")

package kotlinx.coroutines

public suspend fun <T> Collection<Deferred<T>>.a(): List<T> {
    if (isEmpty()) return emptyList()
    val array = this.toTypedArray()
    return awaitAll(*array)
}
