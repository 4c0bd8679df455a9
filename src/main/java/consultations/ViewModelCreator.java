package consultations;

import ag.m_2;
import ag.v_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.e0_2;

import app.network2.PatientDetailViewModel;

import zf.a_2;

/**
 * A deferred factory for PatientDetailViewModel. ConsultationsFragment gives a null qualifier,
 * null extras and a StoreOwnerProvider as the owner source.
 */
public final class ViewModelCreator extends m_2 implements a_2 {
    final a_2 $extras;
    final ComponentCallbacks $this_viewModel;
    final a_2 $viewModelStoreOwner;
    final ai.a_2 $qualifier;

    public ViewModelCreator(ComponentCallbacks componentCallbacks, ai.a_2 qualifier, a_2 viewModelStoreOwner, a_2 extras) {
        super(0);
        this.$this_viewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$viewModelStoreOwner = viewModelStoreOwner;
        this.$extras = extras;
    }

    @Override
    public final e0_2 b() {
        ComponentCallbacks componentCallbacks = this.$this_viewModel;
        ai.a_2 qualifier = this.$qualifier;
        a_2 viewModelStoreOwner = this.$viewModelStoreOwner;
        a_2 extras = this.$extras;
        // Each call forwards the stored arguments unchanged, including null qualifier and extras.
        return oh.a_2.a(componentCallbacks, qualifier, v_2.b(PatientDetailViewModel.class), viewModelStoreOwner, extras);
    }
}
