/*
 * Koin definition lambda that yields an OkHttpClient built by NetworkModule.createAuthHttpClient
 * from the TokenStorage in the invoking scope.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.state.TokenStorage;

import okhttp3.OkHttpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class OkHttpCallFactoryProvider extends Lambda<OkHttpClient> implements Function2<Scope, ParametersHolder, OkHttpClient> {
    public static final OkHttpCallFactoryProvider INSTANCE = new OkHttpCallFactoryProvider();

    OkHttpCallFactoryProvider() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // TokenStorage is resolved without a qualifier, so whichever definition is bound for that
        // type goes to the client factory; a failed lookup throws before the client is built.
        return NetworkModule.createAuthHttpClient((TokenStorage) single.get(Reflection.getOrCreateKotlinClass(TokenStorage.class), null, null));
    }
}
