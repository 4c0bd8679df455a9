/*
 * Fetches analysis types in the view model's coroutine scope and, on a successful response, writes
 * them sorted by id into the shared type store.
 */
package profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.state.AnalysisTypeStore
import analysis2.AnalysisRepository
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val analysisRepository: AnalysisRepository,
    private val analysisTypesRepository: AnalysisTypeStore
): BaseViewModel<List<AnalysisTypesResponse>, String>(){
    /**
     * Returns nothing; callers see results only through the store.
     */
    fun getAnalysisTypes(){
        viewModelScope.launch {
            try {
                val response = analysisRepository.getAllAnalysisTypes()

                // Unsuccessful responses leave the store unchanged.
                if (response.isSuccessful){
                    // A null body or null results list becomes an empty list, which still replaces
                    // the stored types.
                    val types = response.body()?.results
                        ?.sortedBy {
                            it.id
                        }
                        ?: emptyList()

                    analysisTypesRepository.setAnalysisTypes(types)
                }
            }
            // Failures are silently ignored
            catch (exception: Exception){}
        }
    }
}
