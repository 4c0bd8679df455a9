/*
 * Holds one doctor category as parsed from JSON by Gson and converts it into the FilterCategory
 * model used for filtering. Equality and hashing use both the id and the name, so two responses
 * match only when both agree.
 */
package app.doctordetail;

import com.google.gson.annotations.SerializedName;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory;
import kotlin.jvm.internal.Intrinsics;

public final class DoctorCategoryResponse {
    /**
     * Filled from the JSON key id; with no constructor that sets it, it stays 0 when the key is
     * absent.
     */
    @SerializedName("id")
    private int categoryId;
    @SerializedName("name")
    private String categoryName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoctorCategoryResponse)) {
            return false;
        }
        DoctorCategoryResponse doctorCategoryResponse = (DoctorCategoryResponse) obj;
        if (this.categoryId != doctorCategoryResponse.categoryId) {
            return false;
        }
        return Intrinsics.areEqual(this.categoryName, doctorCategoryResponse.categoryName);
    }

    @Override
    public int hashCode() {
        // Example: id 5 with a null name gives 5 * 31 + 0 = 155; a null name adds 0 instead of
        // throwing.
        int result = this.categoryId * 31;
        String str = this.categoryName;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "DoctorCategoryResponse(id=" + this.categoryId + ", name=" + this.categoryName + ')';
    }

    public final FilterCategory toFilterCategory() {
        int i = this.categoryId;
        String str = this.categoryName;
        // A missing name becomes an empty string, so FilterCategory never receives null from here.
        return new FilterCategory(i, str == null ? "" : str);
    }
}
