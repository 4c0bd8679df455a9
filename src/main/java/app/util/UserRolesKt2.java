/*
 * Maps a role string to the matching enum constant by comparing each constant's value in
 * declaration order and returning the first match.
 */
package app.util;

import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;

import kotlin.jvm.internal.Intrinsics;

public final class UserRolesKt2 {
    public static final UserRoles fromValue(String value) {
        UserRoles result;

        UserRoles[] values = UserRoles.values();

        // A value that matches no role falls back to PATIENT rather than failing.
        UserRoles defaultRole = UserRoles.PATIENT;

        for (UserRoles role : values) {
            if (Intrinsics.areEqual(role.getValue(), value)) {
                result = role;
                return result;
            }
        }

        return defaultRole;
    }
}
