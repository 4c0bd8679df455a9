/*
 * Deferred factory handed to LazyKt.lazy in NewPasswordActivity. invoke asks the Koin container
 * attached to the owner for a ChangePasswordViewModel, passing the stored qualifier and
 * parameters. The activity passes both as null, so the unqualified definition is used.
 */
package com.jalvelix.mobile.features.recovery;

import changepassword.ChangePasswordViewModel;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class NewPasswordViewModelProvider extends Lambda<Object> implements Function0<Object> {
    final Qualifier $qualifier;
    final Function0 $parameters;
    final ComponentCallbacks $owner;

    public NewPasswordViewModelProvider(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$owner = owner;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.$owner).get(Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class), this.$qualifier, this.$parameters);
    }
}
