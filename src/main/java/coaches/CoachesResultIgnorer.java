/*
 * A shared callback for coach Results that checks the value is non-null and otherwise does
 * nothing.
 */
package coaches;

import app.base.Result;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CoachesResultIgnorer extends Lambda implements Function1 {
    public static final CoachesResultIgnorer INSTANCE = new CoachesResultIgnorer();

    CoachesResultIgnorer() {
        super(1);
    }

    public final void invoke(Result<? extends List<CoachResponse>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        // The generic bridge casts the argument to Result and returns Unit to satisfy Function1.
        invoke((Result) o);
        return Unit.INSTANCE;
    }
}
