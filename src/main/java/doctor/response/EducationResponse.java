/*
 * Gson-mapped record of one education entry, turned into the app's Education model by toEducation.
 * equals, hashCode and toString cover all six fields, so two responses with the same values
 * compare equal and hash alike.
 */
package doctor.response;

import com.google.gson.annotations.SerializedName;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;

import kotlin.jvm.internal.Intrinsics;

public final class EducationResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("university")
    private String university;

    @SerializedName("faculty")
    private String faculty;

    @SerializedName("specialty")
    private String specialty;

    /**
     * Boxed so that a missing or null year_of_end stays null rather than becoming 0. It is passed
     * on to Education unchanged.
     */
    @SerializedName("year_of_end")
    private Integer yearOfEnd;

    @SerializedName("doctor_id")
    private int doctorId;

    /**
     * Null university, faculty and specialty become empty strings, so Education never receives
     * null for these three. id and doctorId keep their int default of 0 when absent from the JSON.
     */
    public final Education toEducation() {
        return new Education(
                id,
                university != null ? university : "",
                faculty != null ? faculty : "",
                specialty != null ? specialty : "",
                yearOfEnd,
                doctorId
        );
    }

    @Override
    public String toString() {
        return "EducationResponse(id=" + this.id + ", university=" + this.university + ", faculty=" + this.faculty
                + ", specialty=" + this.specialty + ", yearOfEnd=" + this.yearOfEnd + ", doctorId="
                + this.doctorId + ")";
    }

    @Override
    public int hashCode() {
        int result = this.id;
        // Fields are folded in declaration order with multiplier 31, and a null field adds 0.
        // Every field compared in equals is included, which keeps equal objects on equal hashes.
        result = result * 31 + (this.university != null ? this.university.hashCode() : 0);
        result = result * 31 + (this.faculty != null ? this.faculty.hashCode() : 0);
        result = result * 31 + (this.specialty != null ? this.specialty.hashCode() : 0);
        result = result * 31 + (this.yearOfEnd != null ? this.yearOfEnd.hashCode() : 0);
        result = result * 31 + this.doctorId;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EducationResponse) {
                EducationResponse other = (EducationResponse) o;
                // Intrinsics.areEqual treats two nulls as equal and null against non-null as
                // unequal; otherwise it delegates to equals.
                if (this.id == other.id && Intrinsics.areEqual(this.university, other.university)
                        && Intrinsics.areEqual(this.faculty, other.faculty)
                        && Intrinsics.areEqual(this.specialty, other.specialty)
                        && Intrinsics.areEqual(this.yearOfEnd, other.yearOfEnd)
                        && this.doctorId == other.doctorId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
