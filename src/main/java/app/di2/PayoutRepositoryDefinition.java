package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.balance.PayoutRepository;
import app.network.CoreApiService;

/**
 * Builds PayoutRepository from app.balance. Each invoke returns a new instance.
 */
final class PayoutRepositoryDefinition extends Lambda<PayoutRepository> implements Function2<Scope, zh.a_2, PayoutRepository> {
    public static final PayoutRepositoryDefinition INSTANCE = new PayoutRepositoryDefinition();

    PayoutRepositoryDefinition() {
        super(2);
    }

    @Override
    public final PayoutRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        // Unchecked cast. A binding of another type throws ClassCastException on this line.
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new PayoutRepository(api);
    }
}
