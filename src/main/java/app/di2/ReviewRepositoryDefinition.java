/*
 * Builds a ReviewRepository from an Android Context, resolved without a qualifier, and the
 * CoreApiService named "token_retrofit_client", both fetched from the scope that invoke receives.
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
import app.review.ReviewRepository;

final class ReviewRepositoryDefinition extends Lambda<ReviewRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ReviewRepository> {
    /**
     * Shared instance; invoke uses only its arguments.
     */
    public static final ReviewRepositoryDefinition INSTANCE = new ReviewRepositoryDefinition();

    ReviewRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ReviewRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolved first and without a name, so an unqualified Context binding must exist or Koin
        // throws before the API lookup.
        Context context = (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        // Constructor order is context first, then API service.
        return new ReviewRepository(context, api);
    }
}
