package app.attachment.upload;

import ag.Intrinsics;

import app.attachment.PresignUrl;
import app.network.CoreApiService;
import app.network.ProgressRequestBody;

import com.jalvelix.mobile.core.data.remote.models.melbevex.attachment.PresignUrlResponse;

import java.io.File;
import java.util.Map;

import mg.a0_2;
import mg.c0_2;
import mg.d0_2;
import mg.z_2;

import ni.Response;

import of.Unit;

import rf.Continuation;

import zf.Function0;
import zf.Function1;

public final class AttachmentUploader {
    private final CoreApiService api;

    public AttachmentUploader(CoreApiService api) {
        Intrinsics.e(api, "api");

        this.api = api;
    }

    /**
     * Sends only the file_type and filename form fields; the file contents are not read here.
     */
    public final Object requestPresignUrl(File mediaFile, MediaType mediaType, Continuation<? super Response<PresignUrlResponse>> continuation) {
        z_2.a_2 body = new z_2.a_2(null, 1, null)
                .f(z_2.h)
                .a("file_type", mediaType.getValue());
        String name = mediaFile.getName();
        Intrinsics.d(name, "mediaFile.name");
        z_2.a_2 fileNameBuilder = body.a("filename", name);

        return api.createPresignUrl(fileNameBuilder.e(), continuation);
    }

    /**
     * Sends uploaded=true for the presign id.
     */
    public final Object confirmUpload(PresignUrl presignUrl, Continuation<? super Response<PresignUrlResponse>> continuation) {
        z_2.a_2 builder = new z_2.a_2(null, 1, null)
                .f(z_2.h)
                .a("uploaded", "true");

        return api.updatePresignUrl(presignUrl.getId(), builder.e(), continuation);
    }

    /**
     * Returns void; the outcome is reported only through onResponse, onFailure and onProgress.
     */
    public final void uploadFile(PresignUrl presignUrl, File file, mg.y_2 mediaType, Function0<Unit> onResponse, Function1<? super String, Unit> onFailure, Function1<? super Float, Unit> onProgress) {
        Intrinsics.e(presignUrl, "presignUrl");
        Intrinsics.e(file, "file");
        Intrinsics.e(onResponse, "onResponse");
        Intrinsics.e(onFailure, "onFailure");
        Intrinsics.e(onProgress, "onProgress");

        z_2.a_2 builder = new z_2.a_2(null, 1, null).f(z_2.h);

        // Presign source fields go in before the file part, in map iteration order; a null map
        // adds none.
        Map<String, String> sourceFields = presignUrl.getSourceFields();
        if (sourceFields != null) {
            for (Map.Entry<String, String> entry : sourceFields.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        // The part name is always "file", and its filename comes from the presign, not from the
        // local file.
        builder.b("file", presignUrl.getFilename(), d0_2.a.e(mediaType, file));
        z_2 multipartBody = builder.e();

        // Wraps the multipart body so that byte counts reach onProgress.
        ProgressRequestBody body = new ProgressRequestBody(multipartBody, (readed, total) -> notifyProgress(onProgress, readed, total));

        sendRequest(body, presignUrl.getSourceUrl(), onResponse, onFailure);
    }

    /**
     * Builds a new client for every upload and sends the request with a Content-Type header of
     * text/plain.
     */
    private void sendRequest(ProgressRequestBody body, String url, Function0<Unit> onResponse, Function1<? super String, Unit> onFailure) {
        zg.a_2 loggingInterceptor = new zg.a_2(null, 1, null);
        loggingInterceptor.c(zg.a_2.a_3.BODY);;

        new a0_2.a_2()
                .a(loggingInterceptor)
                .b()
                .b(new c0_2.a_2()
                        .i(url)
                        .f(body)
                        .c("Content-Type", "text/plain")
                        .b()
                ).j(new UploadCallback(onFailure, onResponse));
    }

    private static final void notifyProgress(Function1 onProgress, long readed, long total) {
        Intrinsics.e(onProgress, "$onProgress");

        // Percent runs from 0 to 100; for example, 512 of 2048 bytes gives 25.0. When both counts
        // are 0 the result is NaN, which the check below drops.
        float percentComplete = (readed * 100f) / total;
        if (percentComplete >= 0) {
            onProgress.invoke(percentComplete);
        }
    }
}
