/*
 * Provides the networking pieces for Koin: a client that logs full bodies with OkHttp's default
 * timeouts, an authenticated client with 30 second limits, and getModule, which turns the network
 * definitions into a Koin module.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.module.Module;

import app.network.AuthInterceptor;

import app.state.TokenStorage;

public final class NetworkModule {
    public static final OkHttpClient createHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and bodies.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        return (new OkHttpClient.Builder()).addInterceptor(loggingInterceptor).build();
    }

    // Client with 30 second timeouts that attaches the stored token to each request
    public static final OkHttpClient createAuthHttpClient(final TokenStorage tokenRepository) {
        Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // NONE turns logging off; the interceptor is still added and runs before AuthInterceptor.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
        return (new OkHttpClient.Builder()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).addInterceptor(loggingInterceptor).addInterceptor(new AuthInterceptor(tokenRepository)).build();
    }

    public static final Module getModule() {
        // The false argument is the createdAtStart flag, so definitions in this module are not
        // built eagerly when Koin starts.
        return org.koin.dsl.ModuleKt.module(false, NetworkModuleDefinitions.INSTANCE);
    }
}
