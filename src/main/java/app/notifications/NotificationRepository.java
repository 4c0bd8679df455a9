package app.notifications;

import runtime.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationRequest;
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationsResponse;

import http.ApiResult;

import coroutines.Continuation;

/**
 * Forwards a user's notification settings calls to CoreApiService. Read and update are both typed
 * to NotificationsResponse.
 */
public final class NotificationRepository {

    private final CoreApiService api;

    public NotificationRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object getNotifications(int userId, Continuation<? super ApiResult<NotificationsResponse>> continuation) {
        return this.api.getNotifications(userId, continuation);
    }

    public final Object updateNotifications(int userId, NotificationRequest notificationRequest, Continuation<? super ApiResult<NotificationsResponse>> continuation) {
        return this.api.updateNotification(userId, notificationRequest, continuation);
    }
}
