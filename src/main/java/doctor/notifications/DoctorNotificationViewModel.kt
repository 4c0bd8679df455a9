/*
 * Fetches doctor notification settings into the inherited result LiveData and sends updates for
 * them. Update outcomes go to the separate updateStatus LiveData, so a failed update does not
 * replace the loaded list. Both calls run inside launchDataLoad.
 */
package doctor.notifications

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationRequest
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationResponse

class DoctorNotificationViewModel(context: Context, private val doctorNotificationRepository: NotificationRepository) :
    BaseViewModel<List<DoctorNotificationResponse>, String>() {

    val updateStatus = MutableLiveData<Result<Unit, String>>()

    fun loadNotifications() = launchDataLoad {
        with(doctorNotificationRepository.getNotifications()) {
            result.postValue(if (isSuccessful) {
                // Settings are ordered by pushType, and a missing body gives an empty list.
                Result.Success(body()?.results?.sortedBy { it.pushType } ?: listOf())
            } else {
                // The raw error body text becomes the message, or an empty string when there is no
                // body.
                Result.Error(errorBody()?.string() ?: "") //todo error message
            })
        }
    }

    fun updateNotification(type: String, request: DoctorNotificationRequest) = launchDataLoad {
        with(doctorNotificationRepository.updateNotification(type, request)) {
            if (isSuccessful) {
                updateStatus.postValue(Result.Success(Unit))
            } else {
                updateStatus.postValue(Result.Error(errorBody()?.string() ?: "")) //todo error message
            }
        }
    }
}
