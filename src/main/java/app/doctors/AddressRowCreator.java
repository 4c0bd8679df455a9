package app.doctors;

import ag.DefaultConstructorMarker;
import ag.Intrinsics;
import ag.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import jf.BaseItem;

import of.Pair;

import app.address.AddressItem;

import zf.Function1;

/**
 * Builds a plain address row from a (place name, address) pair. It is stateless, so a single
 * shared instance serves every item.
 */
final class AddressRowCreator extends Lambda<BaseItem> implements Function1<Pair<String, AddressResponse>, BaseItem> {
    public static final AddressRowCreator INSTANCE = new AddressRowCreator();

    AddressRowCreator() {
        super(1);
    }

    @Override
    public final BaseItem invoke(Pair<String, AddressResponse> element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Mask 4 leaves the constructor's third optional argument at its default.
        return (BaseItem) (new AddressItem((String) element.getFirst(), (AddressResponse) element.getSecond(), false, true, 4, (DefaultConstructorMarker) null));
    }
}
