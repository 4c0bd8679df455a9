/*
 * Gson-mapped publication record with an id, a nullable user and four publication strings.
 * toScientificActivity converts it into the app's ScientificActivity model. equals, hashCode and
 * toString use all six fields, including linkPublication, which the conversion does not forward.
 */
package doctor.response;

import com.google.gson.annotations.SerializedName;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScientificActivityResponse {

    @SerializedName("id")
    private int id;

    /**
     * Boxed so that a missing user remains null; it is forwarded to ScientificActivity as is
     * rather than defaulted.
     */
    @SerializedName("user")
    private Integer user;

    /**
     * Kept as the raw JSON string, with no date parsing here.
     */
    @SerializedName("date_publication")
    private String datePublication;

    @SerializedName("place_publication")
    private String placePublication;

    @SerializedName("topic_publication")
    private String topicPublication;

    @SerializedName("link_publication")
    private String linkPublication;

    /**
     * Date, place and topic fall back to "" when null, so those three arguments are never null. id
     * is 0 if absent from the JSON.
     */
    public final ScientificActivity toScientificActivity() {
        return new ScientificActivity(id, user,
                datePublication != null ? datePublication : "",
                placePublication != null ? placePublication : "",
                topicPublication != null ? topicPublication : "");
    }

    @Override
    public String toString() {
        return "ScientificActivityResponse(id=" + this.id + ", user=" + this.user + ", datePublication="
                + this.datePublication + ", placePublication=" + this.placePublication + ", topicPublication="
                + this.topicPublication + ", linkPublication=" + this.linkPublication + ")";
    }

    @Override
    public int hashCode() {
        int result = this.id;
        // Folding goes in field order with multiplier 31, and a null field adds 0 before the next
        // multiply. For id 1 with every other field null, the result is 1 * 31^5 = 28629151.
        result = result * 31 + (this.user != null ? this.user.hashCode() : 0);
        result = result * 31 + (this.datePublication != null ? this.datePublication.hashCode() : 0);
        result = result * 31 + (this.placePublication != null ? this.placePublication.hashCode() : 0);
        result = result * 31 + (this.topicPublication != null ? this.topicPublication.hashCode() : 0);
        result = result * 31 + (this.linkPublication != null ? this.linkPublication.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ScientificActivityResponse) {
                ScientificActivityResponse other = (ScientificActivityResponse) o;
                // Two null fields count as equal via Intrinsics.areEqual. So an entry with no link
                // equals another with no link when the rest match.
                if (this.id == other.id && Intrinsics.areEqual(this.user, other.user)
                        && Intrinsics.areEqual(this.datePublication, other.datePublication)
                        && Intrinsics.areEqual(this.placePublication, other.placePublication)
                        && Intrinsics.areEqual(this.topicPublication, other.topicPublication)
                        && Intrinsics.areEqual(this.linkPublication, other.linkPublication)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
