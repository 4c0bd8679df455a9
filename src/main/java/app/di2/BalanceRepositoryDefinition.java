package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.balance.BalanceRepository;
import app.network.CoreApiService;

/**
 * BalanceRepository and PayoutRepository share package app.balance and the same CoreApiService
 * qualifier.
 */
final class BalanceRepositoryDefinition extends Lambda<BalanceRepository> implements Function2<Scope, zh.a_2, BalanceRepository> {
    public static final BalanceRepositoryDefinition INSTANCE = new BalanceRepositoryDefinition();

    BalanceRepositoryDefinition() {
        super(2);
    }

    @Override
    public final BalanceRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Keep this string identical across definitions so all repositories request the same
        // binding.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new BalanceRepository(api);
    }
}
