/*
 * Carries what a definition needs while it builds an instance: the container, the view-model owner
 * used as scope, and optional parameters. The container and the scope must be non-null, and the
 * parameters may be null.
 */
package app.di3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import container.Container;

import org.koin.core.parameter.ParametersHolder;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class InstanceContext {
    private final Container koin;
    private final ParametersHolder parameters;
    private final ViewModelOwner scope;

    public InstanceContext(Container koin, ViewModelOwner scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(koin, "koin");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.koin = koin;
        this.scope = scope;
        this.parameters = parameters;
    }

    public final Container getKoin() {
        return this.koin;
    }

    public final ParametersHolder getParameters() {
        return this.parameters;
    }

    public final ViewModelOwner getScope() {
        return this.scope;
    }

    // Default-argument constructor: when bit 4 of the mask is set, parameters default to null.
    public InstanceContext(Container koin, ViewModelOwner scope, ParametersHolder parameters, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 gives null parameters whatever was passed, while mask 0 keeps the
        // passed value. The marker argument is never read.
        this(koin, scope, (mask & 4) != 0 ? null : parameters);
    }
}
