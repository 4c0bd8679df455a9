/*
 * A Koin definition that creates a LaboratoriesFilterViewModel when invoked with a scope. It draws
 * its only dependency, a LaboratoriesRepository, from that scope. The single stateless INSTANCE
 * serves all calls, and the arity of 2 matches the (Scope, ParametersHolder) signature.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.laboratories.LaboratoriesRepository;
import app.laboratories.filter.LaboratoriesFilterViewModel;

import kotlin.jvm.functions.Function2;

// Builds the view model from dependencies resolved in the given scope.
final class ProfileServiceDefinition extends Lambda<LaboratoriesFilterViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, LaboratoriesFilterViewModel> {
    public static final ProfileServiceDefinition INSTANCE = new ProfileServiceDefinition();

    ProfileServiceDefinition() {
        super(2);
    }

    @Override
    public final LaboratoriesFilterViewModel invoke(org.koin.core.scope.Scope $this$viewModel, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new LaboratoriesFilterViewModel((LaboratoriesRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(LaboratoriesRepository.class), null, null));
    }
}
