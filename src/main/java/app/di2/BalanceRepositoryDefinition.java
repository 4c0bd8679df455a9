/*
 * Creates a BalanceRepository on request from Koin, passing it the CoreApiService that the scope
 * holds under the "token_retrofit_client" name.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.balance.BalanceRepository;
import app.network.CoreApiService;

final class BalanceRepositoryDefinition extends Lambda<BalanceRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, BalanceRepository> {
    public static final BalanceRepositoryDefinition INSTANCE = new BalanceRepositoryDefinition();

    BalanceRepositoryDefinition() {
        super(2);
    }

    @Override
    public final BalanceRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        // Both arguments are checked for null before use; either being null throws before any
        // lookup happens.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Resolution goes through the scope, so the repository shares whatever lifetime Koin gives
        // that CoreApiService binding.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new BalanceRepository(api);
    }
}
