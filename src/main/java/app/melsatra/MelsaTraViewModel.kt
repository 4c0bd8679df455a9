package app.melsatra

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse
import exercise.ExerciseRepository

/**
 * The exercise library of the Useful tab.
 */
class MelsaTraViewModel(
    private val exerciseRepository: ExerciseRepository
) : BaseViewModel<Unit, String>() {

    val state = MutableLiveData<Result<List<ExerciseTypeResponse>, String>>()

    private var loadedExercises: List<ExerciseTypeResponse> = emptyList()

    private var searchQuery = ""

    fun refresh() {
        launchDataLoad {
            val response = exerciseRepository.fetchExerciseTypes()
            if (response.isSuccessful) {
                loadedExercises = response.body()?.results ?: emptyList()
                state.value = Result.Success(filterByQuery())
            } else
                state.value = Result.Error("Ошибка получения упражнений")
        }
    }

    /**
     * Shows the loaded exercises whose name contains query, ignoring case; an empty query shows
     * them all. The query also applies to the next refresh.
     */
    fun search(query: String) {
        searchQuery = query
        state.value = Result.Success(filterByQuery())
    }

    private fun filterByQuery() =
        loadedExercises.filter { it.name.contains(searchQuery, ignoreCase = true) }
}
