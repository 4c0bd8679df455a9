/*
 * Singleton Function1 given to the view model's observe call as its result callback; invoke casts
 * its argument to Result, passes it to handleResult and returns Unit.
 */
package consultations;

import kotlin.jvm.internal.Lambda;

import app.base.Result;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class ResultCallbackInstance extends Lambda implements Function1 {
    public static final ResultCallbackInstance INSTANCE = new ResultCallbackInstance();

    ResultCallbackInstance() {
        super(1);
    }

    public final void handleResult(Result<String, String> result) {
        // The result is not used here.
    }

    @Override
    public Object invoke(Object obj) {
        handleResult((Result) obj);
        return Unit.INSTANCE;
    }
}
