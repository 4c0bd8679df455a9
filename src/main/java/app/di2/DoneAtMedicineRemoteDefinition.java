/*
 * Creates a DoneAtMedicineRemote for Koin, passing it the CoreApiService that the scope holds
 * under the "token_retrofit_client" qualifier.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.medicine.DoneAtMedicineRemote;
import app.network.CoreApiService;

final class DoneAtMedicineRemoteDefinition extends Lambda<DoneAtMedicineRemote> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, DoneAtMedicineRemote> {
    public static final DoneAtMedicineRemoteDefinition INSTANCE = new DoneAtMedicineRemoteDefinition();

    DoneAtMedicineRemoteDefinition() {
        // Arity 2 matches invoke's scope and parameters holder.
        super(2);
    }

    @Override
    public final DoneAtMedicineRemote invoke(Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        org.koin.core.qualifier.StringQualifier qualifier = QualifierKt.named("token_retrofit_client");
        // getOrCreateKotlinClass turns the Java class into the KClass that Koin keys its bindings
        // on; the qualifier narrows the match to the named binding.
        CoreApiService api = (CoreApiService) $this$single.get(Reflection.getOrCreateKotlinClass(CoreApiService.class), qualifier, null);
        return new DoneAtMedicineRemote(api);
    }
}
