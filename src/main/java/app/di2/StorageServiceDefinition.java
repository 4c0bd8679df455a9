/*
 * A Koin definition that creates a ListMyCourseExercisesViewModel from a scope. It fetches an
 * Android Context and a MyCourseRemoteSource there and passes them to the constructor in that
 * order. The shared INSTANCE holds no state, and its arity of 2 matches the (Scope,
 * ParametersHolder) definition signature.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

import app.course2.ListMyCourseExercisesViewModel;
import app.mycourse.MyCourseRemoteSource;

import kotlin.jvm.functions.Function2;

// Builds the view model from dependencies resolved in the given scope.
final class StorageServiceDefinition extends Lambda<ListMyCourseExercisesViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ListMyCourseExercisesViewModel> {
    public static final StorageServiceDefinition INSTANCE = new StorageServiceDefinition();

    StorageServiceDefinition() {
        super(2);
    }

    @Override
    public final ListMyCourseExercisesViewModel invoke(org.koin.core.scope.Scope $this$viewModel, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ListMyCourseExercisesViewModel((Context) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (MyCourseRemoteSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MyCourseRemoteSource.class), null, null));
    }
}
