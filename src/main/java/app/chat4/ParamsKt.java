/*
 * Writes values into a parameter map under the fixed keys "permissions" and "type"; each call
 * replaces any earlier value under that key, and a null value is stored as given.
 */
package app.chat4;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ParamsKt {
    public static final void putPermissions(Map<String, Object> map, Map<String, Boolean> permissions) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        map.put("permissions", permissions);
    }

    public static final void putType(Map<String, Object> map, String value) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        map.put("type", value);
    }
}
