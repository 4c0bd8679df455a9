package consultations;

import ag.m_2;

import app.base.Result;

import of.y_2;

import zf.l_2;

/**
 * A shared callback passed by ConsultationsFragment as its third observer argument. It ignores
 * every result it receives.
 */
final class ResultCallbackInstance extends m_2 implements l_2 {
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
        return y_2.a;
    }
}
