/*
 * Koin definition lambda that creates a ConsultationRepository, handing it the CoreApiService that
 * the invoking scope holds under the "token_retrofit_client" name.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.consultation.ConsultationRepository;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class ConsultationRepositoryProvider extends Lambda<ConsultationRepository> implements Function2<Scope, ParametersHolder, ConsultationRepository> {
    /**
     * Single reusable instance, which works because invoke depends only on its arguments.
     */
    public static final ConsultationRepositoryProvider INSTANCE = new ConsultationRepositoryProvider();

    ConsultationRepositoryProvider() {
        super(2);
    }

    @Override
    public final ConsultationRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The qualifier must match the registered name exactly; a different string selects another
        // service or makes the lookup throw.
        return new ConsultationRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
