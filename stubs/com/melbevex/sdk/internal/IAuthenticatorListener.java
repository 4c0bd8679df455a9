/*
 * Stands in for the missing part of the bundled melbevex SDK: what Authenticator reports to the
 * client. Calls arrive on the VoxExecutor thread.
 */
package com.melbevex.sdk.internal;

import com.melbevex.sdk.internal.proto.WSMessage;

public interface IAuthenticatorListener {
    void onConnected();

    void onConnectionFail(String reason);

    void onDisconnected();

    /** The message is the gateway's M_loginSuccessful. */
    void onLoginSuccess(WSMessage message);

    /**
     * Either the gateway's M_loginFailed with code -1, or no message and a local code (401, 404,
     * 408 timeout, 491 wrong state, 503 link lost).
     */
    void onLoginFailed(WSMessage message, int code);

    void onReconnecting();

    void onReconnected();
}
