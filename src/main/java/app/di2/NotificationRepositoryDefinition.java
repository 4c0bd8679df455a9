/*
 * Builds a NotificationRepository for Koin, giving it the CoreApiService resolved from the scope
 * under the "token_retrofit_client" name.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import doctor.notifications.NotificationRepository;

final class NotificationRepositoryDefinition extends Lambda<NotificationRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, NotificationRepository> {
    public static final NotificationRepositoryDefinition INSTANCE = new NotificationRepositoryDefinition();

    NotificationRepositoryDefinition() {
        // Arity 2: the scope and the parameters holder that invoke receives.
        super(2);
    }

    @Override
    public final NotificationRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // Lookup is keyed by type and qualifier together; Koin throws if no such binding exists,
        // so no repository is returned in that case.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new NotificationRepository(api);
    }
}
