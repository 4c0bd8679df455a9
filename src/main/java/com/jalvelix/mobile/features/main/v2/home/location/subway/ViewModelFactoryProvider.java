/*
 * Builds the Koin view-model owner for a component. The component is cast to ViewModelStoreOwner,
 * so it must be one. It is also passed as saved-state registry owner when it implements that
 * interface, otherwise null goes in its place. The activity hands an instance to
 * ViewModelInitializer, which passes it to Koin's lookup.
 */
package com.jalvelix.mobile.features.main.v2.home.location.subway;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

// Builds the view-model owner from the hosting component
public final class ViewModelFactoryProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

    final ComponentCallbacks callbacks;

    public ViewModelFactoryProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = this.callbacks;
        return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
    }
}
