/*
 * Stands in for the missing part of the bundled melbevex SDK: the single state-machine thread on
 * which Authenticator and the Signaling listeners run, with delayed tasks for its timeouts.
 */
package com.melbevex.sdk.internal.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VoxExecutor {
    private static VoxExecutor sInstance;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "melbevex-sm");
        thread.setDaemon(true);
        return thread;
    });

    private VoxExecutor() {
    }

    public static synchronized VoxExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new VoxExecutor();
        }
        return sInstance;
    }

    public void smRun(Runnable task) {
        mExecutor.execute(task);
    }

    /** Runs the task after delayMs; the future cancels it and tells the time left. */
    public ScheduledFuture<?> smRunDelayed(Runnable task, long delayMs) {
        return mExecutor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
