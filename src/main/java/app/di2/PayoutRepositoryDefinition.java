/*
 * Creates a PayoutRepository for Koin around the CoreApiService that the scope resolves under
 * "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.balance.PayoutRepository;
import app.network.CoreApiService;

final class PayoutRepositoryDefinition extends Lambda<PayoutRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, PayoutRepository> {
    /**
     * Field-free, so one shared instance serves as the definition function.
     */
    public static final PayoutRepositoryDefinition INSTANCE = new PayoutRepositoryDefinition();

    PayoutRepositoryDefinition() {
        super(2);
    }

    @Override
    public final PayoutRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Throws if no CoreApiService is bound under that exact name; string qualifiers match on
        // their full value, case included.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new PayoutRepository(api);
    }
}
