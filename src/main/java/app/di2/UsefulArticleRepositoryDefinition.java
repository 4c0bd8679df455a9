package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.articles.UsefulArticleRepository;
import app.network.CoreApiService;

/**
 * One stateless INSTANCE. Arity 2 in the constructor matches the two invoke arguments.
 */
final class UsefulArticleRepositoryDefinition extends Lambda<UsefulArticleRepository> implements Function2<Scope, zh.a_2, UsefulArticleRepository> {
    public static final UsefulArticleRepositoryDefinition INSTANCE = new UsefulArticleRepositoryDefinition();

    UsefulArticleRepositoryDefinition() {
        super(2);
    }

    @Override
    public final UsefulArticleRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Same token_retrofit_client qualifier as the other repositories. Renaming it means
        // changing all of them.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new UsefulArticleRepository(api);
    }
}
