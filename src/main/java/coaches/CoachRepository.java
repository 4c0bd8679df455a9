/*
 * Loads one coach or the coach list from CoreApiService as suspend calls that return Retrofit
 * Responses.
 */
package coaches;

import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachesResponse;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;
import retrofit2.Response;

public final class CoachRepository {
    private final CoreApiService api;

    public CoachRepository(CoreApiService api2) {
        Intrinsics.checkNotNullParameter(api2, "api");
        this.api = api2;
    }

    public final Object getCoach(int id, Continuation<? super Response<CoachResponse>> $completion) {
        return this.api.getCoach(id, $completion);
    }

    public final Object getCoaches(Continuation<? super Response<CoachesResponse>> $completion) {
        // Passing 0 with mask 1 makes the API use the declared default for its first parameter
        // instead of the 0; the trailing null is the helper's marker argument.
        return CoreApiService.ApiDefaults.getCoaches(this.api, 0, $completion, 1, (Object) null);
    }
}
