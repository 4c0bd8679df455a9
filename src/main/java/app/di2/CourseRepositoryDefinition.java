/*
 * Returns a new CourseRepository built around the CoreApiService that the Koin scope resolves
 * under the "token_retrofit_client" name.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.course.CourseRepository;
import app.network.CoreApiService;

final class CourseRepositoryDefinition extends Lambda<CourseRepository> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, CourseRepository> {
    /**
     * Field-free, so this single instance serves every call Koin makes to it.
     */
    public static final CourseRepositoryDefinition INSTANCE = new CourseRepositoryDefinition();

    CourseRepositoryDefinition() {
        super(2);
    }

    @Override
    public final CourseRepository invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // If the scope cannot resolve this qualified service, Koin throws and no CourseRepository
        // is created.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new CourseRepository(api);
    }
}
