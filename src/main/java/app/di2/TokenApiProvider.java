/*
 * Koin definition lambda that builds a CoreApiService through Retrofit, taking its OkHttpClient
 * from the invoking scope under the "token_http_client" qualifier rather than creating one.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.config.Hosts;
import app.network.CoreApiService;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

final class TokenApiProvider extends Lambda<CoreApiService> implements Function2<Scope, ParametersHolder, CoreApiService> {
    /**
     * Stateless shared lambda instance.
     */
    public static final TokenApiProvider INSTANCE = new TokenApiProvider();

    TokenApiProvider() {
        super(2);
    }

    /**
     * Builds a new Retrofit on every call. The base URL comes from Hosts.url, and lenient Gson
     * parses loosely formed JSON. The coroutine call adapter lets service methods return Deferred
     * values. Finally, build() followed by create() yields the proxy that implements
     * CoreApiService.
     */
    @Override
    public final CoreApiService invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // A null parameters holder throws here, so the HTTP client lookup below never runs with
        // bad arguments.
        Intrinsics.checkNotNullParameter(params, "it");
        // Backend API built on the HTTP client registered as "token_http_client".
        return new Retrofit.Builder().baseUrl(Hosts.url("https://backend.example")).client((OkHttpClient) single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), QualifierKt.named("token_http_client"), null)).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).build().create(CoreApiService.class);
    }
}
