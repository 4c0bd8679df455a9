/*
 * Creates a course through the remote source and posts the outcome to the inherited result. On
 * success the response body is posted; otherwise a localized error string is posted.
 */
package app.mycourse.create

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse

class CreateMyCourseViewModel(
    private val context: Context,
    private val repository: MyCourseRemoteSource
) : BaseViewModel<MyCourseResponse, String>() {

    fun createMyCourse(
        name: String,
        intensity: String,
        level: String,
        duration: Int
    ) {
        launchDataLoad {
            // Arguments go in the order the request constructor takes them.
            val response = repository.addCourse(MyCourseRequest(name, intensity, level, duration))
            if (response.isSuccessful) {
                result.postValue(Result.Success(response.body()!!))
            } else {
                // The context is used only to resolve this error message.
                result.postValue(Result.Error(context.getString(R.string.error_creating_course)))
            }
        }
    }
}
