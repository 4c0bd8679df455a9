package app.procedures

import app.base.BaseViewModel
import app.base.Result

/**
 * The procedure tags for the procedures filter; the chosen tags are kept in the repository, where
 * the procedures list reads them.
 */
class UsefulProcedureFilterViewModel(
    private val usefulProcedureRepository: ProceduresTypeRepository
) : BaseViewModel<List<String>, String>() {

    fun loadProcedureTags() {
        launchDataLoad {
            val response = usefulProcedureRepository.getProcedureNames()
            if (response.isSuccessful) {
                result.value = Result.Success(response.body() ?: emptyList())
            } else {
                result.value = Result.Error("Ошибка получения тегов процедур")
            }
        }
    }

    fun isTagSelected(name: String): Boolean =
        usefulProcedureRepository.getSelectedIds().value?.contains(name) ?: false

    fun setSelectedTags(tags: Set<String>) {
        usefulProcedureRepository.getSelectedIds().value = tags
    }
}
