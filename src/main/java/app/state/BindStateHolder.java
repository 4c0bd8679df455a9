/*
 * Holds two independent MutableLiveData of bind responses, both created with no value. Callers get
 * these same instances, both to post into and to observe.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

public final class BindStateHolder {
  private final MutableLiveData<BindResponse> bindState = new MutableLiveData<>();
  private final MutableLiveData<BindResponse> bindStateSecondary = new MutableLiveData<>();

  public final MutableLiveData<BindResponse> getBindState() {
    return this.bindState;
  }

  public final MutableLiveData<BindResponse> getBindStateSecondary() {
    return this.bindStateSecondary;
  }
}
