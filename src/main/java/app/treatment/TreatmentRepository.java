/*
 * Forwards treatment requests to the core API as suspend calls: daily feed tasks for a date, the
 * dates that carry tasks within a range, and a user course's exercises and medicines. Each method
 * returns whatever the API call returns, which can be the coroutine suspension marker rather than
 * the response, so callers must invoke them from a coroutine.
 */
package app.treatment;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseExerciseResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseMedicineResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TasksDatesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TasksResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public final class TreatmentRepository {
    private final CoreApiService api;

    public TreatmentRepository(CoreApiService api) {
        this.api = api;
    }

    public final Object getTasks(String date, Continuation<? super Response<TasksResponse>> continuation) {
        return api.getFeedTasks(date, continuation);
    }

    public final Object getTasksDates(
        String startDate,
        String endDate,
        Continuation<? super Response<TasksDatesResponse>> continuation) {
        // Start and end strings pass through unchanged, so their format is whatever the API
        // expects.
        return api.listFeedDates(startDate, endDate, continuation);
    }

    public final Object getCourseExercises(int courseUserId,
        Continuation<? super Response<UserCourseExerciseResponse>> continuation) {
        return api.getCourseExercise(courseUserId, continuation);
    }

    public final Object getCourseMedicines(
        int courseUserId,
        Continuation<? super Response<UserCourseMedicineResponse>> continuation) {
        return api.getCourseMedicine(courseUserId, continuation);
    }
}
