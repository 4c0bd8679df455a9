/*
 * Gson-mapped internship entry with an id, a nullable user and a description. toInternship
 * converts it into the app's Internship model, and equals and hashCode compare and fold all three
 * fields.
 */
package doctor.response;

import com.google.gson.annotations.SerializedName;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Internship;

import kotlin.jvm.internal.Intrinsics;

public final class InternshipResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("user")
    private Integer user;

    @SerializedName("description")
    private String description;

    /**
     * Only id and description are passed on, with a null description replaced by "". user takes
     * part in equals, hashCode and toString but is not in the result.
     */
    public final Internship toInternship() {
        return new Internship(id,
                description != null ? description : "");
    }

    @Override
    public String toString() {
        return "InternshipResponse(id=" + this.id + ", user=" + this.user + ", description=" + this.description + ")";
    }

    @Override
    public int hashCode() {
        int result = this.id;
        // Nullable user and description each add 0 when null.
        result = result * 31 + (this.user != null ? this.user.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof InternshipResponse) {
                InternshipResponse other = (InternshipResponse) o;
                if (this.id == other.id && Intrinsics.areEqual(this.user, other.user)
                        && Intrinsics.areEqual(this.description, other.description)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
