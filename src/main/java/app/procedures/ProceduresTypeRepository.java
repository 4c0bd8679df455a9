/*
 * Offers two network calls, one for procedure tag names and one for procedure types, and keeps a
 * LiveData set of selected ids. Callers holding the same repository instance read and write the
 * same selection.
 */
package app.procedures;

import androidx.lifecycle.MutableLiveData;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProceduresTypeResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class ProceduresTypeRepository {
    private final CoreApiService api;
    /**
     * Starts with an empty HashSet rather than null, so readers can use the value before anything
     * is selected.
     */
    private final MutableLiveData<Set<String>> selectedIds = new MutableLiveData<>(new HashSet());

    public ProceduresTypeRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object getProcedureNames(Continuation<? super Response<List<String>>> continuation) {
        // Returns the service's tag-list result unchanged; the Continuation parameter makes this a
        // suspend call for Kotlin callers.
        return this.api.listProcedureTags(continuation);
    }

    // Uses the API's default value for the first argument
    public final Object getProceduresType(Continuation<? super Response<ProceduresTypeResponse>> continuation) {
        return CoreApiService.ApiDefaults.getProcedureTypes(this.api, 0, continuation, 1, null);
    }

    public final MutableLiveData<Set<String>> getSelectedIds() {
        return this.selectedIds;
    }
}
