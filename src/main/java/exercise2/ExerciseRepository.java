package exercise2;

import ag.l_2;

import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtExerciseResponse;

import ni.r_2;

import rf.d_2;

import app.network.CoreApiService;

public final class ExerciseRepository {
    private final CoreApiService api;
    public ExerciseRepository(CoreApiService api) {
        l_2.e(api, "api");
        this.api = api;
    }

    /**
     * Delegates to completeCourseExercise on the API; the result reaches the caller through the
     * continuation, not the returned object.
     */
    public final Object loadDoneAtExercise(final int id, final d_2<? super r_2<DoneAtExerciseResponse>> continuation) {
        return api.completeCourseExercise(id, continuation);
    }

    /**
     * Delegates to refuseCourseExercise, not a completion call, despite the method name.
     */
    public final Object loadLatestDoneAtExercise(final int id, final d_2<? super r_2<DoneAtExerciseResponse>> continuation) {
        return api.refuseCourseExercise(id, continuation);
    }
}
