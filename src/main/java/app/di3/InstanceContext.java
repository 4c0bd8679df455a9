package app.di3;

import runtime.Checks;
import runtime.ConstructorMarker;

import container.Container;

import params.InjectionParameters;

import scopes.InjectionScope;

public final class InstanceContext {
    private final Container koin;
    private final InjectionParameters parameters;
    private final InjectionScope scope;

    /**
     * Container and scope must be non-null; parameters may be null.
     */
    public InstanceContext(Container koin, InjectionScope scope, InjectionParameters parameters) {
        Checks.checkParameterNotNull(koin, "koin");
        Checks.checkParameterNotNull(scope, "scope");
        this.koin = koin;
        this.scope = scope;
        this.parameters = parameters;
    }

    public final Container getKoin() {
        return this.koin;
    }

    public final InjectionParameters getParameters() {
        return this.parameters;
    }

    public final InjectionScope getScope() {
        return this.scope;
    }

    // Default-argument constructor: when bit 4 of the mask is set, parameters default to null.
    public InstanceContext(Container koin, InjectionScope scope, InjectionParameters parameters, int mask, ConstructorMarker marker) {
        // Only bit 4 of the mask is read; other bits leave parameters as passed.
        this(koin, scope, (mask & 4) != 0 ? null : parameters);
    }
}
