/*
 * Thin remote source that turns per-id history requests into calls on CoreApiService and returns
 * the Retrofit response. Each method takes a Continuation and returns Object, following the Kotlin
 * suspend calling form: the value is either the response or a suspension marker. No mapping or
 * error handling happens here, so callers get the raw response.
 */
package app.network2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.history.HistoryResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse;

import app.network.CoreApiService;
import retrofit2.Response;

public final class HistoryRemoteSource {

        private final CoreApiService api;

    public HistoryRemoteSource(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object getAnalyses(int i, Continuation<? super Response<HistoryResponse<AnalysisResponse>>> d_) {
        // The null together with the 2 follows Kotlin's default-argument form. Bit value 2 marks
        // the second parameter as defaulted, so only the id is supplied. The same pattern is used
        // in getDoctorNotes, getTasks and getRecords.
        return CoreApiService.ApiDefaults.getPatientAnalysis(this.api, i, null, d_, 2, null);
    }

    public final Object getDoctorNotes(int i, Continuation<? super Response<HistoryResponse<DoctorNoteResponse>>> d_) {
        return CoreApiService.ApiDefaults.getPatientConsultations(this.api, i, null, d_, 2, null);
    }

    /**
     * Task history comes from getPatientCourseAnalysis.
     */
    public final Object getTasks(int i, Continuation<? super Response<HistoryResponse<TaskResponse>>> d_) {
        return CoreApiService.ApiDefaults.getPatientCourseAnalysis(this.api, i, null, d_, 2, null);
    }

    /**
     * The only call that goes straight to the service without the defaults helper.
     */
    public final Object getUser(int i, Continuation<? super Response<User>> d_) {
        return this.api.getUser(i, d_);
    }

    public final Object getRecords(int i, Continuation<? super Response<HistoryResponse<RecordResponse>>> d_) {
        return CoreApiService.ApiDefaults.getPatientRecords(this.api, i, null, d_, 2, null);
    }
}
