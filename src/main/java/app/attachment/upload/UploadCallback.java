package app.attachment.upload;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * onFailure receives the IOExceptions of the call and the status message of a rejected upload.
 */
public final class UploadCallback implements Callback {
    final Function1<String, Unit> onFailure;
    final Function0<Unit> onResponse;

    UploadCallback(Function1<? super String, Unit> onFailure, Function0<Unit> onResponse) {
        this.onFailure = (Function1<String, Unit>) onFailure;
        this.onResponse = onResponse;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");

        Function1<String, Unit> function1 = onFailure;
        String message = e.getMessage();
        // A null exception message becomes an empty string, so onFailure never receives null.
        if (message == null) {
            message = "";
        }
        function1.invoke(message);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // Only a 2xx status counts as uploaded; any other reaches onFailure with the status
        // message. The body is not read.
        response.close();
        if (response.isSuccessful()) {
            onResponse.invoke();
        } else {
            onFailure.invoke(response.message());
        }
    }
}
