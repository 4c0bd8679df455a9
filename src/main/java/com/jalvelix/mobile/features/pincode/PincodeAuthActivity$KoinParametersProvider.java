package com.jalvelix.mobile.features.pincode;

import ag.m_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.i0_2;
import androidx.savedstate.c_2;

/**
 * b() casts the stored owner to i0_2 unconditionally, so any other owner throws
 * ClassCastException. c_2 is passed as null when the owner is not one.
 */
public final class PincodeAuthActivity$KoinParametersProvider extends m_2<nh.a_2> implements zf.a_2<nh.a_2> {
    final ComponentCallbacks callbacks;

    public PincodeAuthActivity$KoinParametersProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final nh.a_2 b() {
        nh.a_2.a_3 companion = nh.a_2.c;
        ComponentCallbacks owner = this.callbacks;
        return companion.a((i0_2) owner, owner instanceof c_2 ? (c_2) owner : null);
    }
}
