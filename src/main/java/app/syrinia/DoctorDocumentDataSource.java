/*
 * A BaseViewModel typed with a list of DoctorDocumentResponse and with String as its second type
 * argument. It holds the CoreApiService it is given; the Context argument is not kept.
 */
package app.syrinia;

import android.content.Context;

import app.base.BaseViewModel;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;

import java.util.List;

public final class DoctorDocumentDataSource extends BaseViewModel<List<? extends DoctorDocumentResponse>, String> {
    private final CoreApiService api;

    public DoctorDocumentDataSource(Context context, CoreApiService api) {
        super();
        this.api = api;
    }
}
