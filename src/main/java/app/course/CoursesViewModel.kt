/*
 * Loads the course list and the user's active course, and reports the outcome of selecting,
 * leaving or attaching to a course. Each public action runs its work through launchDataLoad and
 * publishes through postValue, so values may be set off the main thread. The course list goes to
 * the inherited result, the active course to selectedCourseResult, and both select and leave post
 * to selectResult. Errors are text from string resources, except attach, which passes the server's
 * error body.
 */
package app.course

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.state.UserPreferences
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponse

class CoursesViewModel(
    private val context: Context,
    private val userRepository: UserPreferences,
    private val coursesRepository: CourseRepository
) : BaseViewModel<List<CourseResponse>, String>() {

    /**
     * Success(null) means the user has no active course, which differs from Error, meaning a
     * request failed.
     */
    val selectedCourseResult = MutableLiveData<Result<CourseResponse?, String>>()
    val attachResult = MutableLiveData<Result<Unit, String>>()
    /** The outcome of selecting or leaving a course from its overview. */
    val selectResult = MutableLiveData<Result<Unit, String>>()

    /** Makes the course the user's active one (the server's select call). */
    fun selectCourse(courseId: Int) {
        launchDataLoad {
            val response = coursesRepository.getCourseDetails(courseId)
            // Only the response status decides the outcome; the body is not read.
            selectResult.postValue(
                if (response.isSuccessful) Result.Success(Unit)
                else Result.Error(context.getString(R.string.treat_error_select_course))
            )
        }
    }

    /** Drops the user's course; userCourseId is the course's activeUserCourse. */
    fun leaveCourse(userCourseId: Int) {
        launchDataLoad {
            val response = coursesRepository.leaveCourse(userCourseId)
            selectResult.postValue(
                if (response.isSuccessful) Result.Success(Unit)
                else Result.Error(context.getString(R.string.treat_error_leave_course))
            )
        }
    }

    fun attachCourseToUser(courseId: Int, userId: Int) {
        launchDataLoad {
            val result = coursesRepository.attachToCourse(courseId, userId)

            if (result.isSuccessful) {
                attachResult.postValue(Result.Success(Unit))
            } else {
                // The message is the raw error body text, or an empty string when there is no
                // body.
                val error = result.errorBody()?.string() ?: ""
                attachResult.postValue(Result.Error(error))
            }
        }
    }

    fun loadCourses() {
        launchDataLoad {
            getCoursesInner()
        }
    }

    /**
     * Suspending so it can run inside another load's coroutine. A successful response with no body
     * or no results posts an empty list.
     */
    suspend fun getCoursesInner() {
        val courses = coursesRepository.getCourses()

        if (courses.isSuccessful) {
            val coursesList = courses.body()?.results ?: listOf()
            result.postValue(Result.Success(coursesList))
        } else {
            result.postValue(Result.Error(context.getString(R.string.error_receiving_courses)))
        }
    }

    /**
     * Two requests: the user by the stored id, then the details of that user's active course,
     * which are converted with toCourseResponse. A failure at either step posts its own error
     * text.
     */
    private suspend fun getSelectedCourseInner() {
        val retrievedUser = coursesRepository.getUser(userRepository.getId())

        if (retrievedUser.isSuccessful) {
            val activeCourse = retrievedUser.body()!!.activeCourse

            if (activeCourse == null) {
                selectedCourseResult.postValue(Result.Success(null))
            } else {
                val detailedCourse = coursesRepository.getSelectedCourse(activeCourse.id!!)

                if (detailedCourse.isSuccessful) {
                    val convertedCourse = detailedCourse.body()!!.toCourseResponse()
                    selectedCourseResult.postValue(Result.Success(convertedCourse))
                } else {
                    val errorFetchingCourse = context.getString(R.string.error_receiving_detail_information_about_course)
                    selectedCourseResult.postValue(Result.Error(errorFetchingCourse))
                }
            }
        } else {
            val errorFetchingSelectedCourse = context.getString(R.string.error_receiving_chosen_course)
            selectedCourseResult.postValue(Result.Error(errorFetchingSelectedCourse))
        }
    }

    /**
     * Runs in one coroutine in order, so selectedCourseResult is posted before result. An
     * unsuccessful response for the selected course still lets the list load.
     */
    fun loadSelectedCourseAndCourses() {
        launchDataLoad {
            getSelectedCourseInner()
            getCoursesInner()
        }
    }
}
