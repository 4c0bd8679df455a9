/*
 * Buffers endpoint events in a thread-safe queue and hands them to a weakly held listener on the
 * shared callback executor. Events added before any live listener is set wait in the queue until
 * setEndpointListener supplies one. Each add or listener set schedules a drain task that polls
 * events one at a time and calls the listener method matching the event's runtime type. If the
 * listener has been collected, the drain stops and the remaining events stay queued.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpointListener;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedData;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class EndpointCallbackController {
    /**
     * Weak, so this controller does not keep the listener reachable; stays null until
     * setEndpointListener is first called.
     */
    private WeakReference<IEndpointListener> mEndpointListener;
    private ConcurrentLinkedQueue<Callback> mEndpointCallCallbackQueue = new ConcurrentLinkedQueue<>();
    /**
     * Looked up once, when the controller is constructed.
     */
    private Executor mCallbackExecutor = SharedData.getCallbackExecutor();

    /**
     * The callback is always queued, but a drain is scheduled only when a live listener exists;
     * otherwise it waits for the next setEndpointListener.
     */
    public void addEndpointCallbackToQueue(Callback callback) {
        mEndpointCallCallbackQueue.add(callback);
        if (mEndpointListener != null && mEndpointListener.get() != null) {
            runEndpointCallbackQueue();
        }
    }

    /**
     * Replaces any previous listener; passing null leaves queued callbacks undelivered.
     */
    public void setEndpointListener(IEndpointListener endpointListener) {
        mEndpointListener = new WeakReference<>(endpointListener);
        if (mEndpointListener.get() != null) {
            runEndpointCallbackQueue();
        }
    }

    /**
     * Each call submits a new task, and the tasks share one queue, so poll hands any given
     * callback to at most one of them.
     */
    private void runEndpointCallbackQueue() {
        mCallbackExecutor.execute(() -> {
            while (!mEndpointCallCallbackQueue.isEmpty()) {
                // Read again on every pass, so a listener that is collected or replaced mid-drain
                // is noticed before the next callback.
                IEndpointListener endpointListener = mEndpointListener.get();
                if (endpointListener == null) {
                    // Returns before polling, so the current callback is not lost and stays first
                    // in the queue.
                    return;
                }
                // May be null if another drain task emptied the queue after the isEmpty check;
                // null matches no branch below, so nothing is invoked.
                Callback callback = mEndpointCallCallbackQueue.poll();
                // A callback of a type not tested here is polled and then discarded without any
                // listener call.
                if (callback instanceof OnRemoteVideoStreamAdded) {
                    Logger.i("Invoke onRemoteVideoStreamAdded");
                    OnRemoteVideoStreamAdded remoteVideoStreamAddedCallback = (OnRemoteVideoStreamAdded) callback;
                    endpointListener.onRemoteVideoStreamAdded(remoteVideoStreamAddedCallback.getEndpoint(),
                            remoteVideoStreamAddedCallback.getVideoStream());
                }
                if (callback instanceof OnRemoteVideoStreamRemoved) {
                    Logger.i("Invoke onRemoteVideoStreamRemoved");
                    OnRemoteVideoStreamRemoved remoteVideoStreamRemovedCallback = (OnRemoteVideoStreamRemoved) callback;
                    endpointListener.onRemoteVideoStreamRemoved(remoteVideoStreamRemovedCallback.getEndpoint(),
                            remoteVideoStreamRemovedCallback.getVideoStream());
                }
                if (callback instanceof OnEndpointInfoUpdated) {
                    Logger.i("Invoke onEndpointInfoUpdated");
                    endpointListener.onEndpointInfoUpdated(((OnEndpointInfoUpdated) callback).getEndpoint());
                }
                if (callback instanceof OnEndpointRemoved) {
                    Logger.i("Invoke onEndpointRemoved");
                    endpointListener.onEndpointRemoved(((OnEndpointRemoved) callback).getEndpoint());
                }
                if (callback instanceof OnVoiceActivityStarted) {
                    Logger.i("Invoke OnVoiceActivityStarted");
                    endpointListener.onVoiceActivityStarted(((OnVoiceActivityStarted) callback).getEndpoint());
                }
                if (callback instanceof OnVoiceActivityStopped) {
                    Logger.i("Invoke OnVoiceActivityStopped");
                    endpointListener.onVoiceActivityStopped(((OnVoiceActivityStopped) callback).getEndpoint());
                }
            }
        });
    }
}
