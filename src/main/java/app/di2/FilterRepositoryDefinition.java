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

/**
 * Needs both a Context and the qualified CoreApiService, passed in that order to FilterRepository.
 */
final class FilterRepositoryDefinition extends Lambda<FilterRepository> implements Function2<Scope, zh.a_2, FilterRepository> {
    public static final FilterRepositoryDefinition INSTANCE = new FilterRepositoryDefinition();

    FilterRepositoryDefinition() {
        super(2);
    }

    @Override
    public final FilterRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Context is requested without a qualifier, unlike the API below.
        Context context = (Context) $this$single.c(Reflection.b(Context.class), null, null);
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new FilterRepository(context, api);
    }
}
