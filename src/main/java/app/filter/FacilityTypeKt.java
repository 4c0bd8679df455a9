package app.filter;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.features.main.filter.FacilityType;

/**
 * Helpers on FacilityType. Each throws on a null argument instead of returning false, so null is
 * never treated as "not this type".
 */
public final class FacilityTypeKt {
    /**
     * Returns true if the facility type is doctor.
     */
    public static final boolean isDoctor(FacilityType facilityType) {
        Intrinsics.checkNotNullParameter(facilityType, "<this>");
        // Comparing by reference is enough here because each constant of FacilityType exists only
        // once.
        return facilityType == FacilityType.Doctor;
    }

    /**
     * Returns true if the facility type is clinic.
     */
    public static final boolean isClinic(FacilityType facilityType) {
        Intrinsics.checkNotNullParameter(facilityType, "<this>");
        return facilityType == FacilityType.Clinic;
    }

    /**
     * Returns true if the facility type is laboratory.
     */
    public static final boolean isLaboratory(FacilityType facilityType) {
        Intrinsics.checkNotNullParameter(facilityType, "<this>");
        return facilityType == FacilityType.Laboratory;
    }
}
