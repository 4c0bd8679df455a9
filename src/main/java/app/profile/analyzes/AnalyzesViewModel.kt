/*
 * Loads analysis types and then one profile's analyses inside a single launchDataLoad block. The
 * types are sorted by id and written to AnalysisTypeStore as a side effect. The analyses are
 * sorted by doneAt and published as Success, with a null body or null results becoming an empty
 * list. Only a failed analyses request produces an Error.
 */
package app.profile.analyzes

import analysis2.AnalysisRepository
import app.base.BaseViewModel
import app.base.Result
import app.state.AnalysisTypeStore
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalyzesResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse

class AnalyzesViewModel(
    private val analyzesRepository: AnalysisRepository,
    private val analysisTypesRepository: AnalysisTypeStore
) : BaseViewModel<List<AnalysisResponse>, String>() {


    fun getAnalyzes(profileId: Int) {
        launchDataLoad {
            val analysisTypesResult = analyzesRepository.getAllAnalysisTypes()
            // If the types request fails, the store is left unchanged and no error is reported;
            // loading the analyses still goes ahead.
            if (analysisTypesResult.isSuccessful) {
                val analysisTypesResponse = analysisTypesResult.body() as AnalysisTypesResponse?
                val analysisTypes =
                    analysisTypesResponse?.results?.sortedWith(AnalysisTypeIdComparator()) ?: emptyList()
                analysisTypesRepository.setAnalysisTypes(analysisTypes)
            }

            // Runs after the types are stored, so the store is already filled whenever the types
            // request succeeded.
            val analyzesResult = analyzesRepository.getAnalyzes(profileId)
            if (analyzesResult.isSuccessful) {
                val analyzesResponse = analyzesResult.body() as AnalyzesResponse?
                val analyzesResults =
                    analyzesResponse?.results?.sortedWith(AnalysisDoneAtComparator())
                        ?: emptyList()
                setResult(Result.Success(analyzesResults))
            } else {
                // The error text is written out in the code, unlike the course view models, which
                // read theirs from string resources.
                setResult(Result.Error("Ошибка получения анализов"))
            }
        }
    }
}
