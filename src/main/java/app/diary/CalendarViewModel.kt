/*
 * Loads lists of date strings for the calendar into the result inherited from BaseViewModel.
 * Record dates come straight from the records repository, while task dates need a user lookup
 * first. Both methods post into the same result, so observers see whichever load posts last.
 */
package app.diary

import app.base.BaseViewModel
import app.base.Result
import app.course.CourseRepository
import app.records.RecordsRepository
import app.state.UserPreferences
import app.treatment.TreatmentRepository

class CalendarViewModel(
    private val userRepository: UserPreferences,
    private val recordsRepository: RecordsRepository,
    private val treatmentRepository: TreatmentRepository,
    private val coursesRepository: CourseRepository
) : BaseViewModel<List<String>, String>() {

    fun getRecordsDatesByRange(start: String, end: String) {
        launchDataLoad {
            val response = recordsRepository.fetchOptions(start, end)
            if (response.isSuccessful) {
                result.postValue(Result.Success(response.body() ?: listOf()))
            } else {
                result.postValue(Result.Error("Ошибка получения дат записей за год"))
            }
        }
    }

    fun getTasksDatesByRange(start: String, end: String) {
        launchDataLoad {
            // The user is looked up by the stored id to check for an active course before task
            // dates are requested.
            val id = userRepository.id
            val userResponse = coursesRepository.getUser(id)

            if (userResponse.isSuccessful) {
                val userNet = userResponse.body()!!
                // Task dates only exist while the user has an active course
                if (userNet.activeCourse != null) {
                    val taskResponse = treatmentRepository.getTasksDates(start, end)
                    if (taskResponse.isSuccessful) {
                        result.postValue(Result.Success(taskResponse.body()?.results ?: listOf()))
                    } else {
                        result.postValue(Result.Error("Ошибка получения дат заданий"))
                    }
                } else {
                    // Having no active course counts as success with an empty list, not as an
                    // error.
                    result.postValue(Result.Success(listOf()))
                }
            } else {
                // A failed user lookup posts the same message as a failed task request, so
                // observers cannot tell them apart.
                result.postValue(Result.Error("Ошибка получения дат заданий"))
            }
        }
    }
}
