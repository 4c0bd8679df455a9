/*
 * Gson-mapped work-experience entry with an id, a nullable user and a description.
 * toWorkExperience converts it into the app's WorkExperience model, and equals and hashCode cover
 * the same three fields.
 */
package doctor.response;

import com.google.gson.annotations.SerializedName;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkExperience;

import kotlin.jvm.internal.Intrinsics;

public final class WorkExperienceResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("user")
    private Integer user;

    @SerializedName("description")
    private String description;


    /**
     * user is forwarded as a possibly null Integer. A null description becomes "", so
     * WorkExperience never gets a null description.
     */
    public final WorkExperience toWorkExperience() {
        return new WorkExperience(id,
                user, description != null ? description : "");
    }

    @Override
    public String toString() {
        return "WorkExperienceResponse(id=" + this.id + ", user=" + this.user + ", description=" + this.description + ")";
    }

    @Override
    public int hashCode() {
        int result = this.id;
        result = result * 31 + (this.user != null ? this.user.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WorkExperienceResponse) {
                WorkExperienceResponse other = (WorkExperienceResponse) o;
                // Two null users compare equal here, matching hashCode, where a null user adds 0
                // in that position.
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
