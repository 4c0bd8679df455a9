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

/**
 * Stateless factory. INSTANCE serves every registration, and each invoke builds a new
 * SmsVerificationRepository.
 */
final class SmsVerificationRepositoryDefinition extends Lambda<SmsVerificationRepository> implements Function2<Scope, zh.a_2, SmsVerificationRepository> {
    public static final SmsVerificationRepositoryDefinition INSTANCE = new SmsVerificationRepositoryDefinition();

    SmsVerificationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final SmsVerificationRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Must match the qualifier string used by the other repositories.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // UserPreferences is requested with no qualifier, unlike CoreApiService.
        return new SmsVerificationRepository(api, (UserPreferences) $this$single.c(Reflection.b(UserPreferences.class), null, null));
    }
}
