/*
 * Sends a password change to the backend by wrapping the new password and its repeat in a
 * ChangePasswordRequest and passing it to CoreApiService.
 */
package changepassword;

import com.jalvelix.mobile.core.data.remote.models.profile.password.ChangePasswordRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;
import retrofit2.Response;

public final class ChangePasswordRepository {
    private final CoreApiService api;

    public ChangePasswordRepository(CoreApiService api2) {
        Intrinsics.checkNotNullParameter(api2, "api");
        this.api = api2;
    }

    public final Object changePassword(String newPassword, String reNewPassword, Continuation<? super Response<Unit>> $completion) {
        // Both strings go into the request unchanged; the outcome is read from the Response, whose
        // body type is Unit.
        return this.api.changePassword(new ChangePasswordRequest(newPassword, reNewPassword), $completion);
    }
}
