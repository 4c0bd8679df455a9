/*
 * Supplies one shared single-argument Kotlin function that takes a result holding either a list of
 * places or an error message, ignores it, and returns Unit.
 */
package app.clinic;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpObserver extends Lambda<Unit> implements Function1<Result<? extends List<? extends PlaceResponse>, ? extends String>, Unit> {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    NoOpObserver() {
        super(1);
    }

    // Intentionally does nothing with the result
    public final void accept(Result<? extends List<PlaceResponse>, String> result) {
    }

    @Override
    public Unit invoke(Result<? extends List<? extends PlaceResponse>, ? extends String> result) {
        // The raw cast lets the wildcard-typed argument reach accept, which discards it.
        accept((Result) result);
        return Unit.INSTANCE;
    }
}
