/*
 * A shared no-op result callback: it accepts a Result that holds either an article list or an
 * error string, checks only that the argument is non-null, and ignores it. This lets a caller fill
 * a required result handler without acting on the value.
 */
package app.articles;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyPairObserver extends Lambda implements Function1 {
    public static final EmptyPairObserver INSTANCE;

    static {
        EmptyPairObserver emptyPairObserver = new EmptyPairObserver();
        INSTANCE = emptyPairObserver;
    }

    EmptyPairObserver() {
        super(1);
    }

    public final void accept(Result<? extends List<ArticleResponse>, String> state) {
        Intrinsics.checkNotNullParameter(state, "it");
    }

    @Override
    public Object invoke(Object object) {
        this.accept((Result) object);
        return Unit.INSTANCE;
    }
}
