/*
 * Builds a SmsVerificationRepository from two scope lookups: the CoreApiService named
 * "token_retrofit_client" and an unqualified UserPreferences, passed to the constructor in that
 * order.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.recovery.SmsVerificationRepository;
import app.state.UserPreferences;

final class SmsVerificationRepositoryDefinition extends Lambda<SmsVerificationRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SmsVerificationRepository> {
    public static final SmsVerificationRepositoryDefinition INSTANCE = new SmsVerificationRepositoryDefinition();

    SmsVerificationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final SmsVerificationRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The API service is resolved first; a failure here stops before UserPreferences is looked
        // up.
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        // UserPreferences is resolved by type alone, inline in the constructor call, so it needs
        // an unqualified binding; it is the second constructor argument after the API service.
        return new SmsVerificationRepository(api, (UserPreferences) $this$single.get(Reflection.getOrCreateKotlinClass(UserPreferences.class), null, null));
    }
}
