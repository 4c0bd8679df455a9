/*
 * Wraps CoreApiService for diary records. Each method forwards its arguments unchanged to one API
 * call and returns the result along the Kotlin coroutine calling convention, where a Continuation
 * is passed in and the returned Object is either the retrofit Response or a suspension marker. No
 * state is kept beyond the injected service.
 */
package app.records;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.records.ChartResponse;
import com.jalvelix.mobile.core.data.remote.models.records.RecordTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.records.RecordsResponse;

import java.util.List;

import retrofit2.Response;

import app.network.CoreApiService;

import kotlin.coroutines.Continuation;

public final class RecordsRepository {

    private final CoreApiService api;

    public RecordsRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object fetchRecordTypes(Continuation<? super Response<RecordTypeResponse>> continuation) {
        return this.api.listDiaryRecordTypes(continuation);
    }

    /**
     * Forwards name and value to the endpoint that lists record dates. The result is a response
     * holding a list of strings.
     */
    public final Object fetchOptions(String name, String value, Continuation<? super Response<List<String>>> continuation) {
        return this.api.listDiaryRecordDates(name, value, continuation);
    }

    public final Object fetchRecordsByQuery(String query, Continuation<? super Response<RecordsResponse>> continuation) {
        return this.api.listDiaryRecordsOnDate(query, continuation);
    }

    public final Object fetchRecords(boolean history, Continuation<? super Response<RecordsResponse>> continuation) {
        return this.api.listDiaryRecords(history, continuation);
    }

    /**
     * This variant calls getDiaryStatsByUser. fetchChartWithLimit calls a different method,
     * getDiaryStats, with an extra limit argument, so the two are not the same request with and
     * without a limit.
     */
    public final Object fetchChart(int typeId, String dateFrom, String dateTo, Continuation<? super Response<ChartResponse>> continuation) {
        return this.api.getDiaryStatsByUser(typeId, dateFrom, dateTo, continuation);

    }

    public final Object fetchChartWithLimit(int typeId, String dateFrom, String dateTo, int limit, Continuation<? super Response<ChartResponse>> continuation) {
        return this.api.getDiaryStats(typeId, dateFrom, dateTo, limit, continuation);
    }
}
