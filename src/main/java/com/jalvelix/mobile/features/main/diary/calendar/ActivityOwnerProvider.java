/*
 * Supplies the Koin ViewModelOwner for a component when invoked. The component serves as the
 * ViewModelStoreOwner. It is also passed as the saved-state registry owner when it implements
 * SavedStateRegistryOwner, and null is passed otherwise. DiaryCalendarActivity hands an instance
 * of it to ViewModelLazyFactory as the owner function.
 */
package com.jalvelix.mobile.features.main.diary.calendar;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActivityOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

    final ComponentCallbacks activity;

    public ActivityOwnerProvider(ComponentCallbacks componentCallbacks) {
        super(0);

        activity = componentCallbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        ComponentCallbacks componentCallbacks = activity;
        SavedStateRegistryOwner registryOwner;
        if (!(componentCallbacks instanceof SavedStateRegistryOwner)) {
            registryOwner = null;
        } else {
            registryOwner = (SavedStateRegistryOwner) componentCallbacks;
        }
        // The component must also be a ViewModelStoreOwner; one that is not throws
        // ClassCastException at this cast.
        return companion.from((ViewModelStoreOwner) componentCallbacks, registryOwner);
    }

}
