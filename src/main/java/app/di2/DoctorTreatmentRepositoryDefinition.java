/*
 * Builds the TreatmentRepository from app.doctor.treatment for Koin, giving it the CoreApiService
 * resolved under "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.doctor.treatment.TreatmentRepository;
import app.network.CoreApiService;

/**
 * The repository type comes from the doctor treatment package; a second class with the same simple
 * name lives in app.treatment and has its own definition, so the imports must not be mixed up.
 */
final class DoctorTreatmentRepositoryDefinition extends Lambda<TreatmentRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, TreatmentRepository> {
    public static final DoctorTreatmentRepositoryDefinition INSTANCE = new DoctorTreatmentRepositoryDefinition();

    DoctorTreatmentRepositoryDefinition() {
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
