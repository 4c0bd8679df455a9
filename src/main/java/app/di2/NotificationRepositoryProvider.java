/*
 * Koin definition lambda that creates a NotificationRepository around the CoreApiService bound as
 * "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import app.notifications.NotificationRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class NotificationRepositoryProvider extends Lambda<NotificationRepository> implements Function2<Scope, ParametersHolder, NotificationRepository> {
    public static final NotificationRepositoryProvider INSTANCE = new NotificationRepositoryProvider();

    NotificationRepositoryProvider() {
        // Arity two, for the scope and the parameters holder.
        super(2);
    }

    @Override
    public final NotificationRepository invoke(Scope single, ParametersHolder params) {
        // Null guards on both arguments.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Named-qualifier lookup by KClass; the null third argument passes no definition
        // parameters, and an unknown name throws.
        return new NotificationRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
