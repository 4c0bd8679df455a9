package app.di2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.medicine.DoneAtMedicineRemote;
import app.network.CoreApiService;

/**
 * Builds DoneAtMedicineRemote from app.medicine. Its only dependency is the qualified
 * CoreApiService.
 */
final class DoneAtMedicineRemoteDefinition extends Lambda<DoneAtMedicineRemote> implements Function2<Scope, zh.a_2, DoneAtMedicineRemote> {
    public static final DoneAtMedicineRemoteDefinition INSTANCE = new DoneAtMedicineRemoteDefinition();

    DoneAtMedicineRemoteDefinition() {
        super(2);
    }

    @Override
    public final DoneAtMedicineRemote invoke(Scope $this$single, zh.a_2 it) {
        Intrinsics.e($this$single, "$this$single");
        Intrinsics.e(it, "it");
        // Keep this string the same as in the other definitions so every one requests the same
        // binding.
        ai.c_2 qualifier = QualifierKt.b("token_retrofit_client");
        CoreApiService api = (CoreApiService) $this$single.c(Reflection.b(CoreApiService.class), qualifier, null);
        return new DoneAtMedicineRemote(api);
    }
}
