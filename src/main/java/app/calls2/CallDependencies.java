/*
 * Process-wide registry of the services the call code needs: a single INSTANCE, with every value
 * held in a public static field. Each getter throws an UninitializedPropertyAccessException while
 * its field is still null, so a caller must run the matching setter before it reads that service.
 * Each setter rejects null, but the fields are public, and assigning one directly skips that
 * check. The initialized flag is stored on its own and is never compared with the other fields.
 */
package app.calls2;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;

import com.melbevex.sdk.hardware.ICameraManager;

import app.chat3.Repository;
import app.chat3.VoxClientManager;

import app.call.CallConfig;

public final class CallDependencies {
    /**
     * The only instance, since the constructor is private; because every field is static, all
     * callers share the same values through it.
     */
    public static final CallDependencies INSTANCE = new CallDependencies();
    public static ICameraManager cameraManager;
    @SuppressLint({"StaticFieldLeak"})
    public static VoxClientManager clientManager;
    /**
     * Only setInitialized changes this flag; setting it to true does not check that any service
     * has been assigned.
     */
    private static boolean initialized;
    @SuppressLint({"StaticFieldLeak"})
    public static NotificationConfig notificationHelper;
    @SuppressLint({"StaticFieldLeak"})
    public static Repository repository;
    @SuppressLint({"StaticFieldLeak"})
    public static ResourceProvider resource;
    public static CallConfig melbevexCallManager;

    private CallDependencies() {
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean z) {
        initialized = z;
    }

    public final ICameraManager getCameraManager() {
        ICameraManager iCameraManager = cameraManager;
        if (iCameraManager != null) {
            return iCameraManager;
        }
        // The Kotlin helper always throws, so the return null after it is never reached; its
        // message names the missing property.
        Intrinsics.throwUninitializedPropertyAccessException("cameraManager");
        return null;
    }

    public final void setCameraManager(ICameraManager iCameraManager) {
        // A null argument throws here, with "<set-?>" reported as the parameter name, and the
        // field keeps its old value.
        Intrinsics.checkNotNullParameter(iCameraManager, "<set-?>");
        cameraManager = iCameraManager;
    }

    public final VoxClientManager getClientManager() {
        VoxClientManager woxClientManager = clientManager;
        if (woxClientManager != null) {
            return woxClientManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("clientManager");
        return null;
    }

    public final void setClientManager(VoxClientManager woxClientManager) {
        Intrinsics.checkNotNullParameter(woxClientManager, "<set-?>");
        clientManager = woxClientManager;
    }

    public final ResourceProvider getResource() {
        ResourceProvider resourceProvider = resource;
        if (resourceProvider != null) {
            return resourceProvider;
        }
        // The reported property name here is "getResource", not the field name "resource", so
        // error text for this getter differs from the others.
        Intrinsics.throwUninitializedPropertyAccessException("getResource");
        return null;
    }

    public final void setResource(ResourceProvider resourceProvider) {
        Intrinsics.checkNotNullParameter(resourceProvider, "<set-?>");
        resource = resourceProvider;
    }

    public final NotificationConfig getNotificationHelper() {
        NotificationConfig notificationConfig = notificationHelper;
        if (notificationConfig != null) {
            return notificationConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
        return null;
    }

    public final void setNotificationHelper(NotificationConfig notificationConfig) {
        Intrinsics.checkNotNullParameter(notificationConfig, "<set-?>");
        notificationHelper = notificationConfig;
    }

    public final Repository getRepository() {
        Repository repository2 = repository;
        if (repository2 != null) {
            return repository2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        return null;
    }

    public final void setRepository(Repository repository2) {
        Intrinsics.checkNotNullParameter(repository2, "<set-?>");
        repository = repository2;
    }

    public final CallConfig getMelbevexCallManager() {
        CallConfig callConfig = melbevexCallManager;
        if (callConfig != null) {
            return callConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("melbevexCallManager");
        return null;
    }

    public final void setMelbevexCallManager(CallConfig callConfig) {
        Intrinsics.checkNotNullParameter(callConfig, "<set-?>");
        melbevexCallManager = callConfig;
    }
}
