/*
 * Fetches the doctors of one clinic by passing the clinic id straight to the API service. The
 * caller's continuation makes this a suspending call whose result is the raw Retrofit response.
 */
package app.clinic.viewmodel;

import android.content.Context;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorsResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public final class DoctorsRepository {
    private final CoreApiService api;

    public DoctorsRepository(Context context, CoreApiService api) {
        this.api = api;
    }

    public final Object fetchDoctors(int clinicId, Continuation<? super Response<DoctorsResponse>> continuation) {
        return this.api.listClinicDoctors(clinicId, continuation);
    }
}
