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

/**
 * Takes a Context and the qualified CoreApiService. ChatRemoteDataSource gets them context first.
 */
final class ChatRemoteDataSourceDefinition extends Lambda<ChatRemoteDataSource> implements Function2<Scope, zh.a_2, ChatRemoteDataSource> {
    public static final ChatRemoteDataSourceDefinition INSTANCE = new ChatRemoteDataSourceDefinition();

    ChatRemoteDataSourceDefinition() {
        super(2);
    }

    @Override
    public final ChatRemoteDataSource invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Requested with no qualifier, unlike CoreApiService below.
        Context context = (Context) $this$single.c(Reflection.b(Context.class), null, null);
        // Same qualifier string as every other definition here, so rename them all together.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new ChatRemoteDataSource(context, api);
    }
}
