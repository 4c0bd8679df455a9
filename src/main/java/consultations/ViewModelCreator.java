/*
 * Kotlin Function0 that resolves a PatientDetailViewModel through Koin's getViewModel, using the
 * component, qualifier, store-owner supplier and extras captured at construction.
 * ConsultationsFragment wraps it in a lazy delegate, so invoke runs on first access and receives a
 * null qualifier, null extras and a StoreOwnerProvider.
 */
package consultations;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import app.network2.PatientDetailViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelCreator extends Lambda implements Function0 {
    final Function0 $extras;
    final ComponentCallbacks $this_viewModel;
    final Function0 $viewModelStoreOwner;
    final org.koin.core.qualifier.Qualifier $qualifier;

    public ViewModelCreator(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 viewModelStoreOwner, Function0 extras) {
        super(0);
        this.$this_viewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$viewModelStoreOwner = viewModelStoreOwner;
        // The constructor only stores its arguments; nothing is resolved until invoke.
        this.$extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.$this_viewModel;
        org.koin.core.qualifier.Qualifier qualifier = this.$qualifier;
        Function0 viewModelStoreOwner = this.$viewModelStoreOwner;
        Function0 extras = this.$extras;
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier, Reflection.getOrCreateKotlinClass(PatientDetailViewModel.class), viewModelStoreOwner, extras);
    }
}
