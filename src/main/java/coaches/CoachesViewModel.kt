/*
 * Loads coaches into the inherited result LiveData and exposes a filtered view of them.
 * getFilteredCoaches combines result with the filter text, so a change to either one recomputes
 * the list. setFilterText drives that filter from the caller. The filtered view emits nothing
 * until result holds a value.
 */
package coaches

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse

class CoachesViewModel(context: Context, private val coachesRepository: CoachRepository) :
        BaseViewModel<List<CoachResponse>, String>() {

    private val appContext = context
    /**
     * Starts as an empty string, so no filtering applies until setFilterText is called.
     */
    private val filterText = liveDataOf("")

    fun loadCoaches() = launchDataLoad {
        with(coachesRepository.getCoaches()) {
            result.postValue(if (isSuccessful) {
                // A missing body yields an empty list rather than an error.
                Result.Success(body()?.results ?: listOf())
            } else {
                //TODO error check msg from server
                Result.Error(appContext.getString(R.string.error_receiving_coaches))
            })
        }
    }

    /**
     * Each call creates a new MediatorLiveData with its own pair of sources.
     */
    fun getFilteredCoaches(): LiveData<Result<List<CoachResponse>, String>> {
        val filteredCoaches = MediatorLiveData<Result<List<CoachResponse>, String>>()

        val filterF = {
            val filterTextQuery = filterText.value!!
            val coachesResult = result.value
            coachesResult?.run {
                when (coachesResult) {
                    is Result.Success -> {
                        // Example: the query "ann" keeps a coach named "Joanna", because matching
                        // is a case-insensitive substring search on the first, middle or last
                        // name. Null name parts never match.
                        val filteredResult = if (filterTextQuery.isEmpty()) {
                            coachesResult.data
                        } else {
                            coachesResult.data.filter {
                                (it.firstName?.contains(filterTextQuery, true) == true)
                                        || (it.middleName?.contains(filterTextQuery, true) == true)
                                        || (it.lastName?.contains(filterTextQuery, true) == true)
                            }
                        }
                        filteredCoaches.value = Result.Success(filteredResult)
                    }
                    is Result.Error -> filteredCoaches.value = coachesResult
                }

            }
        }
        // Both sources run the same function, and an Error from result passes through unfiltered.
        filteredCoaches.addSource(result) { filterF() }
        filteredCoaches.addSource(filterText) { filterF() }

        return filteredCoaches
    }

    fun setFilterText(text: String) {
        filterText.value = text
    }
}
