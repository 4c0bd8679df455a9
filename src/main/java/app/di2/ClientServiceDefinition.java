/*
 * A Koin definition that creates a ScheduleDoctorNoteTimeViewModel when invoked with a scope. It
 * resolves its only dependency, a ScheduleNoteRepository, from that scope. The single stateless
 * INSTANCE is reused for every call, and the arity passed to Lambda matches its two parameters.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.notes.ScheduleDoctorNoteTimeViewModel;
import app.notes.ScheduleNoteRepository;

import kotlin.jvm.functions.Function2;

// Builds the view model from dependencies resolved in the given scope.
final class ClientServiceDefinition extends Lambda<ScheduleDoctorNoteTimeViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ScheduleDoctorNoteTimeViewModel> {
    public static final ClientServiceDefinition INSTANCE = new ClientServiceDefinition();

    ClientServiceDefinition() {
        super(2);
    }

    @Override
    public final ScheduleDoctorNoteTimeViewModel invoke(org.koin.core.scope.Scope $this$viewModel, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ScheduleDoctorNoteTimeViewModel((ScheduleNoteRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ScheduleNoteRepository.class), null, null));
    }
}
