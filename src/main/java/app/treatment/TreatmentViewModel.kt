/*
 * Loads a treatment day's course status and tasks and exposes them to the screen through LiveData.
 * getSelectedCourseAndTasks first checks that the user has an active course and posts the outcome
 * to courseResult. It then requests tasks for the selected day and both neighbouring days in
 * parallel, and posts the merged, filtered list to the inherited result. getTasksDatesByRange
 * applies the same course check before filling tasksDates. Each refuse method sends one request
 * and, on success, reruns the same loading step so the list reflects the change; on failure it
 * posts an error to result.
 */
package app.treatment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analysis2.AnalysisRepository
import app.base.BaseViewModel
import app.base.Result
import app.course.CourseRepository
import app.diary.WeekCalendarDay
import app.diary.WeekCalendarDayKt.getFormatIso
import app.diary.WeekCalendarDayKt.nextDay
import app.diary.WeekCalendarDayKt.previousDay
import exercise2.ExerciseRepository
import logging.Logger2
import app.medicine.DoneAtMedicineRemote
import app.state.AnalysisTypeStore
import app.state.UserPreferences
import app.util2.isSameDay
import app.util2.parseDateOrNow
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class TreatmentViewModel(
    private val context: Context,
    private val userRepository: UserPreferences,
    private val analysisRepository: AnalysisRepository,
    private val treatmentRepository: TreatmentRepository,
    private val coursesRepository: CourseRepository,
    private val analysisTypesRepository: AnalysisTypeStore,
    private val exerciseRepository: ExerciseRepository,
    private val medicineRepository: DoneAtMedicineRemote
) : BaseViewModel<List<TaskResponse>, String>() {

    /**
     * Dates in the requested range that have tasks; when the user has no active course it holds an
     * empty success, not an error.
     */
    val tasksDates = MutableLiveData<Result<List<String>, String>>()
    /**
     * Holds the selected day as an ISO string on success, or a localized error when the user
     * cannot be loaded or has no active course.
     */
    val courseResult = MutableLiveData<Result<String, String>>()

    /**
     * Stores the fetched analysis types sorted by id, or an empty list if the body has no results;
     * a failed response or an exception leaves the store unchanged.
     */
    fun getAnalysisTypes() {
        viewModelScope.launch {
            try {
                val analysisTypes = analysisRepository.getAllAnalysisTypes()
                if (analysisTypes.isSuccessful)
                    analysisTypesRepository.setAnalysisTypes(analysisTypes.body()?.results?.sortedBy { it.id } ?: emptyList())
            }
            catch (e: Exception) { }
        }
    }

    fun getSelectedCourseAndTasks(treatmentDay: WeekCalendarDay) {
        launchDataLoad { getSelectedCourseAndTasksInner(treatmentDay) }
    }

    /**
     * Sets LiveData through value, which needs the main thread; courseResult is always posted
     * before any task list, and on either course error the task result is not updated at all.
     */
    private suspend fun getSelectedCourseAndTasksInner(day: WeekCalendarDay) {
        val user = coursesRepository.getUser(userRepository.getId())

        if (!user.isSuccessful) {
            courseResult.value = Result.Error(context.getString(R.string.error_receive_chosen_course))
            return
        }
        if (user.body()!!.activeCourse == null) {
            courseResult.value = Result.Error(context.getString(R.string.error_course_not_chosen))
            return
        }
        courseResult.value = Result.Success(getFormatIso(day))

        // result is the task list LiveData inherited from BaseViewModel.
        val tasksResult = result
        // Tasks are fetched for the neighbouring days too, then only those scheduled on the selected day are kept
        val tasks = (listOf(previousDay(day), day, nextDay(day)))
            .map { getFormatIso(it) }
            .map { viewModelScope.async { getTasksInner(it) } }
            .awaitAll()
            .flatten()
            .filter { task ->
                parseDateOrNow(task.scheduledAt, withTime = true).isSameDay(day)
            }
            .sortedBy { it.scheduledAt }
        // Example: for a selected day D, queries go out for D-1, D and D+1, and a task from the
        // D-1 query is kept only if its parsed scheduledAt falls on D.
        tasksResult.value = Result.Success(tasks)
    }

    /**
     * Any non-success response, missing body or exception yields an empty list, so one failed day
     * never fails the awaitAll for the other two.
     */
    private suspend fun getTasksInner(date: String): List<TaskResponse> {
        return try {
            val tasksResponse = treatmentRepository.getTasks(date)
            if (tasksResponse.isSuccessful)
                tasksResponse.body()?.results?.sortedBy { it.scheduledAt } ?: emptyList()
            else
                emptyList()
        }
        catch (e: Exception) {
            Logger2.d(e)
            emptyList()
        }
    }

    /**
     * Runs without the progress bar; a failed user lookup and a failed dates request post the same
     * error text.
     */
    fun getTasksDatesByRange(start: String, end: String) {
        launchDataLoadWithoutProgressBar {
            val user = coursesRepository.getUser(userRepository.getId())
            if (!user.isSuccessful) {
                tasksDates.value = Result.Error("Ошибка получения дат заданий")
                return@launchDataLoadWithoutProgressBar
            }
            if (user.body()!!.activeCourse == null) {
                tasksDates.value = Result.Success(emptyList())
                return@launchDataLoadWithoutProgressBar
            }

            val tasksDatesResponse = treatmentRepository.getTasksDates(start, end)
            if (tasksDatesResponse.isSuccessful)
                tasksDates.value = Result.Success(tasksDatesResponse.body()?.results ?: emptyList())
            else
                tasksDates.value = Result.Error("Ошибка получения дат заданий")
        }
    }

    /**
     * A successful response triggers a full reload of the day's course and tasks; otherwise only
     * an error is posted to result.
     */
    fun medicineByIdRefuse(id: Int, treatmentDay: WeekCalendarDay) {
        launchDataLoad {
            if (medicineRepository.fetchDoneAtMedicineDetails(id).isSuccessful)
                getSelectedCourseAndTasksInner(treatmentDay)
            else
                result.value = Result.Error(context.getString(R.string.error_cancel_medicine_task))
        }
    }


    /**
     * Follows the same success-then-reload pattern as medicineByIdRefuse.
     */
    fun refuseAnalysisById(id: Int, treatmentDay: WeekCalendarDay) {
        launchDataLoad {
            if (analysisRepository.getLatestDoneAt(id).isSuccessful)
                getSelectedCourseAndTasksInner(treatmentDay)
            else
                result.value = Result.Error(context.getString(R.string.error_analysis_check_done_at))
        }
    }

    /**
     * Follows the same success-then-reload pattern, using the exercise repository.
     */
    fun refuseExerciseById(id: Int, treatmentDay: WeekCalendarDay) {
        launchDataLoad {
            if (exerciseRepository.loadLatestDoneAtExercise(id).isSuccessful)
                getSelectedCourseAndTasksInner(treatmentDay)
            else
                result.value = Result.Error(context.getString(R.string.error_reset_done_exercise))
        }
    }
}
