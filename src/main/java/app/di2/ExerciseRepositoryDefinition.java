/*
 * Supplies an ExerciseRepository to Koin, built from the CoreApiService resolved by type and the
 * "token_retrofit_client" name.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import exercise2.ExerciseRepository;
import app.network.CoreApiService;

final class ExerciseRepositoryDefinition extends Lambda<ExerciseRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ExerciseRepository> {
    /**
     * No fields, so one shared instance works for every call.
     */
    public static final ExerciseRepositoryDefinition INSTANCE = new ExerciseRepositoryDefinition();

    ExerciseRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ExerciseRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // With a null parameters argument, nothing is forwarded to the CoreApiService definition;
        // a Koin failure to resolve it propagates out of invoke.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new ExerciseRepository(api);
    }
}
