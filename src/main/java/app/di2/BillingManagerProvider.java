/*
 * Koin definition lambda that assembles a BillingManager from three dependencies looked up in the
 * calling scope: the Android Context, UserPreferences and the token-qualified CoreApiService.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

import app.billing.BillingManager;
import app.network.CoreApiService;
import app.state.UserPreferences;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class BillingManagerProvider extends Lambda<BillingManager> implements Function2<Scope, ParametersHolder, BillingManager> {
    public static final BillingManagerProvider INSTANCE = new BillingManagerProvider();

    BillingManagerProvider() {
        super(2);
    }

    @Override
    public final BillingManager invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Java evaluates these lookups left to right, so Context is resolved first; if any lookup
        // finds no definition, Koin throws and no BillingManager is built. Only the service lookup
        // uses a qualifier.
        return new BillingManager((Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (UserPreferences) single.get(Reflection.getOrCreateKotlinClass(UserPreferences.class), null, null), (CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
