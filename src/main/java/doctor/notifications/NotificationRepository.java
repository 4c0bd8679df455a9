/*
 * Reads and updates the doctor's push-notification settings through CoreApiService as suspend
 * calls.
 */
package doctor.notifications;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationRequest;
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationResponse;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;
import retrofit2.Response;

public final class NotificationRepository {
    private final CoreApiService api;

    public NotificationRepository(CoreApiService api2) {
        Intrinsics.checkNotNullParameter(api2, "api");
        this.api = api2;
    }

    /**
     * Loads the settings as one Page; no page number is passed, so the service decides which page
     * comes back.
     */
    public final Object getNotifications(Continuation<? super Response<Page<DoctorNotificationResponse>>> $completion) {
        return this.api.listPushSettings($completion);
    }

    /**
     * The caller supplies the endpoint url along with the request, and both are passed on
     * unchanged.
     */
    public final Object updateNotification(String url, DoctorNotificationRequest request, Continuation<? super Response<Unit>> $completion) {
        return this.api.updatePushSettings(url, request, $completion);
    }
}
