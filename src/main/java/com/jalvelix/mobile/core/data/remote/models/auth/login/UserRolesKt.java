/*
 * Reports whether a role is PATIENT, compared by identity since enum constants are singletons.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login;

import kotlin.jvm.internal.Intrinsics;

public final class UserRolesKt {
    public static final boolean isPatient(UserRoles userRoles) {
        Intrinsics.checkNotNullParameter(userRoles, "<this>");
        return userRoles == UserRoles.PATIENT;
    }
}
