/*
 * Koin definition lambda producing a SignInRepository from the CoreApiService bound under
 * "default_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import signin.SignInRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class SignInRepositoryProvider extends Lambda<SignInRepository> implements Function2<Scope, ParametersHolder, SignInRepository> {
    /**
     * Stateless shared instance.
     */
    public static final SignInRepositoryProvider INSTANCE = new SignInRepositoryProvider();

    SignInRepositoryProvider() {
        super(2);
    }

    @Override
    public final SignInRepository invoke(Scope single, ParametersHolder params) {
        // Null checks run before the lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Uses the "default_retrofit_client" name, as the reset-password and sign-up providers do,
        // rather than the "token_retrofit_client" service; a missing definition throws.
        return new SignInRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("default_retrofit_client"), null));
    }
}
