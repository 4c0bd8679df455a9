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

    fun refresh() {
        launchDataLoad {
            val response = exerciseRepository.fetchExerciseTypes()
            if (response.isSuccessful)
                state.value = Result.Success(response.body()?.results ?: emptyList())
            else
                state.value = Result.Error("Ошибка получения упражнений")
        }
    }
}
