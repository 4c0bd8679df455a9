/*
 * Turns one (place name, address) pair into a plain, non-expandable address row, the counterpart
 * of the expandable builder that DoctorDirectoryItem.bind hands to groupWithHeaders.
 */
package directory;

import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import app.address.AddressItem;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// builds the plain item for one address entry
final class DoctorDirectoryItem$bindViewHolder$3 extends Lambda implements Function1 {
    /**
     * Holds no state, so this one shared instance serves every call.
     */
    public static final DoctorDirectoryItem$bindViewHolder$3 INSTANCE = new DoctorDirectoryItem$bindViewHolder$3();

    DoctorDirectoryItem$bindViewHolder$3() {
        super(1);
    }

    public final Item invoke(Pair<String, AddressResponse> element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return new AddressItem(element.getFirst(), element.getSecond(), false, true, 4, null);
    }

    @Override
    public Object invoke(Object o) {
        // A non-Pair argument fails here with ClassCastException.
        return invoke((Pair) o);
    }
}
