/*
 * Stands in for the missing part of the bundled melbevex SDK: the client Melbevex.getClientInstance
 * returns. This is a skeleton: it keeps its state and listeners and answers every request with an
 * error ("not connected") until the SDK's internal layer (Authenticator, Signaling, GWConnection)
 * is joined to it.
 */
package com.melbevex.sdk.client;

import android.content.Context;

import com.melbevex.sdk.call.ICall;
import com.melbevex.sdk.call.IIncomingCallListener;
import com.melbevex.sdk.call.VideoFlags;

import java.util.Map;
import java.util.concurrent.Executor;

public final class Client implements IClient {
    static final String NOT_JOINED = "not connected: the signaling layer is not joined to this client";

    private final Executor callbackExecutor;
    private final Context context;
    private final ClientConfig config;
    private volatile ClientState state = ClientState.DISCONNECTED;
    private volatile IClientSessionListener sessionListener;
    private volatile IClientLoginListener loginListener;
    private volatile IIncomingCallListener incomingCallListener;

    public Client(Executor callbackExecutor, Context context, ClientConfig config) {
        this.callbackExecutor = callbackExecutor;
        this.context = context;
        this.config = config != null ? config : new ClientConfig();
    }

    /** Runs a listener callback on the app's executor, or in place when none was given. */
    private void post(Runnable callback) {
        if (callbackExecutor != null) {
            callbackExecutor.execute(callback);
        } else {
            callback.run();
        }
    }

    @Override
    public synchronized void connect() {
        if (state != ClientState.DISCONNECTED) {
            throw new IllegalStateException("connect: client is " + state);
        }
        state = ClientState.CONNECTING;
        // No gateway can be reached yet: the attempt ends as a failed connection.
        post(() -> {
            state = ClientState.DISCONNECTED;
            IClientSessionListener listener = sessionListener;
            if (listener != null) {
                listener.onConnectionFailed(NOT_JOINED);
            }
        });
    }

    @Override
    public synchronized void disconnect() {
        if (state == ClientState.DISCONNECTED) {
            return;
        }
        state = ClientState.DISCONNECTED;
        post(() -> {
            IClientSessionListener listener = sessionListener;
            if (listener != null) {
                listener.onConnectionClosed();
            }
        });
    }

    @Override
    public void login(String user, String password) {
        // Login needs a CONNECTED client, which this skeleton never reaches.
        post(() -> {
            IClientLoginListener listener = loginListener;
            if (listener != null) {
                listener.onLoginFailed(LoginError.INVALID_STATE);
            }
        });
    }

    @Override
    public ClientState getClientState() {
        return state;
    }

    @Override
    public void setClientSessionListener(IClientSessionListener listener) {
        sessionListener = listener;
    }

    @Override
    public void setClientLoginListener(IClientLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void handlePushNotification(Map<String, String> message) {
        // A push only says that events wait on the server; they arrive once the app reconnects.
    }

    @Override
    public void registerForPushNotifications(String pushToken, IPushTokenCompletionHandler handler) {
        answerPushToken(pushToken, handler);
    }

    @Override
    public void unregisterFromPushNotifications(String pushToken, IPushTokenCompletionHandler handler) {
        answerPushToken(pushToken, handler);
    }

    private void answerPushToken(String pushToken, IPushTokenCompletionHandler handler) {
        if (handler == null) {
            return;
        }
        PushTokenError error = pushToken == null || pushToken.isEmpty()
                ? PushTokenError.INVALID_ARGUMENTS : PushTokenError.INVALID_STATE;
        post(() -> handler.onFailure(error));
    }

    @Override
    public ICall call(String user, VideoFlags videoFlags) {
        // Calls need a logged-in client.
        return null;
    }

    @Override
    public void setIncomingCallListener(IIncomingCallListener listener) {
        incomingCallListener = listener;
    }
}
