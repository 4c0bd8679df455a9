/*
 * Loads procedure types into the inherited result and derives a filtered view from three inputs:
 * that result, the filter text and the repository's selected-id set. The mediator recomputes when
 * any input changes, first narrowing by tag, then by name text. An Error result is forwarded as
 * is.
 */
package app.procedures

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProcedureTypeResponse

class UsefulProcedureViewModel(
    private val usefulProcedureRepository: ProceduresTypeRepository,
) : BaseViewModel<List<ProcedureTypeResponse>, String>() {

    private val filterText = liveDataOf("")

    @JvmName("fetchProcedures")
    fun getProcedures() {
        launchDataLoad {
            val r = usefulProcedureRepository.getProceduresType()
            if (r.isSuccessful) {
                // A successful response with no body or no results becomes an empty Success list.
                val results = r.body()?.results ?: emptyList()
                result.postValue(Result.Success(results))
            } else {
                result.postValue(Result.Error("Ошибка получения процедур"))
            }
        }
    }

    fun getFilteredProcedures(): LiveData<Result<List<ProcedureTypeResponse>, String>> {
        val mediator = MediatorLiveData<Result<List<ProcedureTypeResponse>, String>>()

        // Reads all three inputs on every call, so the output does not depend on which source
        // fired; nothing is emitted while result is null.
        val filterF = {
            val sequence = filterText.value!!
            val lResult = result.value
            val set = usefulProcedureRepository.getSelectedIds().value
            if (lResult != null) {
                if (lResult is Result.Success) {
                    var data: List<ProcedureTypeResponse>
                    if (set == null || set.isEmpty()) {
                        data = lResult.data
                    } else {
                        // Фильтруем по выбранным тегам
                        data = lResult.data.filter { procedure ->
                            val tags = procedure.tags ?: emptyList()
                            val tagNames = tags.map { it.name }
                            // Keeps a procedure if any tag name is in the set: tags [a, b] with
                            // selection {b, c} keep it, and null tags never match.
                            tagNames.any { it in set }
                        }
                    }
                    // The text filter is case-insensitive: "yoga" matches a procedure named
                    // "Morning Yoga".
                    if (sequence.isNotEmpty()) {
                        // Дополнительно фильтруем по тексту
                        data = data.filter { it.name.contains(sequence, ignoreCase = true) }
                    }
                    mediator.value = Result.Success(data)
                } else if (lResult is Result.Error) {
                    mediator.value = lResult
                }
            }
        }
        // Each call builds a new mediator with its own three sources; once the mediator is active,
        // a source that already holds a value runs filterF.
        mediator.addSource(result) { filterF() }
        mediator.addSource(filterText) { filterF() }
        mediator.addSource(usefulProcedureRepository.getSelectedIds()) { filterF() }
        return mediator
    }


    fun setFilterText(text: String) {
        filterText.value = text
    }
}
