/*
 * Koin definition lambda that builds an AttachmentUploader around the CoreApiService registered
 * under the "token_retrofit_client" qualifier, resolved from the scope it is invoked on.
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.attachment.upload.AttachmentUploader;
import app.network.CoreApiService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class AttachmentUploaderProvider extends Lambda<AttachmentUploader> implements Function2<Scope, ParametersHolder, AttachmentUploader> {
    /**
     * Shared stateless instance; the lambda holds no fields, so one object serves every
     * invocation.
     */
    public static final AttachmentUploaderProvider INSTANCE = new AttachmentUploaderProvider();

    AttachmentUploaderProvider() {
        // Declares arity two, matching the scope and parameters arguments of invoke.
        super(2);
    }

    @Override
    public final AttachmentUploader invoke(Scope single, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return new AttachmentUploader((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
