package app.di2;

import ag.Intrinsics;
import ag.Lambda;
import ag.Reflection;

import app.notes.ScheduleDoctorNoteTimeViewModel;
import app.notes.ScheduleNoteRepository;

import zf.p_2;

// Builds the view model from dependencies resolved in the given scope.
final class ClientServiceDefinition extends Lambda<ScheduleDoctorNoteTimeViewModel> implements p_2<ci.a_2, zh.a_2, ScheduleDoctorNoteTimeViewModel> {
    public static final ClientServiceDefinition INSTANCE = new ClientServiceDefinition();

    ClientServiceDefinition() {
        // The 2 is the arity and must match the two arguments of n.
        super(2);
    }

    @Override
    public final ScheduleDoctorNoteTimeViewModel n(ci.a_2 $this$viewModel, zh.a_2 it) {
        Intrinsics.e($this$viewModel, "$this$viewModel");
        Intrinsics.e(it, "it");
        // One dependency, looked up by class and cast; the unused second argument is still
        // required by the interface.
        return new ScheduleDoctorNoteTimeViewModel((ScheduleNoteRepository) $this$viewModel.c(Reflection.b(ScheduleNoteRepository.class), null, null));
    }
}
