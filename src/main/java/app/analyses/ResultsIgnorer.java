/*
 * Supplies the shared result callback that UsefulAnalysisFragment passes to the view model's
 * observe call, since that screen renders its list from the filtered results instead. invoke casts
 * its argument to Result, passes it on and returns Unit.
 */
package app.analyses;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Result handler that does nothing with the result it receives.
final class ResultsIgnorer extends Lambda implements Function1 {

    public static final ResultsIgnorer INSTANCE = new ResultsIgnorer();

    ResultsIgnorer() {
        super(1);
    }

    public final void onResult(Result<? extends List<AnalysisTypeResponse>, String> analyses) {
        // The only effect is the non-null check, which throws on a null result.
        Intrinsics.checkNotNullParameter(analyses, "it");
    }

    @Override
    public Object invoke(Object p1) { this.onResult((Result) p1); return Unit.INSTANCE; }
}
