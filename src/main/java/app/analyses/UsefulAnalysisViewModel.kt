/*
 * Loads the analysis types once into the shared result and exposes a derived stream that
 * re-filters them whenever the data, the search text or the repository's selected tags change.
 * getAnalyzes fills result, setSearchText updates the query, and getFilteredAnalyzes combines both
 * with the selected tags. Filtering reads the latest stored values, not the value that triggered
 * it.
 */
package app.analyses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse

class UsefulAnalysisViewModel(private val usefulAnalysisRepository: AnalysisTypesRepository) :
    BaseViewModel<List<AnalysisTypeResponse>, String>() {

    private val searchQuery = liveDataOf("")
    @JvmName("loadAnalyzes")
    fun getAnalyzes() {
        launchDataLoad {
            val response = usefulAnalysisRepository.getAnalysisTypes()
            if (response.isSuccessful) {
                (response.body() as AnalysisTypesResponse?)?.results.let {
                    result.postValue(Result.Success(it.orEmpty()))
                }
            } else {
                result.postValue(Result.Error("Ошибка получения анализов"))
            }
        }
    }

    fun getFilteredAnalyzes(): LiveData<Result<List<AnalysisTypeResponse>, String>> {
        val filtered = MediatorLiveData<Result<List<AnalysisTypeResponse>, String>>()
        filtered.addSource(result) {
            // searchQuery is created with a value and setSearchText takes a non-null String, so
            // this assertion holds.
            filtered.filter(searchQuery.value!!)
        }
        filtered.addSource(searchQuery) {
            filtered.filter(searchQuery.value!!)
        }
        filtered.addSource(usefulAnalysisRepository.getSelectedTypes()) {
            filtered.filter(searchQuery.value!!)
        }
        return filtered
    }

    // Narrows the loaded types to the selected tags, then to the search query
    private fun MediatorLiveData<Result<List<AnalysisTypeResponse>, String>>.filter(query: String) {
        val resultState = result.value
        val selectedList = usefulAnalysisRepository.getSelectedTypes().value
        // Any other result state leaves the mediator's value unchanged. For example, with tag A
        // selected and query "ur", a type tagged A and named Urine is kept, while one tagged only
        // B is dropped. With no tags selected, every type goes on to the name check.
        if (resultState is Result.Success) {
            val fromSelectedTypes = if (selectedList.isNullOrEmpty()) {
                resultState.data
            } else {
                resultState.data.filter { type ->
                    val typeArray = (type.tags ?: listOf()).map { it.name }
                    typeArray.any { it in selectedList }
                }
            }

            value = Result.Success(
                if (query.isEmpty()) fromSelectedTypes
                else fromSelectedTypes
                    .filter { type -> type.name.contains(query, ignoreCase = true) }
            )
        } else if (resultState is Result.Error) {
            value = resultState
        }
    }

    fun setSearchText(text: String) {
        searchQuery.value = text
    }
}
