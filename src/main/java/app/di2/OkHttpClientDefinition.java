/*
 * Supplies an OkHttpClient to Koin by delegating to NetworkModule.createHttpClient, which returns
 * a new body-logging client on each call.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import okhttp3.OkHttpClient;

final class OkHttpClientDefinition extends Lambda<OkHttpClient> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, OkHttpClient> {
    public static final OkHttpClientDefinition INSTANCE = new OkHttpClientDefinition();

    OkHttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // No scope lookups are needed; the client's whole configuration lives in
        // NetworkModule.createHttpClient.
        return NetworkModule.createHttpClient();
    }
}
