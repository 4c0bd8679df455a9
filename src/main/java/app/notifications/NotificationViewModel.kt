/*
 * Loads and saves a user's notification settings in two steps. It first fetches the user through
 * UserRepository to get its notifyId, then calls NotificationRepository with that id. Loaded
 * settings are posted on the inherited result LiveData. Save outcomes go to a separate
 * resultLiveData returned by getResultLiveData, so a screen observes both. Error texts come from
 * string resources through the injected Context.
 */
package app.notifications

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.personaldata.UserRepository
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationRequest
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationsResponse
import kotlinx.coroutines.delay

class NotificationViewModel(
    private val context: Context,
    private val personalDataRepository: UserRepository,
    private val notificationRepository: NotificationRepository
) : BaseViewModel<NotificationsResponse, String>() {
    /**
     * Save results need their own LiveData because result is typed to NotificationsResponse, and a
     * save only reports Unit.
     */
    private val resultLiveData = MutableLiveData<Result<Unit, String>>()
    // старт загрузки данных
    fun getNotifications(userId : Int, role : UserRoles) {
        launchDataLoad {
            // Each load waits 200 ms before its first request; saving has no such pause.
            delay(200)
            val userResp = personalDataRepository.getUser(userId, role)
            if (!userResp.isSuccessful()) {
                result.postValue(Result.Error(context.getString(R.string.error_get_notification_and_alerts)))
                // Returning here skips the notification request, so a failed user lookup posts
                // exactly one error.
                return@launchDataLoad
            }
            // Both !! throw if the body or its notifyId is null. That exception bypasses the error
            // branches below and is handled, if at all, by launchDataLoad.
            val notifyId = userResp.body()!!.notifyId!!
           val notificationRes = notificationRepository.getNotifications(notifyId)
            if (notificationRes.isSuccessful()) {
                // Also throws instead of posting an error if a successful response has no body.
                result.postValue(Result.Success(notificationRes.body()!!))
            } else {
                result.postValue(Result.Error(context.getString(R.string.error_get_notification_and_alerts)))
            }
        }
    }

    fun getResultLiveData() = resultLiveData

    fun updateNotifications(
        userId: Int,
        role: UserRoles,
        request : NotificationRequest
    ) {
        launchDataLoad {
            val userResp = personalDataRepository.getUser(userId, role)
            if (!userResp.isSuccessful()) {
                // Save failures go to resultLiveData, not result, so an observer of loaded data
                // never sees them.
                resultLiveData.postValue(Result.Error(context.getString(R.string.error_saving_notifications)))
                return@launchDataLoad
            }
            val notifyId = userResp.body()!!.notifyId!!

            val notificationUpdateRes =
                notificationRepository.updateNotifications(notifyId, request)
            if (notificationUpdateRes.isSuccessful()) {
                resultLiveData.postValue(Result.Success(Unit))
            } else {
                resultLiveData.postValue(Result.Error(context.getString(R.string.error_saving_notifications)))
            }
        }
    }
}
