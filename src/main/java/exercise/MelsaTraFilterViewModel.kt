/*
 * Backs the exercise library's filter sheet. loadFilters fetches difficulty levels, intensities
 * and tag names, and posts each to its own stream. The label, is...Checked and save... methods
 * read and replace the selected sets kept in ExerciseRepository. Because the selections live in
 * the repository, they outlast this view model.
 */
package exercise

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.exercises.SelectorResponse

/**
 * The exercise library's filter: difficulty levels come through result, intensities and tags
 * through their own streams; the choices are kept in ExerciseRepository.
 */
class MelsaTraFilterViewModel(
    private val exerciseRepository: ExerciseRepository
) : BaseViewModel<List<SelectorResponse>, String>() {

    /**
     * This stream is kept apart because result, typed by the base class, holds only the difficulty
     * list.
     */
    private val intensities = MutableLiveData<Result<List<SelectorResponse>, String>>()
    private val chips = MutableLiveData<Result<List<String>, String>>()

    fun getIntensities(): LiveData<Result<List<SelectorResponse>, String>> = intensities

    fun getChips(): LiveData<Result<List<String>, String>> = chips

    /** The chosen levels joined with ", ", or the placeholder when none is chosen. */
    fun getDifficultyLabel(context: Context): String =
        exerciseRepository.selectedSelectors.value.orEmpty().joinToString(", ").ifEmpty { context.getString(R.string.difficulty_level) }

    /** The chosen intensities joined with ", ", or the placeholder when none is chosen. */
    fun getIntensityLabel(context: Context): String =
        exerciseRepository.selectedItems.value.orEmpty().joinToString(", ").ifEmpty { context.getString(R.string.intensity_level) }

    /**
     * The three fetches run one after another, and a failure in one does not stop the next. A
     * levels error still leaves intensities and tags loaded, and a successful response with no
     * body posts an empty list.
     */
    fun loadFilters() {
        launchDataLoad {
            val levels = exerciseRepository.fetchSelectors()
            if (levels.isSuccessful)
                result.value = Result.Success(levels.body() ?: emptyList())
            else
                result.value = Result.Error("Ошибка получения уровней сложности")

            val intensityList = exerciseRepository.fetchFilteredSelectors()
            if (intensityList.isSuccessful)
                intensities.value = Result.Success(intensityList.body() ?: emptyList())
            else
                intensities.value = Result.Error("Ошибка получения интенсивности")

            val tags = exerciseRepository.fetchNames()
            if (tags.isSuccessful)
                chips.value = Result.Success(tags.body() ?: emptyList())
            else
                chips.value = Result.Error("Ошибка получения тегов")
        }
    }

    /**
     * A null repository set counts as unchecked.
     */
    fun isDifficultyChecked(name: String): Boolean =
        exerciseRepository.selectedSelectors.value?.contains(name) == true

    fun isIntensityChecked(name: String): Boolean =
        exerciseRepository.selectedItems.value?.contains(name) == true

    fun isChipChecked(name: String): Boolean =
        exerciseRepository.typeFilter.value?.contains(name) == true

    /**
     * Replaces the whole set. An empty set clears the choice, and the difficulty label then falls
     * back to its placeholder.
     */
    fun saveDifficulties(names: Set<String>) {
        exerciseRepository.selectedSelectors.value = names
    }

    fun saveIntensities(names: Set<String>) {
        exerciseRepository.selectedItems.value = names
    }

    /**
     * Tag choices go to typeFilter, the set that isChipChecked reads.
     */
    fun saveChips(names: Set<String>) {
        exerciseRepository.typeFilter.value = names
    }
}
