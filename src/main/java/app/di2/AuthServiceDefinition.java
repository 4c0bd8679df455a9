package app.di2;

import ag.Intrinsics;
import ag.Lambda;
import ag.Reflection;

import app.payments.PaymentCardsSource;
import app.payments.PaymentCardsViewModel;

import zf.p_2;

// Builds the view model from dependencies resolved in the given scope.
final class AuthServiceDefinition extends Lambda<PaymentCardsViewModel> implements p_2<ci.a_2, zh.a_2, PaymentCardsViewModel> {
    public static final AuthServiceDefinition INSTANCE = new AuthServiceDefinition();

    AuthServiceDefinition() {
        // Arity 2, matching n's two parameters even though only the first is used.
        super(2);
    }

    @Override
    public final PaymentCardsViewModel n(ci.a_2 $this$viewModel, zh.a_2 it) {
        Intrinsics.e($this$viewModel, "$this$viewModel");
        Intrinsics.e(it, "it");
        // Only the cards source is needed; a wrongly typed lookup fails at the cast.
        return new PaymentCardsViewModel((PaymentCardsSource) $this$viewModel.c(Reflection.b(PaymentCardsSource.class), null, null));
    }
}
