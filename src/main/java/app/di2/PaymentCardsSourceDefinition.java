/*
 * Supplies a PaymentCardsSource to Koin by calling its no-argument constructor; no other bindings
 * are resolved from the scope.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import app.payments.PaymentCardsSource;

final class PaymentCardsSourceDefinition extends Lambda<PaymentCardsSource> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, PaymentCardsSource> {
    public static final PaymentCardsSourceDefinition INSTANCE = new PaymentCardsSourceDefinition();

    PaymentCardsSourceDefinition() {
        super(2);
    }

    @Override
    public final PaymentCardsSource invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invoke builds a new instance; how often Koin calls this depends on how the
        // definition is registered.
        return new PaymentCardsSource();
    }
}
