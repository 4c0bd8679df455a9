package app.di2;

import ag.Intrinsics;
import ag.Lambda;
import ag.Reflection;

import app.laboratories.LaboratoriesRepository;
import app.laboratories.filter.LaboratoriesFilterViewModel;

import zf.p_2;

// Builds the view model from dependencies resolved in the given scope.
final class ProfileServiceDefinition extends Lambda<LaboratoriesFilterViewModel> implements p_2<ci.a_2, zh.a_2, LaboratoriesFilterViewModel> {
    /**
     * Held as a constant because the definition keeps no state between calls.
     */
    public static final ProfileServiceDefinition INSTANCE = new ProfileServiceDefinition();

    ProfileServiceDefinition() {
        super(2);
    }

    @Override
    public final LaboratoriesFilterViewModel n(ci.a_2 $this$viewModel, zh.a_2 it) {
        Intrinsics.e($this$viewModel, "$this$viewModel");
        Intrinsics.e(it, "it");
        // A new view model is built on every call; only the repository is looked up.
        return new LaboratoriesFilterViewModel((LaboratoriesRepository) $this$viewModel.c(Reflection.b(LaboratoriesRepository.class), null, null));
    }
}
