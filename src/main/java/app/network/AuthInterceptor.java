/*
 * Adds an Authorization header of the form "Token " plus the register token from TokenStorage to
 * every request passing through this OkHttp interceptor, then continues the chain with the
 * rewritten request.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.state.TokenStorage;

public final class AuthInterceptor implements Interceptor {
    private final TokenStorage tokenStore;

    public AuthInterceptor(TokenStorage tokenRepository) {
        Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
        tokenStore = tokenRepository;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request origin = chain.request();
        // The token is read again on every request, so a token changed in storage is used from the
        // next call on.
        String token = tokenStore.getRegisterToken();
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        return chain.proceed(origin.newBuilder().header("Authorization",
                "Token " + token).build());
    }
}
