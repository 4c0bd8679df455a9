/*
 * Shared, stateless result callback that takes a Result of bind responses and ignores it after a
 * non-null check; SearchPatientFragment passes it to the view model's observe, so only its loading
 * and error callbacks act.
 */
package app.ui.patient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class NoOpResultObserver extends Lambda implements Function1 {
    public static final NoOpResultObserver instance;

    static {
        NoOpResultObserver noOpResultObserver = new NoOpResultObserver();
        instance = noOpResultObserver;
    }

    NoOpResultObserver() {
        super(1);
    }

    public final void onResult(Result<? extends List<BindResponse>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object obj) {
        // Returning Unit lets it serve as a one-argument Kotlin function.
        onResult((Result) obj);
        return Unit.INSTANCE;
    }
}
