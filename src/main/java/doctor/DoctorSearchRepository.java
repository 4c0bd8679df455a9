/*
 * Wraps the core API calls for cities, binds and doctors as suspend functions and holds two shared
 * LiveData sets of city and bind filter strings that any holder of this repository can read or
 * replace.
 */
package doctor;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import app.filter.DoctorInfoResponse;
import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.bind.BindsResponse;
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class DoctorSearchRepository {
    private final CoreApiService api;
    private final MutableLiveData<Set<String>> bindFilters;
    private final MutableLiveData<Set<String>> cityFilters;

    public DoctorSearchRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
        // Both filter sets start as empty HashSets, so observers and readers get a non-null set
        // before anything is posted.
        this.cityFilters = new MutableLiveData<>(new HashSet());
        this.bindFilters = new MutableLiveData<>(new HashSet());
    }

    /**
     * Suspend call: the returned Object is either the Response or the coroutine suspension marker;
     * mask 3 leaves getCities' first two arguments at their declared defaults.
     */
    public final Object fetchCities(Continuation<? super Response<Page<CityResponse>>> continuation) {
        return CoreApiService.ApiDefaults.getCities(this.api, 0, null, continuation, 3, null);
    }

    public final Object fetchBinds(Continuation<? super Response<BindsResponse>> continuation) {
        return this.api.listBinds(continuation);
    }

    public final Object fetchDoctors(Continuation<? super Response<Page<DoctorInfoResponse>>> continuation) {
        return this.api.listDoctors(continuation);
    }

    /**
     * Returns the mutable holder itself, so any caller can post a new filter set that every
     * observer then sees.
     */
    public final MutableLiveData<Set<String>> getBindFilters() {
        return this.bindFilters;
    }

    public final MutableLiveData<Set<String>> getCityFilters() {
        return this.cityFilters;
    }
}
