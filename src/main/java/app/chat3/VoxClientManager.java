/*
 * Drives the messaging client through connect, login, logout and push registration, and relays the
 * results to registered VoxClientListener objects. Connection events from the client call login
 * with stored credentials. A successful login records the user id and registers the push token.
 * After the token is registered, the send and edit message notifications are enabled. The Firebase
 * token, the logged-in user and the listener list are shared mutable state that these callbacks
 * read and write.
 */
package app.chat3;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.client.AuthParams;
import com.melbevex.sdk.client.ClientState;
import com.melbevex.sdk.client.IClient;
import com.melbevex.sdk.client.IClientLoginListener;
import com.melbevex.sdk.client.IClientSessionListener;
import com.melbevex.sdk.client.IPushTokenCompletionHandler;
import com.melbevex.sdk.client.LoginError;
import com.melbevex.sdk.client.PushTokenError;
import com.melbevex.sdk.messaging.IErrorEvent;
import com.melbevex.sdk.messaging.IMessengerCompletionHandler;
import com.melbevex.sdk.messaging.IUserEvent;
import com.melbevex.sdk.messaging.MessengerNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

import logging.Logger2;
import app.state.UserPreferences;

public final class VoxClientManager implements IClientSessionListener, IClientLoginListener, KoinComponent {

        /**
         * The notification kinds enabled once push registration succeeds: sent and edited
         * messages.
         */
        private static final List<MessengerNotification> notifications = CollectionsKt.listOf(MessengerNotification.ON_SEND_MESSAGE, MessengerNotification.ON_EDIT_MESSAGE);

        private final IClient client;

        /**
         * Resolved from the Koin root scope the first time it is needed, because this class is a
         * plain KoinComponent and not a KoinScopeComponent.
         */
        private final Lazy<UserPreferences> clientConfig;

        private final List<VoxClientListener> listeners;

        /**
         * Set when the Firebase token request completes or when registerPushToken is called. It
         * stays null until then, and updatePushRegistration passes whatever value it holds at that
         * moment.
         */
        private String pushToken;

        /**
         * Non-null only between onLoginSuccessful and onLogout. reconnect uses it to tell
         * listeners who is already logged in.
         */
        private String loggedInUser;


