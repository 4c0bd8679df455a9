/*
 * Builds CallError values in two ways. Three factories take a localized message from the shared
 * ResourceProvider, so they throw unless CallDependencies has had its resource set. One converts
 * an SDK CallException into a CallError.
 */
package app.calls2;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.R;
import com.melbevex.sdk.call.CallException;

public final class CallErrors {

    public static final CallError creatingCallError() {
        return new CallError(CallDependencies.INSTANCE.getResource().getString(R.string.error_creating_call));
    }

    public static final CallError alreadyManagingCallError() {
        return new CallError(CallDependencies.INSTANCE.getResource().getString(R.string.error_already_managing_call));
    }

    public static final CallError noActiveCallError() {
        return new CallError(CallDependencies.INSTANCE.getResource().getString(R.string.error_no_active_call));
    }

    public static final CallError toCallError(CallException callException) {
        Intrinsics.checkNotNullParameter(callException, "callException");
        String message = callException.getMessage();
        // Falls back to the localized message only when getMessage returns null; if both are null,
        // the check below throws instead of returning a CallError.
        if (message == null) {
            message = callException.getLocalizedMessage();
        }
        Intrinsics.checkNotNullExpressionValue(message, "callException.message ?:\u2026xception.localizedMessage");
        return new CallError(message);
    }
}
