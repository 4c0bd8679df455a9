package app.di2;

import ag.Intrinsics;
import ag.Lambda;
import ag.Reflection;

import app.doctor.notes.DoctorNoteRepository;
import app.doctor.notes.DoctorNotesViewModel;
import app.state.UserPreferences;

import zf.p_2;

// Builds the view model from dependencies resolved in the given scope.
final class PairServiceDefinition extends Lambda<DoctorNotesViewModel> implements p_2<ci.a_2, zh.a_2, DoctorNotesViewModel> {
    public static final PairServiceDefinition INSTANCE = new PairServiceDefinition();

    PairServiceDefinition() {
        // The 2 is the arity, matching the two parameters of n.
        super(2);
    }

    @Override
    public final DoctorNotesViewModel n(ci.a_2 $this$viewModel, zh.a_2 it) {
        Intrinsics.e($this$viewModel, "$this$viewModel");
        Intrinsics.e(it, "it");
        // The repository is looked up first, then preferences, in constructor argument order; both
        // are cast on return.
        return new DoctorNotesViewModel((DoctorNoteRepository) $this$viewModel.c(Reflection.b(DoctorNoteRepository.class), null, null), (UserPreferences) $this$viewModel.c(Reflection.b(UserPreferences.class), null, null));
    }
}
