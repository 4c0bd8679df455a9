/*
 * Forwards requests for specialization lists to CoreApiService: each method passes its arguments
 * and the coroutine Continuation unchanged to one endpoint and returns that endpoint's result.
 * Seen from Java these are suspend functions, so the Object returned is either the Response or the
 * coroutine suspension marker. Callers therefore need a coroutine context.
 */
package specialization;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse;

import java.util.List;

import retrofit2.Response;

import app.network.CoreApiService;

import kotlin.coroutines.Continuation;

public final class SpecializationRepository {

    private final CoreApiService api;

    public SpecializationRepository(final CoreApiService coreApiService) {
        Intrinsics.checkNotNullParameter(coreApiService, "api");
        this.api = coreApiService;
    }

    /**
     * Both strings go to the doctor specializations endpoint unchanged and in this order.
     */
    public final Object fetchSpecializations(final String string, final String string2, final Continuation<? super Response<List<SpecializationResponse>>> continuation) {
        return this.api.listDoctorSpecializations(string, string2, continuation);
    }

    public final Object fetchSpecializationsFor(final String string, final Continuation<? super Response<List<SpecializationResponse>>> continuation) {
        return this.api.listCoachSpecializations(string, continuation);
    }

    /**
     * Unlike the other two methods, this one yields a Page wrapper instead of a plain list.
     */
    public final Object fetchSpecializationsPage(final String string, final Continuation<? super Response<Page<SpecializationResponse>>> continuation) {
        return this.api.searchSpecializations(string, continuation);
    }
}
