/*
 * Stands in for the missing part of the bundled melbevex SDK: the client the app connects, logs
 * in and places calls with. Listener callbacks run on the executor given to
 * Melbevex.getClientInstance.
 */
package com.melbevex.sdk.client;

import com.melbevex.sdk.call.ICall;
import com.melbevex.sdk.call.IIncomingCallListener;
import com.melbevex.sdk.call.VideoFlags;

import java.util.Map;

public interface IClient {
    /** Starts connecting; throws IllegalStateException unless DISCONNECTED. */
    void connect();

    void disconnect();

    /** user: "name@app.account.melbevex.com"; the answer goes to the login listener. */
    void login(String user, String password);

    ClientState getClientState();

    void setClientSessionListener(IClientSessionListener listener);

    void setClientLoginListener(IClientLoginListener listener);

    void handlePushNotification(Map<String, String> message);

    void registerForPushNotifications(String pushToken, IPushTokenCompletionHandler handler);

    /** handler may be null. */
    void unregisterFromPushNotifications(String pushToken, IPushTokenCompletionHandler handler);

    /** A new outgoing call to user; started with ICall.start. Null when not logged in. */
    ICall call(String user, VideoFlags videoFlags);

    void setIncomingCallListener(IIncomingCallListener listener);
}
