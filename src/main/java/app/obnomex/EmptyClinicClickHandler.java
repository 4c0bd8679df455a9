/*
 * Shared do-nothing Laboratory callback. ObnoMexItem's masked constructor substitutes it for the
 * favourite-click handler when bit 0x100 is set. It only null-checks the laboratory it receives.
 */
package app.obnomex;

import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyClinicClickHandler extends Lambda implements Function1 {
    public static final EmptyClinicClickHandler INSTANCE = new EmptyClinicClickHandler();

    EmptyClinicClickHandler() {
        super(1);
    }

    public final void accept(Laboratory laboratory) {
        Intrinsics.checkNotNullParameter(laboratory, "it");
    }

    @Override
    public Object invoke(Object obj) {
        accept((Laboratory) obj);
        return Unit.INSTANCE;
    }
}
