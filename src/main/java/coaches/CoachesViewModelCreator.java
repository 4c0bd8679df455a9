/*
 * Lazily creates the CoachesViewModel through Koin for the fragment's lazy delegate.
 */
package coaches;

import android.content.ComponentCallbacks;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CoachesViewModelCreator extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 owner;
    final Function0 parameters;

    public CoachesViewModelCreator(ComponentCallbacks callbacks2, org.koin.core.qualifier.Qualifier qualifier2, Function0 owner2, Function0 parameters2) {
        super(0);
        this.callbacks = callbacks2;
        this.qualifier = qualifier2;
        this.owner = owner2;
        this.parameters = parameters2;
    }

    @Override
    public final ViewModel invoke() {
        // Each invoke asks Koin for a CoachesViewModel stored with the supplied owner; from the
        // fragment, the qualifier and parameters are null, so the default definition is used with
        // no parameters.
        return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.callbacks, this.qualifier, Reflection.getOrCreateKotlinClass(CoachesViewModel.class), this.owner, this.parameters);
    }
}
