/*
 * Builds the TreatmentRepository from app.treatment for Koin, giving it the CoreApiService
 * resolved under "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.treatment.TreatmentRepository;

/**
 * Shares its simple repository name with the app.doctor.treatment type built by
 * DoctorTreatmentRepositoryDefinition; the import decides which class this provides.
 */
final class TreatmentRepositoryDefinition extends Lambda<TreatmentRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, TreatmentRepository> {
    public static final TreatmentRepositoryDefinition INSTANCE = new TreatmentRepositoryDefinition();

    TreatmentRepositoryDefinition() {
        super(2);
    }

    @Override
    public final TreatmentRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Koin throws here if no CoreApiService is bound under that name.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new TreatmentRepository(api);
    }
}
