/*
 * Fetches the lists shown in a doctor's detail filters by forwarding a doctor id to
 * CoreApiService, one endpoint per method. Each method is a Kotlin suspend function seen from
 * Java: the caller passes a Continuation, and the returned Object is either the Retrofit Response
 * or the coroutine suspension marker. No results are cached or transformed here.
 */
package app.doctordetail;

import android.content.Context;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;
import doctor.response.EducationResponse;
import doctor.response.InternshipResponse;
import doctor.response.ScientificActivityResponse;
import doctor.response.WorkExperienceResponse;
import retrofit2.Response;

public final class DoctorFilterRepository {
    private final CoreApiService api;

    public DoctorFilterRepository(Context context, CoreApiService api2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api2, "api");
        this.api = api2;
    }

    /**
     * Each getter below hands the same id straight to a single API call, so the list type in its
     * Response is that call's type: here EducationResponse, then internships, scientific activity,
     * work experience and work places.
     */
    public final Object getSpecializations(int id, Continuation<? super Response<List<EducationResponse>>> $completion) {
        return this.api.listDoctorEducations(id, $completion);
    }

    public final Object getExperienceLevels(int id, Continuation<? super Response<List<InternshipResponse>>> $completion) {
        return this.api.listDoctorInternships(id, $completion);
    }

    public final Object getServices(int id, Continuation<? super Response<List<ScientificActivityResponse>>> $completion) {
        return this.api.getDoctorScientificActivity(id, $completion);
    }

    public final Object getCategories(int id, Continuation<? super Response<List<WorkExperienceResponse>>> $completion) {
        return this.api.getDoctorWorkExperience(id, $completion);
    }

    public final Object getWorkPlaces(int id, Continuation<? super Response<List<DoctorWorkPlaceResponse>>> $completion) {
        return this.api.listDoctorWorkPlaces(id, $completion);
    }
}
