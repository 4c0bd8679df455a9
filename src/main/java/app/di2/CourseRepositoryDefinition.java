package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.course.CourseRepository;
import app.network.CoreApiService;

/**
 * Stateless factory for CourseRepository. Arity 2 matches the two invoke arguments.
 */
final class CourseRepositoryDefinition extends Lambda<CourseRepository> implements Function2<Scope, zh.a_2, CourseRepository> {
    public static final CourseRepositoryDefinition INSTANCE = new CourseRepositoryDefinition();

    CourseRepositoryDefinition() {
        super(2);
    }

    @Override
    public final CourseRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        // Unchecked cast. A binding of another type fails here with ClassCastException.
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new CourseRepository(api);
    }
}
