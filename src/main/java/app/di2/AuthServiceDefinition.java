/*
 * A Koin definition that creates a PaymentCardsViewModel when invoked with a scope. It pulls its
 * one PaymentCardsSource dependency from that same scope. The shared INSTANCE holds no state, so
 * one object serves every call. Arity 2 matches the (Scope, ParametersHolder) signature.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.payments.PaymentCardsSource;
import app.payments.PaymentCardsViewModel;

import kotlin.jvm.functions.Function2;

// Builds the view model from dependencies resolved in the given scope.
final class AuthServiceDefinition extends Lambda<PaymentCardsViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PaymentCardsViewModel> {
    public static final AuthServiceDefinition INSTANCE = new AuthServiceDefinition();

    AuthServiceDefinition() {
        super(2);
    }

    @Override
    public final PaymentCardsViewModel invoke(org.koin.core.scope.Scope $this$viewModel, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PaymentCardsViewModel((PaymentCardsSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PaymentCardsSource.class), null, null));
    }
}
