package com.jalvelix.mobile.features.doctor.profile.company;

import android.content.ComponentCallbacks;

import androidx.lifecycle.e0_2;

import company.DoctorInfoCompanyViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Resolves the company view model for the given component.
public final class ViewModelCreator extends Lambda<e0_2> implements Function0<e0_2> {
    final ComponentCallbacks owner;
    final ai.a_2 qualifier;
    final Function0 storeProvider;
    final Function0 parameters;

    public ViewModelCreator(ComponentCallbacks owner,
                            ai.a_2 qualifier,
                            Function0 storeProvider,
                            Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.storeProvider = storeProvider;
        this.parameters = parameters;
    }

    @Override
    public final e0_2 invoke() {
        // Called once by the activity's lazy delegate. The activity passes null qualifier and
        // parameters and a ViewModelOwnerProvider as storeProvider, all forwarded unchanged.
        return oh.a_2.a(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(DoctorInfoCompanyViewModel.class), this.storeProvider, this.parameters);
    }
}
