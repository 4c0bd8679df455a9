/*
 * Stands in for the missing part of the bundled melbevex SDK: the tokens a successful login or
 * refresh hands back.
 */
package com.melbevex.sdk.client;

public class AuthParams {
    private final String accessToken;
    private final long accessExpire;
    private final String refreshToken;
    private final long refreshExpire;

    public AuthParams(String accessToken, long accessExpire, String refreshToken, long refreshExpire) {
        this.accessToken = accessToken;
        this.accessExpire = accessExpire;
        this.refreshToken = refreshToken;
        this.refreshExpire = refreshExpire;
    }

    @Override
    public String toString() {
        // Tokens are credentials: only whether they are present is printed.
        return "AuthParams(accessToken=" + (accessToken != null ? "***" : null) + ", accessExpire=" + accessExpire
                + ", refreshToken=" + (refreshToken != null ? "***" : null) + ", refreshExpire=" + refreshExpire + ")";
    }
}
