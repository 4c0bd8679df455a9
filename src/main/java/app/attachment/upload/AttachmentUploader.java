/*
 * Uploads a media file in three steps. requestPresignUrl sends the file type and name to
 * CoreApiService. uploadFile posts the file with the presigned form fields to the source URL on
 * its own OkHttp client and reports progress and outcome through callbacks. confirmUpload marks
 * the media record as uploaded. The PresignUrl passed to the later two steps carries the id, URL,
 * fields and filename they use. The two API methods take a Continuation, the compiled form of
 * Kotlin suspend functions.
 */
package app.attachment.upload;

import kotlin.jvm.internal.Intrinsics;

import app.attachment.PresignUrl;
import app.network.CoreApiService;
import app.network.ProgressRequestBody;

import com.jalvelix.mobile.core.data.remote.models.melbevex.attachment.PresignUrlResponse;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AttachmentUploader {
    private final CoreApiService api;

    public AttachmentUploader(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");

        this.api = api;
    }

    /**
     * Sends a multipart form with file_type taken from the MediaType value and filename taken from
     * the file's name; for example, IMAGE gives "image".
     */
    public final Object requestPresignUrl(File mediaFile, MediaType mediaType, Continuation<? super Response<PresignUrlResponse>> continuation) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_type", mediaType.getValue());
        String name = mediaFile.getName();
        Intrinsics.checkNotNullExpressionValue(name, "mediaFile.name");
        MultipartBody.Builder fileNameBuilder = body.addFormDataPart("filename", name);

        return api.createPresignUrl(fileNameBuilder.build(), continuation);
    }

    /**
     * The form's only field is uploaded=true, sent for the record whose id the PresignUrl holds.
     */
    public final Object confirmUpload(PresignUrl presignUrl, Continuation<? super Response<PresignUrlResponse>> continuation) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploaded", "true");

        return api.updateMediaFile(presignUrl.getId(), builder.build(), continuation);
    }

    public final void uploadFile(PresignUrl presignUrl, File file, okhttp3.MediaType mediaType, Function0<Unit> onResponse, Function1<? super String, Unit> onFailure, Function1<? super Float, Unit> onProgress) {
        Intrinsics.checkNotNullParameter(presignUrl, "presignUrl");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onProgress, "onProgress");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The signed fields go in ahead of the file part. A null map yields a form with only the
        // file part.
        Map<String, String> sourceFields = presignUrl.getSourceFields();
        if (sourceFields != null) {
            for (Map.Entry<String, String> entry : sourceFields.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The part's filename comes from the PresignUrl, not from the local file's name.
        builder.addFormDataPart("file", presignUrl.getFilename(), RequestBody.Companion.create(mediaType, file));
        MultipartBody multipartBody = builder.build();

        // ProgressRequestBody wraps the multipart body and reports bytes read against the total,
        // which notifyProgress turns into a percentage.
        ProgressRequestBody body = new ProgressRequestBody(multipartBody, (readed, total) -> notifyProgress(onProgress, readed, total));

        sendRequest(body, presignUrl.getSourceUrl(), onResponse, onFailure);
    }

    private void sendRequest(ProgressRequestBody body, String url, Function0<Unit> onResponse, Function1<? super String, Unit> onFailure) {
        // A new client is built for each upload; the interceptor logs request and response headers
        // but not bodies.
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.level(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);;

        // enqueue returns at once, and OkHttp runs UploadCallback on its own background thread, so
        // the callbacks are not on the main thread.
        new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build()
                .newCall(new Request.Builder()
                        .url(url)
                        .post(body)
                        .header("Content-Type", "text/plain")
                        .build()
                ).enqueue(new UploadCallback(onFailure, onResponse));
    }

    private static final void notifyProgress(Function1 onProgress, long readed, long total) {
        Intrinsics.checkNotNullParameter(onProgress, "$onProgress");

        // Example: 512 of 2048 bytes gives 25.0. A negative total gives a negative value, which is
        // not reported.
        float percentComplete = (readed * 100f) / total;
        if (percentComplete >= 0) {
            onProgress.invoke(percentComplete);
        }
    }
}
