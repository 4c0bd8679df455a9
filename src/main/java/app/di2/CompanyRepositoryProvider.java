/*
 * Koin definition lambda producing a CompanyRepository wired to the CoreApiService bound under
 * "token_retrofit_client".
 */
package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.CoreApiService;
import company.CompanyRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class CompanyRepositoryProvider extends Lambda<CompanyRepository> implements Function2<Scope, ParametersHolder, CompanyRepository> {
    public static final CompanyRepositoryProvider INSTANCE = new CompanyRepositoryProvider();

    CompanyRepositoryProvider() {
        super(2);
    }

    @Override
    public final CompanyRepository invoke(Scope single, ParametersHolder params) {
        // Null guards on both arguments; the names are the Kotlin receiver and implicit parameter,
        // and they appear in the exception message.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The null third argument means no definition parameters are passed on to the service
        // lookup.
        return new CompanyRepository((CoreApiService) single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), QualifierKt.named("token_retrofit_client"), null));
    }
}
