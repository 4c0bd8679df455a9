/*
 * Keeps one value for a definition. get hands an initialization step to LockHelper with this
 * object as the lock; that step builds the value through create only when none is stored, and get
 * then returns the value. create reuses a stored value, and requireValue turns a missing value
 * into an IllegalStateException.
 */
package app.di3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import locking.LockHelper;

import kotlin.Unit;

import definitions.Definition;

import kotlin.jvm.functions.Function0;

public final class SingleInstance<T> extends DefinitionInstance<T> {
    private T value;

    public SingleInstance(Definition<T> beanDefinition) {
        super(beanDefinition);
    }

    /**
     * This static setter lets the local InitializeAction class write the built value into the
     * private field.
     */
    public static final void setValue(SingleInstance singleInstance, Object obj) {
        singleInstance.value = obj;
    }

    private final T requireValue() {
        T t = this.value;
        if (t != null) {
            return t;
        }
        // Reached when create returned null, so a definition that yields null fails here instead
        // of being stored.
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }

    @Override
    public T create(InstanceContext instanceContext) {
        Intrinsics.checkNotNullParameter(instanceContext, "context");
        return this.value == null ? super.create(instanceContext) : requireValue();
    }

    @Override
    public T get(final InstanceContext instanceContext) {
        Intrinsics.checkNotNullParameter(instanceContext, "context");
        final class InitializeAction extends Lambda implements Function0 {
            InitializeAction() {
                super(0);
            }

            public final void run() {
                // Rechecks inside runSynchronized, so a caller that was waiting does not build a
                // second value.
                if (!isCreated(instanceContext)) {
                    SingleInstance<T> singleInstance = SingleInstance.this;
                    SingleInstance.setValue(singleInstance, singleInstance.create(instanceContext));
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // Creates the value at most once, guarded by this instance's lock.
        LockHelper.INSTANCE.runSynchronized(this, new InitializeAction());
        return requireValue();
    }

    /**
     * The context is ignored; the result depends only on whether a non-null value is stored.
     */
    public boolean isCreated(InstanceContext instanceContext) {
        return this.value != null;
    }
}
