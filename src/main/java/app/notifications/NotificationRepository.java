/*
 * Forwards reading and updating one user's notification settings to CoreApiService. Both calls
 * take the user id and return a NotificationsResponse, passing the caller's Continuation through.
 */
package app.notifications;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationRequest;
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationsResponse;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class NotificationRepository {

    private final CoreApiService api;

    public NotificationRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object getNotifications(int userId, Continuation<? super Response<NotificationsResponse>> continuation) {
        return this.api.getNotifications(userId, continuation);
    }

    /**
     * The update also returns NotificationsResponse, so the caller can show the server's resulting
     * settings instead of its own request.
     */
    public final Object updateNotifications(int userId, NotificationRequest notificationRequest, Continuation<? super Response<NotificationsResponse>> continuation) {
        return this.api.updateNotification(userId, notificationRequest, continuation);
    }
}
