/*
 * A Koin definition that creates a DoctorNotesViewModel from a scope. It resolves a
 * DoctorNoteRepository and a UserPreferences there and hands them to the constructor in that
 * order. The shared INSTANCE keeps no state, so repeated calls differ only in what the scope
 * returns.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.doctor.notes.DoctorNoteRepository;
import app.doctor.notes.DoctorNotesViewModel;
import app.state.UserPreferences;

import kotlin.jvm.functions.Function2;

// Builds the view model from dependencies resolved in the given scope.
final class PairServiceDefinition extends Lambda<DoctorNotesViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DoctorNotesViewModel> {
    public static final PairServiceDefinition INSTANCE = new PairServiceDefinition();

    PairServiceDefinition() {
        super(2);
    }

    @Override
    public final DoctorNotesViewModel invoke(org.koin.core.scope.Scope $this$viewModel, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DoctorNotesViewModel((DoctorNoteRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(DoctorNoteRepository.class), null, null), (UserPreferences) $this$viewModel.get(Reflection.getOrCreateKotlinClass(UserPreferences.class), null, null));
    }
}
