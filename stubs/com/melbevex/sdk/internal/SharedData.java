/*
 * Stands in for the missing part of the bundled melbevex SDK: data shared by its parts. Here only
 * the executor that runs callbacks to the app: the one the facade sets, else the main thread.
 */
package com.melbevex.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class SharedData {
    private static Executor sCallbackExecutor;

    private SharedData() {
    }

    public static synchronized Executor getCallbackExecutor() {
        if (sCallbackExecutor == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            sCallbackExecutor = mainHandler::post;
        }
        return sCallbackExecutor;
    }

    /** Set by the facade from the executor the app passes when it gets the client. */
    public static synchronized void setCallbackExecutor(Executor executor) {
        sCallbackExecutor = executor;
    }
}
