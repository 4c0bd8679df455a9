package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.network.CoreApiService;

import changepassword.ChangePasswordRepository;

/**
 * No fields, so the single INSTANCE can be shared by every registration.
 */
final class ChangePasswordRepositoryDefinition extends Lambda<ChangePasswordRepository> implements Function2<Scope, zh.a_2, ChangePasswordRepository> {
    public static final ChangePasswordRepositoryDefinition INSTANCE = new ChangePasswordRepositoryDefinition();

    ChangePasswordRepositoryDefinition() {
        super(2);
    }

    @Override
    public final ChangePasswordRepository invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        // Unchecked cast. A binding of another type fails here with ClassCastException.
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        // Each invoke builds a new repository.
        return new ChangePasswordRepository(api);
    }
}
