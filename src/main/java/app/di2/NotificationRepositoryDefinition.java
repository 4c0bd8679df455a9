package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import doctor.notifications.NotificationRepository;

/**
 * Builds NotificationRepository from doctor.notifications. Its sole dependency is the qualified
 * CoreApiService.
 */
final class NotificationRepositoryDefinition extends Lambda<NotificationRepository> implements Function2<Scope, zh.a_2, NotificationRepository> {
    public static final NotificationRepositoryDefinition INSTANCE = new NotificationRepositoryDefinition();

    NotificationRepositoryDefinition() {
        super(2);
    }

    @Override
    public final NotificationRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // A misspelt qualifier string is not caught by the compiler and only fails when this runs.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new NotificationRepository(api);
    }
}
