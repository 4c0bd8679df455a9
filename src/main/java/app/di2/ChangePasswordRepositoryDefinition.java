/*
 * Koin definition that constructs a ChangePasswordRepository: invoke looks up the CoreApiService
 * registered as "token_retrofit_client" in the given scope and passes it to the repository
 * constructor.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;

import changepassword.ChangePasswordRepository;

final class ChangePasswordRepositoryDefinition extends Lambda<ChangePasswordRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ChangePasswordRepository> {
    /**
     * One shared instance is enough, as invoke reads only its arguments and the class holds no
     * state.
     */
    public static final ChangePasswordRepositoryDefinition INSTANCE = new ChangePasswordRepositoryDefinition();

    ChangePasswordRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ChangePasswordRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The qualifier is built fresh on each invoke; named wraps the string, and lookups match
        // on that string together with the requested type.
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new ChangePasswordRepository(api);
    }
}
