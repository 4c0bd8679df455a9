/*
 * Supplies a definition's instance by calling create on every get request and keeping nothing
 * between calls, unlike SingleInstance, which stores its value.
 */
package app.di3;

import kotlin.jvm.internal.Intrinsics;

import definitions.Definition;

public final class FactoryInstance<T> extends DefinitionInstance<T> {
    public FactoryInstance(Definition<T> beanDefinition) {
        super(beanDefinition);
    }

    @Override
    public T get(InstanceContext instanceContext) {
        Intrinsics.checkNotNullParameter(instanceContext, "context");
        return create(instanceContext);
    }
}
