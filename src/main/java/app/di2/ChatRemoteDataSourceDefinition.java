/*
 * Builds a ChatRemoteDataSource from two scope lookups: an Android Context resolved by type alone
 * and the CoreApiService resolved under the "token_retrofit_client" name, passed to the
 * constructor in that order.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import android.content.Context;

import app.network.CoreApiService;
import consultant.chats.ChatRemoteDataSource;

final class ChatRemoteDataSourceDefinition extends Lambda<ChatRemoteDataSource> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatRemoteDataSource> {
    public static final ChatRemoteDataSourceDefinition INSTANCE = new ChatRemoteDataSourceDefinition();

    ChatRemoteDataSourceDefinition() {
        super(2);
    }

    @Override
    public final ChatRemoteDataSource invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Context lookup uses no qualifier, so an unqualified Context binding must exist, or
        // Koin throws before the API lookup runs.
        Context context = (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        // Argument order follows the constructor: context first, then the API service.
        return new ChatRemoteDataSource(context, api);
    }
}
