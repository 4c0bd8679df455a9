/*
 * Loads patient binds from CoreApiService into the base result and exposes them filtered by a
 * search query. fetchPatientsBinds fills the result, setSearchText changes the query, and
 * getFilteredBinds recomputes whenever either changes.
 */
package app.ui.patient

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.base.Result
import app.network.CoreApiService
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse

class PatientsSearchViewModel(
    context: Context,
    private val api: CoreApiService
) : BaseViewModel<List<BindResponse>, String>() {

    private val query = liveDataOf("")

    fun setSearchText(text: String) {
        query.value = text
    }

    fun fetchPatientsBinds() {
        launchDataLoad {
            val response = api.listBinds()
            if (response.isSuccessful) {
                // A successful response without a body yields an empty list; an error without a
                // body yields an empty message.
                setResult(Result.Success(response.body()?.results ?: listOf()))
            } else {
                setResult(Result.Error(response.errorBody()?.string() ?: ""))
            }
        }
    }

    /**
     * Each call builds a new MediatorLiveData, so observe one returned instance rather than
     * calling this repeatedly.
     */
    fun getFilteredBinds(): LiveData<Result<List<BindResponse>, String>> {
        val liveData = MediatorLiveData<Result<List<BindResponse>, String>>()
        // Re-filters whenever the loaded binds or the search query change
        val filter: () -> Unit = {
            val q = query.value!!
            when (val it = result.value) {
                is Result.Success -> {
                    // An empty query passes the result through unchanged; otherwise binds with no
                    // patient or last name are dropped and matching ignores case.
                    val filtered = if (q.isEmpty()) it else {
                        Result.Success(it.data.filter {
                            it.patient?.lastName?.contains(q, ignoreCase = true) ?: false
                        })
                    }
                    liveData.value = filtered
                }

                is Result.Error -> if (liveData.value !== it) liveData.value = it
                else -> Unit
            }
        }
        // A new query re-filters already loaded data without refetching; an error is re-posted
        // only when it is a different object.
        liveData.addSource(result) { filter() }
        liveData.addSource(query) { filter() }
        return liveData
    }
}
