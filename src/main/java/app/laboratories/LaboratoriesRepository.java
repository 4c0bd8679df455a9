/*
 * Gives view models the laboratory tag list from the API and holds the set of selected
 * laboratories as observable shared state.
 */
package app.laboratories;

import androidx.lifecycle.MutableLiveData;

import app.network.CoreApiService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public final class LaboratoriesRepository {
    private final CoreApiService api;
    /**
     * Starts as an empty set, so observers see a non-null value before any selection is made.
     */
    private final MutableLiveData<Set<String>> selectedLaboratories = new MutableLiveData<Set<String>>(new HashSet());

    public LaboratoriesRepository(CoreApiService api) {
        this.api = api;
    }

    public final Object getLaboratories(Continuation<? super Response<List<String>>> continuation) {
        return api.listLaboratoryTags(continuation);
    }

    public final MutableLiveData<Set<String>> getSelectedLaboratories() {
        return selectedLaboratories;
    }
}
