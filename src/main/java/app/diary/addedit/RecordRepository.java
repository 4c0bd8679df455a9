/*
 * Builds RecordRequest objects from diary record fields and forwards create, update and delete
 * calls to CoreApiService. Each method passes the caller's Continuation through and returns what
 * the API call returns.
 */
package app.diary.addedit;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.records.RecordRequest;
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class RecordRepository {

    private final CoreApiService api;

    public RecordRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * Create and update build the same request from the same five fields. Update only adds the
     * record id as a separate argument, so both must be changed together if the request changes.
     */
    public final Object createRecord(int diaryId, String date, String text, String time, boolean haveToTake, Continuation<? super Response<RecordResponse>> continuation) {
        return this.api.createDiaryRecord(new RecordRequest(diaryId, date, text, time, haveToTake), continuation);
    }

    /**
     * Delete sends only the record id and expects an empty Unit body, not the record back.
     */
    public final Object deleteRecord(int recordId, Continuation<? super Response<Unit>> continuation) {
        return this.api.deleteDiaryRecord(recordId, continuation);
    }

    public final Object updateRecord(int recordId, int diaryId, String date, String text, String time, boolean haveToTake, Continuation<? super Response<RecordResponse>> continuation) {
        return this.api.updateDiaryRecord(recordId, new RecordRequest(diaryId, date, text, time, haveToTake), continuation);
    }
}
