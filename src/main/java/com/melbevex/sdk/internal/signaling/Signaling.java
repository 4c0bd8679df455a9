/*
 * Process-wide hub for one gateway websocket and for conference websockets kept per call. Each
 * public method queues its work on one single-thread scheduled executor, which is also handed to
 * every connection, so mGWConnection is only read or written on that thread. Connections report
 * back through the IConnectionListener methods. These re-post each event through VoxExecutor.smRun
 * and fan it out to the ISignalingListener and IMessageListener subscribers. One shared OkHttp
 * client serves plain HTTP requests.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.call.PCFactoryWrapper;
import com.melbevex.sdk.internal.proto.WSConfMessage;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.signaling.confconnection.ConfConnection;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.utils.VoxExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Signaling implements IConnectionListener {

    /**
     * Single worker thread: every access to mGWConnection happens in a task on it, so that field
     * needs no locking.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Copy-on-write lists let listeners be added or removed while an event loop runs, because each
     * loop walks a snapshot.
     */
    private final CopyOnWriteArrayList<ISignalingListener> mSignalingListeners;
    private final CopyOnWriteArrayList<IMessageListener> mMessageListeners;
    private final OkHttpClient mOkClient;

    private GWConnection mGWConnection;
    /**
     * Keyed by callId; entries are added in openConferenceSocket and removed only in
     * closeConferenceSocket.
     */
    private final ConcurrentHashMap<String, ConfConnection> mConferenceConnections;


    private static Signaling instance = null;

    /**
     * Synchronized so two first callers cannot build two instances, each with its own executor
     * thread.
     */
    public static synchronized Signaling getInstance() {
        if (instance == null) {
            instance = new Signaling();
        }
        return instance;
    }

    public void addMessageListener(IMessageListener listener) {
        if (listener != null) {
            mMessageListeners.add(listener);
        }
    }

    public void removeMessageListener(IMessageListener listener) {
        if (listener != null) {
            mMessageListeners.remove(listener);
        }
    }

    public void addSignalingListener(ISignalingListener listener) {
        if (listener != null) {
            mSignalingListeners.add(listener);
        }
    }

    public void removeSignalingListener(ISignalingListener listener) {
        if (listener != null) {
            mSignalingListeners.remove(listener);
        }
    }

    private Signaling() {
        mSignalingListeners = new CopyOnWriteArrayList<>();
        mMessageListeners = new CopyOnWriteArrayList<>();

        mGWConnection = null;
        mConferenceConnections = new ConcurrentHashMap<>();

        // Read and write timeouts of 40000 ms (40 s) apply to every request sent through
        // makeHttpRequest.
        mOkClient = new OkHttpClient.Builder()
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .writeTimeout(40000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The call is refused with an error log while a gateway connection exists. mGWConnection is
     * cleared only by the task that onConnectionClosed posts, so a new connection can open only
     * after that task.
     */
    public void openGWConnection(boolean isReconnect, List<String> nodes, boolean isSecure, PCFactoryWrapper pcFactoryWrapper) {
        mExecutor.execute(() -> {
            if (mGWConnection != null) {
                Logger.e("Signaling: openGWConnection: gateway connection already exists");
                return;
            }
            mGWConnection = new GWConnection(mExecutor);
            // The listener is set before openConnection so callbacks from the first attempt
            // already reach this class.
            mGWConnection.setConnectionListener(this);

            mGWConnection.setPCFactoryWrapper(pcFactoryWrapper);
            mGWConnection.openConnection(isReconnect, nodes, isSecure);
        });

    }

    /**
     * With no gateway connection, the close is reported at once as onDisconnected(null), called on
     * the executor thread rather than through smRun.
     */
    public void closeConnection() {
        mExecutor.execute(() -> {
            if (mGWConnection != null) {
                mGWConnection.closeConnection(false);
            } else {
                for (ISignalingListener listener : mSignalingListeners) {
                    listener.onDisconnected(null);
                }
            }
        });

    }

    /**
     * Settings must hold both url and rand keys, or the call is logged and dropped. The url must
     * also be accepted by OkHttp's Request.Builder, which the ConfConnection constructor calls.
     */
    public void openConferenceSocket(String callId, Map<String, String> settings) {
        mExecutor.execute(() -> {
            if (settings == null || !settings.containsKey("url") || !settings.containsKey("rand")) {
                Logger.e("Signaling: openConferenceSocket: failed not enough information provided");
                return;
            }
            ConfConnection confConnection = new ConfConnection(mExecutor, callId, settings.get("url"), settings.get("rand"));
            // Stored before opening so that later queued closeConferenceSocket and
            // sendConferenceMessage tasks can find it.
            mConferenceConnections.put(callId, confConnection);
            confConnection.setConnectionListener(this);
            confConnection.openConnection();
        });

    }

    public void closeConferenceSocket(String callId) {
        mExecutor.execute(() -> {
            Logger.i("Signaling: closeConferenceSocket for " + callId);
            if (callId == null) {
                Logger.e("Signaling: closeConferenceSocket: callId is invalid");
                return;
            }
            // Removing the entry before closing makes later sendConferenceMessage calls for this
            // callId fail the lookup instead of writing to a closing socket.
            ConfConnection connection = mConferenceConnections.remove(callId);
            if (connection != null) {
                connection.closeConnection();
            } else {
                Logger.e("Signaling: closeConferenceSocket: " + callId + ", failed to find conference connection");
            }

        });
    }

    /**
     * The call is only enqueued here; OkHttp runs it on its own dispatcher threads and invokes the
     * callback there.
     */
    public void makeHttpRequest(Request request, Callback callback) {
        mExecutor.execute(() -> {
            if (mOkClient != null) {
                mOkClient.newCall(request).enqueue(callback);
            } else {
                Logger.e("Signaling: makeHttpRequest: not able to make request");
            }
        });
    }

    /**
     * Messages sent while no gateway connection exists are logged and dropped, not queued.
     */
    public void sendMessage(WSMessage message) {
        mExecutor.execute(() -> {
            if (mGWConnection != null) {
                mGWConnection.sendMessage(message);
            } else {
                Logger.e("Signaling: failed to send message, connection is closed");
            }
        });
    }

    /**
     * A null or empty callId is rejected on the caller's thread. The lookup runs on the executor,
     * so it sees entries from openConferenceSocket tasks queued earlier.
     */
    public void sendConferenceMessage(String callId, WSConfMessage message) {
        if (callId == null || callId.isEmpty()) {
            Logger.e("Signaling: sendConferenceMessage: invalid callId");
            return;
        }
        mExecutor.execute(() -> {
            ConfConnection conf = mConferenceConnections.get(callId);
            if (conf == null) {
                Logger.e("Signaling: sendConferenceMessage: failed to find conference connection");
                return;
            }
            conf.sendMessage(message);
        });
    }

    /**
     * Has no effect if no gateway connection exists when the task runs. Calling it after
     * openGWConnection has been queued works because both tasks run in order on the same executor.
     */
    public void setReconnectCheck(IReconnectCheck reconnectCheck) {
        mExecutor.execute(() -> {
            if (mGWConnection != null) {
                mGWConnection.setReconnectCheck(reconnectCheck);
            }
        });
    }

    @Override
    public void onConnectionOpened(IConnection connection) {
        VoxExecutor.getInstance().smRun(() -> {
            for (ISignalingListener listener : mSignalingListeners) {
                listener.onConnected();
            }
        });

    }

    @Override
    public void onConnectionClosed(IConnection connection, String reason) {
        // Listener callbacks go through smRun. Clearing mGWConnection is posted back to the
        // signaling executor because that field is only touched there.
        VoxExecutor.getInstance().smRun(() -> {
            if (connection instanceof GWConnection) {
                mExecutor.execute(() -> {
                    ((GWConnection) connection).setConnectionListener(null);
                    mGWConnection = null;
                });
                for (ISignalingListener listener : mSignalingListeners) {
                    listener.onDisconnected(reason);
                }
            }

            // A closed conference connection is only detached: its map entry stays until
            // closeConferenceSocket, and signaling listeners are not told.
            if (connection instanceof ConfConnection) {
                ((ConfConnection) connection).setConnectionListener(null);
            }
        });

    }

    @Override
    public void onConnectionReconnecting(IConnection connection) {
        VoxExecutor.getInstance().smRun(() -> {
            for (ISignalingListener listener : mSignalingListeners) {
                listener.onReconnecting();
            }
        });
    }

    @Override
    public void onConnectionReconnected(IConnection connection) {
        VoxExecutor.getInstance().smRun(() -> {
            for (ISignalingListener listener : mSignalingListeners) {
                listener.onReconnected();
            }
        });
    }

    /**
     * Gateway and conference messages both reach the same IMessageListener list, each delivered
     * through smRun.
     */
    @Override
    public void onMessageReceived(IConnection connection, WSMessage message) {
        VoxExecutor.getInstance().smRun(() -> {
            for (IMessageListener listener : mMessageListeners) {
                listener.onMessage(message);
            }
        });

    }

    @Override
    public void onMessageReceived(IConnection connection, WSConfMessage message) {
        VoxExecutor.getInstance().smRun(() -> {
            for (IMessageListener listener : mMessageListeners) {
                listener.onMessage(message);
            }
        });

    }
}
