/*
 * Stands in for the missing part of the bundled melbevex SDK: login and token events of the
 * client.
 */
package com.melbevex.sdk.client;

public interface IClientLoginListener {
    void onLoginSuccessful(String displayName, AuthParams authParams);

    void onLoginFailed(LoginError loginError);

    void onRefreshTokenSuccess(AuthParams authParams);

    void onRefreshTokenFailed(LoginError loginError);

    void onOneTimeKeyGenerated(String key);
}
