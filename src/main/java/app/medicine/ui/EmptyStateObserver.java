/*
 * A single shared one-argument function that receives a medicine Result and only checks that it is
 * not null; the fragment passes INSTANCE as the third handler to its view model's observe call.
 */
package app.medicine.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse;

import java.util.List;

import kotlin.Unit;

final class EmptyStateObserver extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final EmptyStateObserver INSTANCE = new EmptyStateObserver();

    public final void accept(Result<? extends List<MedicineTypeResponse>, String> result) {
        Intrinsics.checkNotNullParameter(result, "it");
    }

    EmptyStateObserver() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        accept((Result) o);
        return Unit.INSTANCE;
    }
}
