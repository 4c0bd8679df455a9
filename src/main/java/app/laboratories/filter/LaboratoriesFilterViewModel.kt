/*
 * Loads laboratory tag names through launchDataLoad and keeps the chosen tags in the repository's
 * selectedLaboratories, so the selection is held outside this view model.
 */
package app.laboratories.filter

import app.base.BaseViewModel
import app.base.Result
import app.laboratories.LaboratoriesRepository
import com.jalvelix.mobile.JalvelixApp
import com.jalvelix.mobile.R

class LaboratoriesFilterViewModel(
        private val laboratoriesRepository: LaboratoriesRepository
) : BaseViewModel<List<String>, String>() {

    fun isTagSelected(name: String): Boolean {
        // With no selection yet, an empty set is used, so every name counts as unselected.
        return name in (laboratoriesRepository.selectedLaboratories.value ?: emptySet())
    }

    fun loadLaboratoriesTags() {
        launchDataLoad {
            val response = laboratoriesRepository.getLaboratories()
            result.postValue(if (response.isSuccessful) {
                // A successful response without a body yields an empty list rather than an error.
                Result.Success(response.body() ?: emptyList())
            } else {
                Result.Error(JalvelixApp.getInstance().getString(R.string.error_getting_lab_tags))
            })
        }
    }

    fun setSelectedTags(tags: Set<String>) {
        laboratoriesRepository.selectedLaboratories.value = tags
    }
}
