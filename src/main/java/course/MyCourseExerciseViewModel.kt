/*
 * Saves one exercise's schedule in a course. It fetches the course's exercises, then adds a new
 * entry when none refers to exerciseId, or patches the entry it finds. It then posts a localized
 * success text or an error string to result. The steps run in order inside one launchDataLoad
 * block, so the choice between add and update is always made from the fetched list.
 */
package course

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.course2.MyCourseExerciseConfig
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExercisePatchRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExerciseRequest

/**
 * Adds an exercise to a course or updates the course's existing entry for it, reporting a
 * localized message through result.
 */
class MyCourseExerciseViewModel(
    private val context: Context,
    private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<String, String>() {

    fun saveExerciseConfig(courseId: Int, exerciseId: Int, config: MyCourseExerciseConfig) {
        launchDataLoad {
            val exercisesResult = myCourseRepository.getExercises(courseId)
            // A failed fetch ends the block here, so neither add nor update runs without the
            // current list of entries.
            if (!exercisesResult.isSuccessful) {
                result.value = Result.Error(context.getString(R.string.error_receiving_course_exercises))
                return@launchDataLoad
            }

            // A successful response must carry a body, or the !! throws. A null results list
            // counts as a course with no exercises, which leads to an add.
            val exercises = exercisesResult.body()!!.results ?: emptyList()
            // Compares the nested exerciseObject.id with exerciseId. The entry's own id is what
            // updateExercise receives. With several matching entries, only the first is updated.
            val myCourseExercise = exercises.firstOrNull { it.exerciseObject.id == exerciseId }

            val saveResult = if (myCourseExercise == null)
                myCourseRepository.addExercise(
                    MyCourseExerciseRequest(
                        course = courseId,
                        exercise = exerciseId,
                        durations = config.durations,
                        weekAmount = config.weeksCount,
                        dayNums = config.daysOfWeek,
                        times = config.times
                    )
                )
            else
                myCourseRepository.updateExercise(
                    myCourseExercise.id,
                    MyCourseExercisePatchRequest(
                        durations = config.durations,
                        weekAmount = config.weeksCount,
                        dayNums = config.daysOfWeek,
                        times = config.times
                    )
                )

            // On failure the error body is posted as the message text; no error body gives an
            // empty message.
            if (saveResult.isSuccessful)
                result.value = Result.Success(context.getString(R.string.success))
            else
                result.value = Result.Error(saveResult.errorBody()?.string() ?: "")
        }
    }
}
