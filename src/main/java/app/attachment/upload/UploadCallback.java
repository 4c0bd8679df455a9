package app.attachment.upload;

import ag.Intrinsics;

import java.io.IOException;

import mg.e0_2;
import mg.e_2;
import mg.f_2;

import of.Unit;

import zf.Function0;
import zf.Function1;

/**
 * onFailure receives only IOExceptions from the call.
 */
public final class UploadCallback implements f_2 {
    final Function1<String, Unit> onFailure;
    final Function0<Unit> onResponse;

    UploadCallback(Function1<? super String, Unit> onFailure, Function0<Unit> onResponse) {
        this.onFailure = (Function1<String, Unit>) onFailure;
        this.onResponse = onResponse;
    }

    @Override
    public void onFailure(e_2 call, IOException e) {
        Intrinsics.e(call, "call");
        Intrinsics.e(e, "e");

        Function1<String, Unit> function1 = onFailure;
        String message = e.getMessage();
        // A null exception message becomes an empty string, so onFailure never receives null.
        if (message == null) {
            message = "";
        }
        function1.invoke(message);
    }

    @Override
    public void onResponse(e_2 call, e0_2 response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");

        // Fires for every response received, whatever its status, without reading the body.
        onResponse.b();
    }
}
