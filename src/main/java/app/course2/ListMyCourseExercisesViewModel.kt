/*
 * Deletes one exercise from a user's course through two remote calls inside launchDataLoad: it
 * lists the course's exercises, finds the entry whose exercise object matches, then deletes that
 * entry by its own id. The list call failing, no match, and the delete failing all post the same
 * error string.
 */
package app.course2

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R

class ListMyCourseExercisesViewModel(
    private val context: Context,
    private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<MyCourseExercise, String>() {

    /**
     * Fetches the course list first, because deletion needs the course entry id rather than the
     * exercise id.
     */
    fun deleteMyCourseExercise(courseId: Int, exercise: MyCourseExercise) {
        launchDataLoad {
            val exercisesResult = myCourseRepository.getExercises(courseId)
            if (!exercisesResult.isSuccessful) {
                result.value = Result.Error(context.getString(R.string.error_deleting_exercise))
                return@launchDataLoad
            }

            // A successful list response with null results counts as empty, so the lookup finds
            // nothing and reports the error.
            val exercises = exercisesResult.body()!!.results ?: emptyList()
            val myCourseExercise = exercises.firstOrNull { it.exerciseObject.id == exercise.exerciseId }
            if (myCourseExercise == null) {
                result.value = Result.Error(context.getString(R.string.error_deleting_exercise))
                return@launchDataLoad
            }

            val deleteResult = myCourseRepository.deleteExercise(myCourseExercise.id)
            // Success carries the caller's exercise rather than the server entry.
            if (deleteResult.isSuccessful)
                result.value = Result.Success(exercise)
            else
                result.value = Result.Error(context.getString(R.string.error_deleting_exercise))
        }
    }
}
