/*
 * Holds a review summary as Gson maps it from JSON: a total count, an average, one count per star
 * level from 5 down to 1, a patient-comment flag and the list of individual reviews. The getters
 * only read, and equals and hashCode compare and hash all nine fields, so two summaries parsed
 * from identical JSON are equal.
 */
package app.review;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class RatingResponse {
    /**
     * Total number of reviews; nothing here checks that it matches the sum of the five per-star
     * counts.
     */
    @SerializedName("all_amount")
    private int allAmount;

    @SerializedName("average_rating")
    private float averageRating;

    /**
     * Counts per star level; amountRating5 is the number of five-star reviews, and so on down to
     * amountRating1.
     */
    @SerializedName("amount_rating_5")
    private int amountRating5;

    @SerializedName("amount_rating_4")
    private int amountRating4;

    @SerializedName("amount_rating_3")
    private int amountRating3;

    @SerializedName("amount_rating_2")
    private int amountRating2;

    @SerializedName("amount_rating_1")
    private int amountRating1;

    @SerializedName("is_patient_comment")
    private boolean isPatientComment;

    /**
     * Raw review records, each turned into a Review by ReviewResponse.toReview; the field has no
     * initializer, so it stays null if the JSON omits it.
     */
    @SerializedName("views")
    private List<ReviewResponse> views;

    public final int getAllAmount() {
        return this.allAmount;
    }

    public final float getAverageRating() {
        return this.averageRating;
    }

    public final int getAmountRating5() {
        return this.amountRating5;
    }

    public final int getAmountRating4() {
        return this.amountRating4;
    }

    public final int getAmountRating3() {
        return this.amountRating3;
    }

    public final int getAmountRating2() {
        return this.amountRating2;
    }

    public final int getAmountRating1() {
        return this.amountRating1;
    }

    public final boolean isPatientComment() {
        return this.isPatientComment;
    }

    public final List<ReviewResponse> getViews() {
        return this.views;
    }

    public String toString() {
        return "RatingResponse(allAmount="
                + this.allAmount
                + ", averageRating="
                + this.averageRating
                + ", amountRating5="
                + this.amountRating5
                + ", amountRating4="
                + this.amountRating4
                + ", amountRating3="
                + this.amountRating3
                + ", amountRating2="
                + this.amountRating2
                + ", amountRating1="
                + this.amountRating1
                + ", isPatientComment="
                + this.isPatientComment
                + ", views="
                + this.views
                + ")";
    }

    @Override
    public int hashCode() {
        // views may be null here: hashCode treats it as 0, and equals compares it
        // null-safely.
        int result = this.allAmount;
        // floatToIntBits hashes the float's bit pattern, so 0.0f contributes 0 while -0.0f
        // contributes a nonzero value; equals also compares bit patterns, so the two methods
        // agree.
        result = result * 31 + Float.floatToIntBits(this.averageRating);
        result = result * 31 + this.amountRating5;
        result = result * 31 + this.amountRating4;
        result = result * 31 + this.amountRating3;
        result = result * 31 + this.amountRating2;
        result = result * 31 + this.amountRating1;
        // The boolean is folded in as 1 or 0, as Boolean.hashCode cannot be used on the primitive
        // without boxing.
        boolean isPatientComment = this.isPatientComment;
        int patientFlag = isPatientComment ? 1 : 0;
        // The flag and the list are the last two of nine fields, each step multiplying the running
        // result by 31 before adding, with int overflow wrapping silently.
        result = (result * 31 + patientFlag) * 31 + (this.views == null ? 0 : this.views.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RatingResponse)) {
            return false;
        }
        RatingResponse that = (RatingResponse) other;
        if (this.allAmount != that.allAmount) {
            return false;
        }
        // Boxing the floats makes areEqual use Float.equals, which treats NaN as equal to NaN and
        // 0.0f as different from -0.0f, matching the floatToIntBits hash.
        if (!Intrinsics.areEqual((Object) this.averageRating, (Object) that.averageRating)) {
            return false;
        }
        if (this.amountRating5 != that.amountRating5) {
            return false;
        }
        if (this.amountRating4 != that.amountRating4) {
            return false;
        }
        if (this.amountRating3 != that.amountRating3) {
            return false;
        }
        if (this.amountRating2 != that.amountRating2) {
            return false;
        }
        if (this.amountRating1 != that.amountRating1) {
            return false;
        }
        if (this.isPatientComment != that.isPatientComment) {
            return false;
        }
        // areEqual is null-safe: two null lists are equal, and a null list never equals a non-null
        // one.
        if (!Intrinsics.areEqual(this.views, that.views)) {
            return false;
        }
        return true;
    }
}
