/*
 * Turns one pair of workplace display name and address into an AddressItem row, using one shared
 * instance that holds no state. Only the pair itself is null-checked. Masks follow the
 * bit-per-parameter rule seen in CoachItem, so mask 4 leaves AddressItem's third argument, the
 * false, to its default.
 */
package app.doctors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Pair;

import app.address.AddressItem;

import kotlin.jvm.functions.Function1;

final class AddressRowCreator extends Lambda<Item> implements Function1<Pair<String, AddressResponse>, Item> {
    public static final AddressRowCreator INSTANCE = new AddressRowCreator();

    AddressRowCreator() {
        super(1);
    }

    @Override
    public final Item invoke(Pair<String, AddressResponse> element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (Item) (new AddressItem((String) element.getFirst(), (AddressResponse) element.getSecond(), false, true, 4, (DefaultConstructorMarker) null));
    }
}
