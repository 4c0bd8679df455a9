/*
 * Turns one AddressResponse into "street, building, city" as the shared transform for
 * BrimeMex.formatAddresses; Java string concatenation prints a null part as "null".
 */
package app.clinic;

import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

final class AddressFormatter extends kotlin.jvm.internal.Lambda<CharSequence> implements kotlin.jvm.functions.Function1<AddressResponse, CharSequence> {
    public static final AddressFormatter instance = new AddressFormatter();

    AddressFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(AddressResponse it) {
        return it.getStreet() + ", " + it.getBuilding() + ", " + it.getCity();
    }
}
