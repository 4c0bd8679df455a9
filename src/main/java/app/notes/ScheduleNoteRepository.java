/*
 * Thin repository over CoreApiService for doctor-note time data. Both methods take a continuation
 * and return Object, following the coroutine convention: the value is either the Retrofit Response
 * or the suspension marker.
 */
package app.notes;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.note.ScheduleDoctorNoteTimeResponse;
import okhttp3.RequestBody;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import app.network.CoreApiService;
import retrofit2.Response;

public final class ScheduleNoteRepository {

    private final CoreApiService api;

    public ScheduleNoteRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object fetchNoteTimesPage(Continuation<? super Response<Page<ScheduleDoctorNoteTimeResponse>>> continuation) {
        // Requests one page of note times through the CoreApiService.ApiDefaults helper rather
        // than through a method on the api instance.
        return CoreApiService.ApiDefaults.getDoctorNoteTimes(this.api, 0, continuation, 1, null);
    }

    /**
     * The request body is forwarded unchanged and the Response is returned without inspection.
     */
    public final Object fetchNoteTimes(RequestBody body, Continuation<? super Response<List<ScheduleDoctorNoteTimeResponse>>> continuation) {
        return this.api.createDoctorNoteTimes(body, continuation);
    }
}
