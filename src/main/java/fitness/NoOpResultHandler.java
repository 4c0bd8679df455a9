/*
 * Result callback that discards every list result; FitnessCentreFragment hands its singleton to
 * the view model's observe call because it reads results from a separate LiveData.
 */
package fitness;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpResultHandler extends Lambda implements Function1 {
    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

    NoOpResultHandler() {
        super(1);
    }

    /**
     * Untyped entry point that casts and forwards to the typed overload.
     */
    public Object invoke(Object obj) {
        invoke((Result) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Result<? extends List<PlaceResponse>, String> result) {
        Intrinsics.checkNotNullParameter(result, "it");
    }
}
