/*
 * Creates a UsefulArticleRepository for Koin by resolving the CoreApiService named
 * "token_retrofit_client" from the scope and passing it to the constructor.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.articles.UsefulArticleRepository;
import app.network.CoreApiService;

final class UsefulArticleRepositoryDefinition extends Lambda<UsefulArticleRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, UsefulArticleRepository> {
    public static final UsefulArticleRepositoryDefinition INSTANCE = new UsefulArticleRepositoryDefinition();

    UsefulArticleRepositoryDefinition() {
        // Arity 2 matches invoke's scope and parameters holder.
        super(2);
    }

    @Override
    public final UsefulArticleRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // The KClass and qualifier together select the binding; string qualifiers compare by
        // value, so the name must match exactly or Koin throws.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new UsefulArticleRepository(api);
    }
}
