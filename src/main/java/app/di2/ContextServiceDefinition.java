/*
 * A Koin definition that creates a ConfigureMyCourseMedicineViewModel from a scope. It fetches an
 * Android Context and a MyCourseRemoteSource from that scope and passes them to the constructor.
 * INSTANCE is stateless and shared, and the arity of 2 matches the (Scope, ParametersHolder) pair.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

import app.mycourse.MyCourseRemoteSource;
import app.mycourse.medicines.ConfigureMyCourseMedicineViewModel;

import kotlin.jvm.functions.Function2;

// Builds the view model from dependencies resolved in the given scope.
final class ContextServiceDefinition extends Lambda<ConfigureMyCourseMedicineViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ConfigureMyCourseMedicineViewModel> {
    public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

    ContextServiceDefinition() {
        super(2);
    }

    @Override
    public final ConfigureMyCourseMedicineViewModel invoke(org.koin.core.scope.Scope $this$viewModel, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ConfigureMyCourseMedicineViewModel((Context) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (MyCourseRemoteSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MyCourseRemoteSource.class), null, null));
    }
}
