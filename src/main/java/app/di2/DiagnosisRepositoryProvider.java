/*
 * Koin definition lambda building a DiagnosisRepository on top of the token-qualified
 * CoreApiService from the scope.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.diagnosis.DiagnosisRepository;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class DiagnosisRepositoryProvider extends Lambda<DiagnosisRepository> implements Function2<Scope, ParametersHolder, DiagnosisRepository> {
    public static final DiagnosisRepositoryProvider INSTANCE = new DiagnosisRepositoryProvider();

    DiagnosisRepositoryProvider() {
        // Arity two tells the Kotlin runtime that this lambda takes the scope and the parameters
        // holder.
        super(2);
    }

    @Override
    public final DiagnosisRepository invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Lookup by Kotlin class plus named qualifier; it throws if the scope has no such
        // definition.
        return new DiagnosisRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
