/*
 * Wraps CoreApiService for the analysis-type screens. Two coroutine-style calls hand the caller's
 * Continuation straight to the API and return whatever it returns. A LiveData of selected type
 * names is also held here and shared by every caller that gets this repository instance.
 */
package app.analyses;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class AnalysisTypesRepository {

    private final CoreApiService api;
    private final MutableLiveData<Set<String>> cachedSelections;

    public AnalysisTypesRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;

        // The set starts out empty rather than null, so observers and readers of getSelectedTypes
        // get a usable set before anything is selected.
        this.cachedSelections = new MutableLiveData<>(new HashSet());
    }

    public final Object getAnalysisTypes(Continuation<? super Response<AnalysisTypesResponse>> continuation) {
        return CoreApiService.ApiDefaults.getAnalysisTypes(this.api, 0, continuation, 1, null);
    }

    public final Object getAnalysisNames(Continuation<? super Response<List<String>>> continuation) {
        return this.api.listAnalysisTags(continuation);
    }

    public final MutableLiveData<Set<String>> getSelectedTypes() {
        return this.cachedSelections;
    }
}
