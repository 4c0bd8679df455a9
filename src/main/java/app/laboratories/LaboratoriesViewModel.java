/*
 * View model over a list of laboratory responses with string input; the constructor takes a
 * context and a repository but keeps neither.
 */
package app.laboratories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.util2.LiveDataKt;

import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;

import java.util.List;

public final class LaboratoriesViewModel
    extends BaseViewModel<List<? extends LaboratoryResponse>, String> {
    public LaboratoriesViewModel(Context context, LaboratoriesRepository laboratoriesRepository) {
        LiveDataKt.liveDataOf("");
        new MutableLiveData<>();
    }
}
