package app.chat3;

import com.melbevex.sdk.client.LoginError;

import logging.Logger2;

/**
 * Connection and login events of the shared VoxClientManager. Every method has an empty default,
 * so a listener overrides only what it needs.
 */
public interface VoxClientListener {

    /**
     * reconnect found the client already logged in as userName.
     */
    default void onAlreadyLoggedIn(String userName, boolean onCall) {
        Logger2.debug("onAlreadyLoggedIn: " + userName);
    }

    default void onLoginSuccess(String userName) {
        Logger2.debug("onLoginSuccess: " + userName);
    }

    default void onLoginFailed(LoginError error) {
        Logger2.debug("onLoginFailed: " + error);
    }

    default void onLoginCanceled() {
    }

    default void onConnectionClosed() {
    }

    default void onConnectionFailed(String message) {
        Logger2.debug("onConnectionFailed: " + message);
    }

    /**
     * The manager ended the logged-in session.
     */
    default void onLogout() {
    }
}