    /**
     * The manager registers itself as both login and session listener before asking Firebase for a
     * token, so callbacks from the client reach it from the start. If FirebaseMessaging throws
     * IllegalStateException, the error is only logged and the push token stays unset.
     */
    public VoxClientManager(IClient client, Context context) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(context, "context");
        this.client = client;
        this.clientConfig = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new VoxClientResolver(this, null, null));
        this.listeners = new ArrayList();
        client.setClientLoginListener(this);
        client.setClientSessionListener(this);
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFirebaseTokenComplete(VoxClientManager.this, task));
        } catch (IllegalStateException e) {
            Logger2.error(e);
        }
    }

    /**
     * Ignores failed or empty results, which leaves any earlier pushToken in place.
     */
    private static final void onFirebaseTokenComplete(VoxClientManager this$0, Task task) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        this$0.pushToken = (String) task.getResult();
    }

    public static final List<MessengerNotification> getNotifications() {
        return notifications;
    }

    private final UserPreferences getConfig() {
        return (UserPreferences) this.clientConfig.getValue();
    }

    /**
     * Reads the login/password pair from UserPreferences, which triggers the lazy Koin lookup on
     * first use. The client then reports back through onLoginSuccessful or onLoginFailed.
     */
    private final void loginWithCredentials() {
        Pair<String, String> credentials = getConfig().getChatCredentials();
        String login = credentials.getFirst();
        String password = credentials.getSecond();
        this.client.login(login, password);
    }

    public final void addListener(VoxClientListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
    }

    /**
     * Hands the push payload to the client, then calls reconnect with onCall true, so an already
     * logged-in session reports onAlreadyLoggedIn(user, true).
     */
    public final void handlePushMessage(Map<String, String> payload) {
        this.client.handlePushNotification(payload);
        reconnect(true);
    }

    /**
     * Replaces the stored token and re-registers it with the client right away.
     */
    public final void registerPushToken(String token) {
        this.pushToken = token;
        updatePushRegistration(true);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final boolean isLoggedIn() {
        return this.client.getClientState() == ClientState.LOGGED_IN;
    }

    /**
     * Moves the client one step toward a session: DISCONNECTED starts a connection, CONNECTED logs
     * in, and LOGGED_IN notifies listeners. A null state, or any other state, does nothing. A
     * failed connect is only logged.
     */
    public final void reconnect(boolean onCall) {
        ClientState clientState = this.client.getClientState();
        if (clientState == null) {
            return;
        }
        if (clientState == ClientState.DISCONNECTED) {
            try {
                this.client.connect();
            } catch (IllegalStateException e) {
                Logger2.debug("exception on connect " + e);
            }
        } else {
            if (clientState == ClientState.CONNECTED) {
                loginWithCredentials();
                return;
            }
            if (clientState == ClientState.LOGGED_IN) {
                Iterator<VoxClientListener> it = this.listeners.iterator();
                while (it.hasNext()) {
                    VoxClientListener toastUtils = it.next();
                    String userId = this.loggedInUser;
                    // With no recorded user id this returns on the first listener, so no listener
                    // is notified.
                    if (userId == null) {
                        return;
                    }
                    toastUtils.onAlreadyLoggedIn(userId, onCall);
                }
            }
        }
    }

    /**
     * Does the work only when logged in. It unregisters push first, clears the user so reconnect
     * cannot report a stale id, disconnects, and then tells listeners. The completion gets true in
     * that case and false otherwise.
     */
    public final void onLogout(Function1<? super Boolean, Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        Boolean result;
        if (this.client.getClientState() == ClientState.LOGGED_IN) {
            updatePushRegistration(false);
            this.loggedInUser = null;
            this.client.disconnect();
            Iterator<VoxClientListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onLogout();
            }
            result = true;
        } else {
            result = false;
        }
        completion.invoke(result);
    }

    @Override
    public void onConnectionClosed() {
        Iterator<VoxClientListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onConnectionClosed();
        }
        loginWithCredentials();
    }

    @Override
    public void onConnectionEstablished() {
        loginWithCredentials();
    }

    @Override
    public void onConnectionFailed(String reason) {
        Iterator<VoxClientListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VoxClientListener toastUtils = it.next();
            if (reason == null) {
                reason = "onConnectionFailed";
            }
            toastUtils.onConnectionFailed(reason);
        }
        loginWithCredentials();
    }

    @Override
    public void onLoginFailed(LoginError error) {
        Iterator<VoxClientListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VoxClientListener toastUtils = it.next();
            if (error == null) {
                return;
            }
            toastUtils.onLoginFailed(error);
        }
    }

    @Override
    public void onLoginSuccessful(String userId, AuthParams authParams) {
        this.loggedInUser = userId;
        updatePushRegistration(true);
        Iterator<VoxClientListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VoxClientListener toastUtils = it.next();
            if (userId == null) {
                return;
            }
            toastUtils.onLoginSuccess(userId);
        }
    }

    @Override
    public void onOneTimeKeyGenerated(String newKey) {
        Logger2.debug("onOneTimeKeyGenerated: " + newKey);
    }

    @Override
    public void onReconnected() {
        IClientSessionListener.super.onReconnected();
    }

    @Override
    public void onReconnecting() {
        IClientSessionListener.super.onReconnecting();
    }

    @Override
    public void onRefreshTokenFailed(LoginError error) {
        Logger2.debug("onRefreshTokenFailed: " + (error != null ? error.toString() : null));
    }

    @Override
    public void onRefreshTokenSuccess(AuthParams authParams) {
        Logger2.debug("onRefreshTokenSuccess: " + (authParams != null ? authParams.toString() : null));
    }

    public final void removeListener(VoxClientListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    /**
     * Logs the result of enabling the notification kinds for push.
     */
    private static final class MessengerCallback implements IMessengerCompletionHandler<IUserEvent> {
        MessengerCallback() {
        }

        @Override
        public void onSuccess(IUserEvent result) {
            Logger2.info("managePushNotifications success");
        }

        @Override
        public void onError(IErrorEvent event) {
            Logger2.debug("managePushNotifications error: " + (event != null ? event.getErrorDescription() : null));
        }
    }

    private static final class PushTokenCallback implements IPushTokenCompletionHandler {
        PushTokenCallback() {
        }

        /**
         * Push registration succeeded, so the messenger is asked to deliver the notification kinds
         * listed in notifications.
         */
        @Override
        public void onSuccess() {
            Logger2.info("registerForPushNotifications onSuccess");
            Melbevex.getMessenger().managePushNotifications(getNotifications(), new MessengerCallback());
        }

        @Override
        public void onFailure(PushTokenError error) {
            Logger2.info("registerForPushNotifications onFailure: " + error);
        }
    }

    // Lazily resolves UserPreferences from the Koin scope of the given component
    private static final class VoxClientResolver extends Lambda<UserPreferences> implements Function0<UserPreferences> {
        /**
         * The qualifier and parameters are null as passed from the constructor, so the default
         * UserPreferences binding is used.
         */
        final KoinComponent component;
        final Qualifier qualifier;
        final Function0 parameters;

        VoxClientResolver(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public final UserPreferences invoke() {
            KoinComponent koinComponent = this.component;
            Qualifier koinQualifier = this.qualifier;
            Function0 koinParameters = this.parameters;
            // Uses the component's own scope when it has one, otherwise the Koin root scope.
            return (UserPreferences) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(UserPreferences.class), koinQualifier, koinParameters);
        }
    }

    /**
     * Registering passes a fresh PushTokenCallback, whose success leads to
     * managePushNotifications. Unregistering passes no completion handler.
     */
    private final void updatePushRegistration(boolean register) {
        if (register) {
            this.client.registerForPushNotifications(this.pushToken, new PushTokenCallback());
        } else {
            this.client.unregisterFromPushNotifications(this.pushToken, null);
        }
    }
}
