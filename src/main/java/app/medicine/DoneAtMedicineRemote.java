/*
 * Wraps CoreApiService for two course-medicine calls on an id; each method passes its Continuation
 * straight to the service and returns the Retrofit Response the service produces.
 */
package app.medicine;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtMedicineResponse;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class DoneAtMedicineRemote {
    private final CoreApiService api;

    public DoneAtMedicineRemote(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object fetchDoneAtMedicine(int i, Continuation<? super Response<DoneAtMedicineResponse>> continuation) {
        // Forwards the id to completeCourseMedicine.
        return this.api.completeCourseMedicine(i, continuation);
    }

    public final Object fetchDoneAtMedicineDetails(int i, Continuation<? super Response<DoneAtMedicineResponse>> continuation) {
        // Forwards the id to refuseCourseMedicine.
        return this.api.refuseCourseMedicine(i, continuation);
    }
}
