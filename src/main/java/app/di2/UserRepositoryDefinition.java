/*
 * Supplies a UserRepository from app.personaldata to Koin, constructed with the CoreApiService
 * resolved under the "token_retrofit_client" qualifier.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;
import app.personaldata.UserRepository;

final class UserRepositoryDefinition extends Lambda<UserRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, UserRepository> {
    /**
     * Field-free, so this one shared instance serves every call.
     */
    public static final UserRepositoryDefinition INSTANCE = new UserRepositoryDefinition();

    UserRepositoryDefinition() {
        super(2);
    }

    @Override
    public final UserRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // A resolution failure propagates out of invoke, so no UserRepository is built when the
        // named service is missing.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new UserRepository(api);
    }
}
