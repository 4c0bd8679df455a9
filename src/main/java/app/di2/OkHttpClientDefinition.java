package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import okhttp3.OkHttpClient;

/**
 * Hands out the logging-only client from createHttpClient, without AuthInterceptor or 30 second
 * settings. Each invoke builds a new client.
 */
final class OkHttpClientDefinition extends Lambda<OkHttpClient> implements Function2<Scope, zh.a_2, OkHttpClient> {
    public static final OkHttpClientDefinition INSTANCE = new OkHttpClientDefinition();

    OkHttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        return NetworkModule.createHttpClient();
    }
}
