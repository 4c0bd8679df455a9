/*
 * Lists the user roles. Each pairs the server's role string with a string resource for its label
 * and the menu item id of its main tab. findByValue turns a server string into a role by exact,
 * case-sensitive comparison with each role's value.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login;

import com.jalvelix.mobile.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum UserRoles {
    PATIENT("patient", R.string.patient, R.id.iHome),
    DOCTOR("doctor", R.string.doctor, R.id.doctor_item_treatment),
    COACH("coach", R.string.coach, R.id.doctor_home),
    /**
     * CONSULTANT and SUPPORT open the same main tab but differ in value and label.
     */
    CONSULTANT("consultant", R.string.admin, R.id.consultant_chats),
    SUPPORT("support", R.string.support, R.id.consultant_chats);

    public static final Companion Companion = new Companion(null);
    /**
     * The value can change through setValue, and findByValue compares against the current value,
     * so reassigning it changes which server strings map to this role.
     */
    private String value;
    private final int text;
    private final int mainTab;

    UserRoles(String value, int text, int mainTab) {
        this.value = value;
        this.text = text;
        this.mainTab = mainTab;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final UserRoles findByValue(String str) {
            Intrinsics.checkNotNullParameter(str, "value");
            UserRoles[] roles = UserRoles.values();
            ArrayList<UserRoles> matches = new ArrayList<>();
            // Scans roles in declaration order, so if two roles share a value the earlier one
            // wins.
            for (UserRoles role : roles) {
                if (Intrinsics.areEqual(role.getValue(), str)) {
                    matches.add(role);
                }
            }
            // unknown values fall back to the patient role
            return matches.isEmpty() ? UserRoles.PATIENT : CollectionsKt.first(matches);
        }
    }

    public final int getMainTab() {
        return this.mainTab;
    }

    public final int getText() {
        return this.text;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.value = str;
    }
}
