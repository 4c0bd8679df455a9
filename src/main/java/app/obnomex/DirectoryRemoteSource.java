/*
 * Wraps CoreApiService for the favourites directory in coroutine-style calls. Each method passes
 * its continuation, plus an id where it takes one, straight to one API method. It returns whatever
 * that method returns: a Retrofit Response or the coroutine suspension marker. Nothing is mapped,
 * cached or retried here.
 */
package app.obnomex;

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;

import app.filter.DoctorInfoResponse;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import retrofit2.Response;

public final class DirectoryRemoteSource {
    private final CoreApiService api;

    /**
     * Fails fast on a null api, so every later call can dereference it directly.
     */
    public DirectoryRemoteSource(CoreApiService coreApiService) {
        Intrinsics.checkNotNullParameter(coreApiService, "api");
        this.api = coreApiService;
    }

    public final Object getPlaces(Continuation<? super Response<List<PlaceResponse>>> continuation) {
        return this.api.listFavouriteClinics(continuation);
    }

    public final Object getCoaches(Continuation<? super Response<List<CoachResponse>>> continuation) {
        return this.api.listFavouriteCoaches(continuation);
    }

    /**
     * Doctor records come from listFavouriteDoctors under the name getServices.
     */
    public final Object getServices(Continuation<? super Response<List<DoctorInfoResponse>>> continuation) {
        return this.api.listFavouriteDoctors(continuation);
    }

    public final Object getLaboratories(Continuation<? super Response<List<LaboratoryResponse>>> continuation) {
        return this.api.listFavouriteLaboratories(continuation);
    }

    /**
     * The id goes to toggleFavouriteClinic. The three ById methods below pair the same way with
     * toggleFavouriteCoach, toggleFavouriteDoctor and toggleFavouriteLaboratory.
     */
    public final Object getPlaceById(int i, Continuation<? super Response<PlaceResponse>> continuation) {
        return this.api.toggleFavouriteClinic(i, continuation);
    }

    public final Object getCoachById(int i, Continuation<? super Response<CoachResponse>> continuation) {
        return this.api.toggleFavouriteCoach(i, continuation);
    }

    public final Object getServiceById(int i, Continuation<? super Response<DoctorInfoResponse>> continuation) {
        return this.api.toggleFavouriteDoctor(i, continuation);
    }

    public final Object getLaboratoryById(int i, Continuation<? super Response<LaboratoryResponse>> continuation) {
        return this.api.toggleFavouriteLaboratory(i, continuation);
    }
}
