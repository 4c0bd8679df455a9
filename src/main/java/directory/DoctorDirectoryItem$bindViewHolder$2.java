/*
 * Builds an expandable address row from one (place name, address) pair and an expanded flag; the
 * instance keeps the whole pair list so it can pass that list's last index to every row it builds.
 */
package directory;

import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import app.address.ExpandableAddressItem;

import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// builds the expandable item for one address entry
final class DoctorDirectoryItem$bindViewHolder$2 extends Lambda implements Function2 {
    final List<Pair<String, AddressResponse>> addresses;

    DoctorDirectoryItem$bindViewHolder$2(List<Pair<String, AddressResponse>> list) {
        super(2);
        addresses = list;
    }

    public final Item invoke(Pair<String, AddressResponse> element, boolean expanded) {
        Intrinsics.checkNotNullParameter(element, "element");
        return new ExpandableAddressItem(element.getFirst(), element.getSecond(), expanded, addresses.size() - 1, false, true, 16, null);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Bridge for the generic Function2 call: a non-Pair first argument throws
        // ClassCastException, and a null second argument throws NullPointerException when it is
        // unboxed.
        return invoke((Pair) o, ((Boolean) o1).booleanValue());
    }
}
