package app.melsatra

import androidx.lifecycle.MediatorLiveData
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

    /** Shown again whenever the filter screen saves levels, intensities or tags. */
    val state = MediatorLiveData<Result<List<ExerciseTypeResponse>, String>>().apply {
        val reshow = { _: Set<String>? -> if (value is Result.Success) value = Result.Success(filterByQuery()) }
        addSource(exerciseRepository.selectedSelectors, reshow)
        addSource(exerciseRepository.selectedItems, reshow)
        addSource(exerciseRepository.typeFilter, reshow)
    }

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
     * them all. The query also applies to the next refresh. The filter's levels, intensities and
     * tags each keep only matching exercises when any is chosen.
     */
    fun search(query: String) {
        searchQuery = query
        state.value = Result.Success(filterByQuery())
    }

    private fun filterByQuery(): List<ExerciseTypeResponse> {
        val levels = exerciseRepository.selectedSelectors.value.orEmpty()
        val intensities = exerciseRepository.selectedItems.value.orEmpty()
        val tags = exerciseRepository.typeFilter.value.orEmpty()
        return loadedExercises.filter { exercise ->
            exercise.name.contains(searchQuery, ignoreCase = true) &&
                (levels.isEmpty() || exercise.level in levels) &&
                (intensities.isEmpty() || exercise.intensity in intensities) &&
                (tags.isEmpty() || exercise.tags.orEmpty().any { it.name in tags })
        }
    }
}
