/*
 * No-op result callback: invoke casts its argument to a Result holding an exercise-type list or an
 * error string, null-checks it in accept and returns Unit. MelsaTraFragment hands the single
 * INSTANCE to its view model's observe call as the last handler.
 */
package app.melsatra;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyResultHandler extends Lambda implements Function1 {
    public static final EmptyResultHandler INSTANCE = new EmptyResultHandler();

    EmptyResultHandler() {
        super(1);
    }

    public final void accept(Result<? extends List<ExerciseTypeResponse>, String> result) {
        Intrinsics.checkNotNullParameter(result, "it");
    }

    @Override
    public Object invoke(Object obj) {
        accept((Result<? extends List<ExerciseTypeResponse>, String>) obj);
        return Unit.INSTANCE;
    }
}
