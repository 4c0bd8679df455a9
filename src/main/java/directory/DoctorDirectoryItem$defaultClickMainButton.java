/*
 * Shared do-nothing main-button callback that DoctorDirectoryItem's default-argument constructor
 * picks when mask bit 0x20 is set; it only rejects a null doctor.
 */
package directory;

import doctor.Doctor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// no-op default for the main button click callback
final class DoctorDirectoryItem$defaultClickMainButton extends Lambda implements Function1 {
    public static final DoctorDirectoryItem$defaultClickMainButton INSTANCE = new DoctorDirectoryItem$defaultClickMainButton();

    DoctorDirectoryItem$defaultClickMainButton() {
        super(1);
    }

    public final void invoke(Doctor it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        invoke((Doctor) o);
        // Unit is the value every generic Function1 call gets back.
        return Unit.INSTANCE;
    }
}
