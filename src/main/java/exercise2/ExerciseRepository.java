/*
 * Wraps two exercise calls of the core API service for a given exercise id; each returns the
 * Retrofit Response through the coroutine Continuation.
 */
package exercise2;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtExerciseResponse;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import app.network.CoreApiService;

public final class ExerciseRepository {
    private final CoreApiService api;
    public ExerciseRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object loadDoneAtExercise(final int id, final Continuation<? super Response<DoneAtExerciseResponse>> continuation) {
        return api.completeCourseExercise(id, continuation);
    }

    /**
     * Calls refuseCourseExercise on the API with the given id and returns whatever that call
     * returns.
     */
    public final Object loadLatestDoneAtExercise(final int id, final Continuation<? super Response<DoneAtExerciseResponse>> continuation) {
        return api.refuseCourseExercise(id, continuation);
    }
}
