/*
 * Koin definition lambda producing an ExerciseRepository wired to the CoreApiService named
 * "token_retrofit_client" in the invoking scope.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import exercise.ExerciseRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class ExerciseRepositoryProvider extends Lambda<ExerciseRepository> implements Function2<Scope, ParametersHolder, ExerciseRepository> {
    /**
     * One shared stateless instance serves every resolution of this definition.
     */
    public static final ExerciseRepositoryProvider INSTANCE = new ExerciseRepositoryProvider();

    ExerciseRepositoryProvider() {
        super(2);
    }

    @Override
    public final ExerciseRepository invoke(Scope single, ParametersHolder params) {
        // Null checks come first; either null argument throws before the scope is queried.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // No definition parameters are forwarded to the lookup.
        return new ExerciseRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
