package app.doctor.treatment;

import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;

/**
 * The doctor's treatment repository that DoctorTreatmentRepositoryDefinition builds. Its users (the
 * doctor's treatment tab and course screens) are not in the tree, so no member is called yet.
 */
public final class TreatmentRepository {
    private final CoreApiService api;

    public TreatmentRepository(CoreApiService api2) {
        Intrinsics.checkNotNullParameter(api2, "api");
        this.api = api2;
    }
}
