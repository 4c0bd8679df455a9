/*
 * Wraps CoreApiService for the course screens. Each method forwards its arguments and the caller's
 * continuation to one API call and returns that call's result unchanged, so the repository holds
 * no state beyond the service it is given.
 */
package app.course;

import com.jalvelix.mobile.core.data.remote.models.attach.AttachToCourseRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.courses.CoursesResponse;
import com.jalvelix.mobile.core.data.remote.models.courses.SelectedCourseResponse;

import retrofit2.Response;

import kotlin.Unit;

import app.network.CoreApiService;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function called from Java. The Object it returns is either the
 * Response or the coroutine-suspended marker, and the result arrives later through the
 * continuation.
 */
public final class CourseRepository {
    /**
     * The only dependency, supplied by the caller; every method below delegates to it.
     */
    private final CoreApiService api;

    public CourseRepository(CoreApiService api) {
        this.api = api;
    }

    /**
     * id is passed straight through, while courseId is wrapped in a new AttachToCourseRequest, so
     * the two ints reach the API in different forms.
     */
    public final Object attachToCourse(int id, int courseId, Continuation<? super Response<Unit>> continuation) {
        return this.api.attachCourse(id, new AttachToCourseRequest(courseId), continuation);
    }

    public final Object leaveCourse(int courseId, Continuation<? super Response<Unit>> continuation) {
        return this.api.deleteSelectedCourse(courseId, continuation);
    }

    public final Object getCourses(Continuation<? super Response<CoursesResponse>> continuation) {
        return this.api.listCourses(continuation);
    }

    public final Object getUser(int userId, Continuation<? super Response<User>> continuation) {
        return this.api.getUser(userId, continuation);
    }

    public final Object getSelectedCourse(int courseId, Continuation<? super Response<SelectedCourseResponse>> continuation) {
        return this.api.getSelectedCourse(courseId, continuation);
    }

    /**
     * Calls selectCourse rather than getSelectedCourse. Both return a SelectedCourseResponse, so
     * callers choose the endpoint by which repository method they use.
     */
    public final Object getCourseDetails(int courseId, Continuation<? super Response<SelectedCourseResponse>> continuation) {
        return this.api.selectCourse(courseId, continuation);
    }
}
