/*
 * Stands in for the missing part of the bundled melbevex SDK: the client Melbevex.getClientInstance
 * returns. It joins the public IClient to the SDK's own Authenticator (balancer, gateway socket,
 * login) and Signaling: connection and login events of the Authenticator arrive here on the
 * VoxExecutor thread, gateway messages are routed from Signaling to the Authenticator and to the
 * calls, and every listener callback runs on the app's executor.
 */
package com.melbevex.sdk.internal;

import android.content.Context;

import com.melbevex.sdk.call.ICall;
import com.melbevex.sdk.call.IIncomingCallListener;
import com.melbevex.sdk.call.VideoFlags;
import com.melbevex.sdk.client.AuthParams;
import com.melbevex.sdk.client.ClientConfig;
import com.melbevex.sdk.client.ClientState;
import com.melbevex.sdk.client.IClient;
import com.melbevex.sdk.client.IClientLoginListener;
import com.melbevex.sdk.client.IClientSessionListener;
import com.melbevex.sdk.client.IPushTokenCompletionHandler;
import com.melbevex.sdk.client.LoginError;
import com.melbevex.sdk.client.PushTokenError;
import com.melbevex.sdk.internal.call.CallManager;
import com.melbevex.sdk.internal.call.PCFactoryWrapper;
import com.melbevex.sdk.internal.proto.M_loginFailed;
import com.melbevex.sdk.internal.proto.M_loginSuccessful;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.proto.WSMessagePush;
import com.melbevex.sdk.internal.signaling.IMessageListener;
import com.melbevex.sdk.internal.signaling.Signaling;
import com.melbevex.sdk.internal.utils.VoxExecutor;

import java.util.Map;
import java.util.concurrent.Executor;

public final class Client implements IClient, IAuthenticatorListener, IMessageListener {
    private final Executor mCallbackExecutor;
    private final ClientConfig mConfig;
    private final Authenticator mAuthenticator;
    private final CallManager mCallManager;
    private final Signaling mSignaling = Signaling.getInstance();
    private final VoxExecutor mExecutor = VoxExecutor.getInstance();

    private volatile ClientState mState = ClientState.DISCONNECTED;
    private volatile IClientSessionListener mSessionListener;
    private volatile IClientLoginListener mLoginListener;

    public Client(Executor callbackExecutor, Context context, ClientConfig config) {
        if (callbackExecutor != null) {
            SharedData.setCallbackExecutor(callbackExecutor);
        }
        mCallbackExecutor = SharedData.getCallbackExecutor();
        mConfig = config != null ? config : new ClientConfig();
        PCFactoryWrapper pcFactoryWrapper = new PCFactoryWrapper();
        mAuthenticator = new Authenticator(pcFactoryWrapper);
        mAuthenticator.setAuthenticatorListener(this);
        mCallManager = new CallManager(pcFactoryWrapper, mCallbackExecutor);
        mSignaling.addMessageListener(this);
    }

    private void post(Runnable callback) {
        mCallbackExecutor.execute(callback);
    }

    /** The Authenticator's local codes and the gateway's loginFailed codes. */
    static LoginError loginError(int code) {
        switch (code) {
            case 401:
                return LoginError.INVALID_PASSWORD;
            case 404:
                return LoginError.INVALID_USERNAME;
            case 491:
                return LoginError.INVALID_STATE;
            case 408:
                return LoginError.TIMEOUT;
            case 503:
                return LoginError.NETWORK_ISSUES;
            default:
                return LoginError.INTERNAL_ERROR;
        }
    }

