/*
 * Wraps the remote API calls for a user's treatment course and its analyses, exercises and
 * medicines, plus the lookup lists of analysis, exercise and medicine types. Each method forwards
 * its arguments to one method of the single CoreApiService given at construction and adds no
 * logic, caching or error handling. Every method is the Java form of a Kotlin suspend function: it
 * takes the caller's Continuation and returns Object, which is either the finished Retrofit
 * Response or the coroutine suspension marker. Callers therefore invoke these from Kotlin
 * coroutines, not as plain Java calls.
 */
package app.mycourse;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisPatchRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalyzesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExercisePatchRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExerciseRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExerciseResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExercisesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicinePatchRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicineRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicineResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicinesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;

public final class MyCourseRemoteSource {
    /**
     * The only state; all calls share this one service, so its base URL, client and any
     * interceptors apply to every method here.
     */
    private final CoreApiService api;

    public MyCourseRemoteSource(CoreApiService api) {
        this.api = api;
    }

    /**
     * Creation calls take a request body and give back the created record in a Response. Because
     * the result is a Retrofit Response, an HTTP error status comes back as a non-successful
     * Response rather than an exception, so callers must check it.
     */
    public final Object addAnalysis(MyCourseAnalysisRequest myCourseAnalysisRequest, Continuation<? super Response<MyCourseAnalysisResponse>> continuation) {
        return this.api.createCourseAnalysis(myCourseAnalysisRequest, continuation);
    }

    public final Object addExercise(MyCourseExerciseRequest myCourseExerciseRequest, Continuation<? super Response<MyCourseExerciseResponse>> continuation) {
        return this.api.createCourseExercise(myCourseExerciseRequest, continuation);
    }

    public final Object addMedicine(MyCourseMedicineRequest myCourseMedicineRequest, Continuation<? super Response<MyCourseMedicineResponse>> continuation) {
        return this.api.createCourseMedicine(myCourseMedicineRequest, continuation);
    }

    public final Object addCourse(MyCourseRequest myCourseRequest, Continuation<? super Response<MyCourseResponse>> continuation) {
        return this.api.createCourse(myCourseRequest, continuation);
    }

    /**
     * The four delete methods take only the record id and return Response<Unit>: the body carries
     * nothing, so success can be read only from the response status.
     */
    public final Object deleteAnalysis(int id, Continuation<? super Response<Unit>> continuation) {
        return this.api.deleteCourseAnalysis(id, continuation);
    }

    public final Object deleteExercise(int id, Continuation<? super Response<Unit>> continuation) {
        return this.api.deleteCourseExercise(id, continuation);
    }

    public final Object deleteMedicine(int id, Continuation<? super Response<Unit>> continuation) {
        return this.api.deleteCourseMedicine(id, continuation);
    }

    public final Object deleteCourse(int id, Continuation<? super Response<Unit>> continuation) {
        return this.api.deleteCourse(id, continuation);
    }

    /**
     * The id is forwarded unchanged to the list call. The same id-and-list pattern is used by
     * getExercises and getMedicines.
     */
    public final Object getAnalyses(int id, Continuation<? super Response<MyCourseAnalyzesResponse>> continuation) {
        return this.api.listCourseAnalyses(id, continuation);
    }

    public final Object getAnalysisTypes(Continuation<? super Response<AnalysisTypesResponse>> continuation) {
        // Calls the API method with its default argument
        return CoreApiService.ApiDefaults.getAnalysisTypes(this.api, 0, continuation, 1, null);
    }

    public final Object getExercises(int id, Continuation<? super Response<MyCourseExercisesResponse>> continuation) {
        return this.api.listCourseExercises(id, continuation);
    }

    public final Object getExerciseTypes(Continuation<? super Response<ExerciseTypesResponse>> continuation) {
        // Calls the API method with its default argument
        return CoreApiService.ApiDefaults.getExercisesTypes(this.api, 0, continuation, 1, null);
    }

    public final Object getMedicines(int id, Continuation<? super Response<MyCourseMedicinesResponse>> continuation) {
        return this.api.listCourseMedicines(id, continuation);
    }

    /**
     * Unlike the analysis and exercise type lookups, this calls the service method directly with
     * no default-argument helper.
     */
    public final Object getMedicineTypes(Continuation<? super Response<MedicineTypesResponse>> continuation) {
        return this.api.listMedicineTypes(continuation);
    }

    /**
     * The whole course is updated from a MyCourseRequest, the same type used for creation, while
     * the three item updates below send separate PatchRequest types together with the id.
     */
    public final Object updateCourse(int id, MyCourseRequest myCourseRequest, Continuation<? super Response<MyCourseResponse>> continuation) {
        return this.api.updateCourse(id, myCourseRequest, continuation);
    }

    public final Object updateAnalysis(int id, MyCourseAnalysisPatchRequest myCourseAnalysisPatchRequest, Continuation<? super Response<MyCourseAnalysisResponse>> continuation) {
        return this.api.updateCourseAnalysis(id, myCourseAnalysisPatchRequest, continuation);
    }

    public final Object updateExercise(int id, MyCourseExercisePatchRequest myCourseExercisePatchRequest, Continuation<? super Response<MyCourseExerciseResponse>> continuation) {
        return this.api.updateCourseExercise(id, myCourseExercisePatchRequest, continuation);
    }

    public final Object updateMedicine(int id, MyCourseMedicinePatchRequest myCourseMedicinePatchRequest, Continuation<? super Response<MyCourseMedicineResponse>> continuation) {
        return this.api.updateCourseMedicine(id, myCourseMedicinePatchRequest, continuation);
    }
}
