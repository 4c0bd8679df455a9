package doctorinfo;

import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;

/**
 * The doctor-info repository that DoctorInfoRepositoryProvider builds. No screen in the tree calls
 * a member of it: the individual and company documents go through app.individuals.IndividualsRepository
 * and company.CompanyRepository.
 */
public final class DoctorInfoRepository {
    private final CoreApiService api;

    public DoctorInfoRepository(CoreApiService api2) {
        Intrinsics.checkNotNullParameter(api2, "api");
        this.api = api2;
    }
}
