/*
 * Stand-in for androidx.paging:paging-runtime-ktx 2.1.2 (not served here): its toLiveData
 * extension, the Kotlin form of LivePagedListBuilder over paging-runtime.
 */
package androidx.paging

import androidx.lifecycle.LiveData

/**
 * Builds a LiveData of paged lists from this factory with the given config.
 */
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toLiveData(config: PagedList.Config): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).build()
