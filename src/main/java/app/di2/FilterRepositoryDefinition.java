/*
 * Builds a FilterRepository from an unqualified Android Context and the CoreApiService named
 * "token_retrofit_client", both resolved from the scope given to invoke, in that order.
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
import app.state.FilterRepository;

final class FilterRepositoryDefinition extends Lambda<FilterRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, FilterRepository> {
    /**
     * Shared field-free instance handed to Koin as the definition.
     */
    public static final FilterRepositoryDefinition INSTANCE = new FilterRepositoryDefinition();

    FilterRepositoryDefinition() {
        super(2);
    }

    @Override
    public final FilterRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context is resolved first; if no unqualified Context binding exists Koin throws here and
        // the API lookup never runs.
        Context context = (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        // Constructor order is context, then API service.
        return new FilterRepository(context, api);
    }
}
