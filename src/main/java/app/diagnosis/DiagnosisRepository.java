/*
 * Thin repository that forwards diagnosis requests to CoreApiService suspend calls, passing the
 * caller's continuation straight through, so each method returns exactly what the service call
 * returns.
 */
package app.diagnosis;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DefaultDiagnosisRequest;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DiagnosisRequest;

import retrofit2.Response;

import app.network.CoreApiService;

public final class DiagnosisRepository {
    private final CoreApiService api;

    public DiagnosisRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * Sends the request through createDiagnosis and yields the Retrofit response carrying the
     * current diagnosis; HTTP error codes are left in the response for the caller to check.
     */
    public final Object getCurrentDiagnosis(DiagnosisRequest diagnosisRequest, Continuation<? super Response<CurrentDiagnosisResponse>> continuation) {
        return this.api.createDiagnosis(diagnosisRequest, continuation);
    }

    /**
     * Sends the default diagnosis through setDisease; the response has a Unit body, so only its
     * status matters.
     */
    public final Object getDefaultDiagnosis(DefaultDiagnosisRequest defaultDiagnosisRequest, Continuation<? super Response<Unit>> continuation) {
        return this.api.setDisease(defaultDiagnosisRequest, continuation);
    }
}
