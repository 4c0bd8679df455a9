package app.di2;

import ag.Intrinsics;
import ag.Lambda;
import ag.Reflection;

import android.content.Context;

import app.mycourse.MyCourseRemoteSource;
import app.mycourse.medicines.ConfigureMyCourseMedicineViewModel;

import zf.p_2;

// Builds the view model from dependencies resolved in the given scope.
final class ContextServiceDefinition extends Lambda<ConfigureMyCourseMedicineViewModel> implements p_2<ci.a_2, zh.a_2, ConfigureMyCourseMedicineViewModel> {
    /**
     * No fields are held, so one shared instance serves every call.
     */
    public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

    ContextServiceDefinition() {
        super(2);
    }

    @Override
    public final ConfigureMyCourseMedicineViewModel n(ci.a_2 $this$viewModel, zh.a_2 it) {
        Intrinsics.e($this$viewModel, "$this$viewModel");
        Intrinsics.e(it, "it");
        // Each lookup is by class and then cast; a mismatched registration fails here with
        // ClassCastException. The second parameter goes unused.
        return new ConfigureMyCourseMedicineViewModel((Context) $this$viewModel.c(Reflection.b(Context.class), null, null), (MyCourseRemoteSource) $this$viewModel.c(Reflection.b(MyCourseRemoteSource.class), null, null));
    }
}
