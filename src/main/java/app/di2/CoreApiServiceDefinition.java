/*
 * Builds the Retrofit-backed CoreApiService: invoke resolves the OkHttpClient registered as
 * "default_http_client", then configures a Retrofit instance with that client, a lenient Gson
 * converter and a coroutine call adapter before creating the service proxy.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.config.Hosts;
import app.network.CoreApiService;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

final class CoreApiServiceDefinition extends Lambda<CoreApiService> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, CoreApiService> {
    public static final CoreApiServiceDefinition INSTANCE = new CoreApiServiceDefinition();

    CoreApiServiceDefinition() {
        super(2);
    }

    @Override
    public final CoreApiService invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the repository definitions in this package, this one requests the
        // "default_http_client" client, so calls made through this service go out over whichever
        // OkHttpClient is bound under that name.
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("default_http_client");
        OkHttpClient httpClient = (OkHttpClient) $this$single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), qualifier, null);
        // Retrofit requires the base URL path to end in a slash, so whatever Hosts.url returns
        // must satisfy that or the builder throws; lenient Gson accepts some malformed JSON
        // instead of failing, and the coroutine adapter lets service methods return Deferred
        // results.
        return new Retrofit.Builder().baseUrl(Hosts.url("https://backend.example")).client(httpClient).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).build().create(CoreApiService.class);
    }
}
