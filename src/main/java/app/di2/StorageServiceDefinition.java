package app.di2;

import ag.Intrinsics;
import ag.Lambda;
import ag.Reflection;

import android.content.Context;

import app.course2.CourseViewModel;
import app.mycourse.MyCourseRemoteSource;

import zf.p_2;

// Builds the view model from dependencies resolved in the given scope.
final class StorageServiceDefinition extends Lambda<CourseViewModel> implements p_2<ci.a_2, zh.a_2, CourseViewModel> {
    /**
     * Stateless, so this single instance is reused for every view model built.
     */
    public static final StorageServiceDefinition INSTANCE = new StorageServiceDefinition();

    StorageServiceDefinition() {
        super(2);
    }

    @Override
    public final CourseViewModel n(ci.a_2 $this$viewModel, zh.a_2 it) {
        Intrinsics.e($this$viewModel, "$this$viewModel");
        Intrinsics.e(it, "it");
        // Same two lookups as the medicine configuration definition, passed as Context and then
        // the remote source.
        return new CourseViewModel((Context) $this$viewModel.c(Reflection.b(Context.class), null, null), (MyCourseRemoteSource) $this$viewModel.c(Reflection.b(MyCourseRemoteSource.class), null, null));
    }
}