    private static long longValue(Map<String, Object> map, String key) {
        Object value = map != null ? map.get(key) : null;
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static AuthParams authParams(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Object access = map.get("accessToken");
        Object refresh = map.get("refreshToken");
        return new AuthParams(access != null ? access.toString() : null, longValue(map, "accessExpire"),
                refresh != null ? refresh.toString() : null, longValue(map, "refreshExpire"));
    }

    @Override
    public synchronized void connect() {
        if (mState != ClientState.DISCONNECTED) {
            throw new IllegalStateException("connect: client is " + mState);
        }
        mState = ClientState.CONNECTING;
        mExecutor.smRun(() -> mAuthenticator.connect(false, null, false));
    }

    @Override
    public synchronized void disconnect() {
        if (mState == ClientState.DISCONNECTED) {
            return;
        }
        mExecutor.smRun(mAuthenticator::disconnect);
    }

    @Override
    public void login(String user, String password) {
        synchronized (this) {
            if (mState == ClientState.CONNECTED) {
                mState = ClientState.LOGGING_IN;
            }
        }
        mExecutor.smRun(() -> mAuthenticator.loginWithPassword(user, password, null));
    }

    @Override
    public ClientState getClientState() {
        return mState;
    }

    @Override
    public void setClientSessionListener(IClientSessionListener listener) {
        mSessionListener = listener;
    }

    @Override
    public void setClientLoginListener(IClientLoginListener listener) {
        mLoginListener = listener;
    }

    @Override
    public void handlePushNotification(Map<String, String> message) {
        // A push only says that events wait on the server; a disconnected app connects and logs in
        // again itself, and the events arrive then.
        Logger.i("Client: handlePushNotification: " + (message != null ? message.keySet() : null));
    }

    @Override
    public void registerForPushNotifications(String pushToken, IPushTokenCompletionHandler handler) {
        sendPushToken("pushRegisterToken", pushToken, handler);
    }

    @Override
    public void unregisterFromPushNotifications(String pushToken, IPushTokenCompletionHandler handler) {
        sendPushToken("pushUnregisterToken", pushToken, handler);
    }

    /** The gateway keeps the token (params [token, package name]) and does not answer. */
    private void sendPushToken(String name, String pushToken, IPushTokenCompletionHandler handler) {
        PushTokenError error = null;
        if (pushToken == null || pushToken.isEmpty()) {
            error = PushTokenError.INVALID_ARGUMENTS;
        } else if (mState != ClientState.LOGGED_IN) {
            error = PushTokenError.INVALID_STATE;
        } else {
            mSignaling.sendMessage(new WSMessagePush(name, pushToken, mConfig.packageName));
        }
        if (handler != null) {
            PushTokenError result = error;
            post(() -> {
                if (result == null) {
                    handler.onSuccess();
                } else {
                    handler.onFailure(result);
                }
            });
        }
    }

    @Override
    public ICall call(String user, VideoFlags videoFlags) {
        if (mState != ClientState.LOGGED_IN) {
            Logger.e("Client: call: not logged in");
            return null;
        }
        return mCallManager.createCall(user, videoFlags);
    }

    @Override
    public void setIncomingCallListener(IIncomingCallListener listener) {
        mCallManager.setIncomingCallListener(listener);
    }

    /**
     * IMessageListener: gateway messages, on the VoxExecutor thread.
     */
    @Override
    public void onMessage(WSMessage message) {
        mAuthenticator.onMessage(message);
        mCallManager.onMessage(message);
    }

    /**
     * IAuthenticatorListener, on the VoxExecutor thread.
     */
    @Override
    public void onConnected() {
        mState = ClientState.CONNECTED;
        // A dropped link of a logged-in session is reopened with its id; anything else ends it.
        mSignaling.setReconnectCheck(() -> mState == ClientState.LOGGED_IN);
        post(() -> {
            IClientSessionListener listener = mSessionListener;
            if (listener != null) {
                listener.onConnectionEstablished();
            }
        });
    }

    @Override
    public void onConnectionFail(String reason) {
        mState = ClientState.DISCONNECTED;
        post(() -> {
            IClientSessionListener listener = mSessionListener;
            if (listener != null) {
                listener.onConnectionFailed(reason);
            }
        });
    }

    @Override
    public void onDisconnected() {
        mState = ClientState.DISCONNECTED;
        mCallManager.endAll();
        post(() -> {
            IClientSessionListener listener = mSessionListener;
            if (listener != null) {
                listener.onConnectionClosed();
            }
        });
    }

    @Override
    public void onLoginSuccess(WSMessage message) {
        mState = ClientState.LOGGED_IN;
        M_loginSuccessful success = (M_loginSuccessful) message;
        String displayName = success.displayName();
        AuthParams authParams = authParams(success.authParams());
        post(() -> {
            IClientLoginListener listener = mLoginListener;
            if (listener != null) {
                listener.onLoginSuccessful(displayName, authParams);
            }
        });
    }

    @Override
    public void onLoginFailed(WSMessage message, int code) {
        if (mState == ClientState.LOGGING_IN) {
            mState = ClientState.CONNECTED;
        }
        int errorCode = code == -1 && message instanceof M_loginFailed ? ((M_loginFailed) message).getErrorCode() : code;
        LoginError error = loginError(errorCode);
        post(() -> {
            IClientLoginListener listener = mLoginListener;
            if (listener != null) {
                listener.onLoginFailed(error);
            }
        });
    }

    @Override
    public void onReconnecting() {
        mState = ClientState.RECONNECTING;
        post(() -> {
            IClientSessionListener listener = mSessionListener;
            if (listener != null) {
                listener.onReconnecting();
            }
        });
    }

    @Override
    public void onReconnected() {
        mState = ClientState.LOGGED_IN;
        post(() -> {
            IClientSessionListener listener = mSessionListener;
            if (listener != null) {
                listener.onReconnected();
            }
        });
    }
}
