/*
 * Loads the analysis names into the inherited result, either as success or as a fixed error
 * message. It also reads or replaces the selected tag set held in the repository's
 * getSelectedTypes value.
 */
package app.analyzes.filter

import app.analyses.AnalysisTypesRepository
import app.base.BaseViewModel
import app.base.Result

class UsefulAnalysisFilterViewModel(
    private val usefulAnalysisRepository: AnalysisTypesRepository
) : BaseViewModel<List<String>, String>() {

    fun getAnalysisTags() {
        launchDataLoad {
            val response = usefulAnalysisRepository.getAnalysisNames()

            if (response.isSuccessful) {
                // A successful response with no body still counts as success, with an empty list.
                result.value = Result.Success(response.body() ?: emptyList())

            } else
                result.value =
                    Result.Error("Ошибка получения тегов процедур")
        }
    }

    fun containsTag(name: String): Boolean {
        // A null selection counts as not containing the tag.
        return usefulAnalysisRepository.getSelectedTypes().value?.contains(name) ?: false
    }

    fun setTags(tags: Set<String>) {
        usefulAnalysisRepository.getSelectedTypes().value = tags
    }
}
