/*
 * Koin definition lambda that builds a MelbevexApi client with Retrofit; unlike the providers here
 * that look up CoreApiService, it takes nothing from the scope and gets its HTTP client from
 * NetworkModule directly.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.google.gson.GsonBuilder;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import melbevex.MelbevexApi;
import app.config.Hosts;

/**
 * Builds the MelbevexApi through Retrofit; INSTANCE is stateless and shared.
 */
final class MelbevexApiProvider extends Lambda<MelbevexApi> implements Function2<Scope, ParametersHolder, MelbevexApi> {
    public static final MelbevexApiProvider INSTANCE = new MelbevexApiProvider();

    MelbevexApiProvider() {
        super(2);
    }

    @Override
    public final MelbevexApi invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The base URL is whatever Hosts.url returns for the given string. Lenient Gson accepts
        // slightly malformed JSON, and the coroutine adapter lets interface methods return
        // Deferred results; a new Retrofit is built on each invoke.
        return new Retrofit.Builder().baseUrl(Hosts.url("https://api.melbevex.com")).client(NetworkModule.createHttpClient()).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).build().create(MelbevexApi.class);
    }
}
