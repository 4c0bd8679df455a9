/*
 * Holds one review record as Gson reads it from JSON, with the rating as a string and the author
 * as a nested User. toReview flattens it into the Review used for display, and equals and hashCode
 * cover all six fields.
 */
package app.review;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.review.Review;

import com.google.gson.annotations.SerializedName;

public final class ReviewResponse {
    @SerializedName("id")
    private int reviewId;
    /**
     * The rating comes as text and is parsed only in toReview, for example "4.5" becomes 4.5f.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("user")
    private User user;
    @SerializedName("comment")
    private String comment;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("audio_file")
    private String audioFile;

    /**
     * Preconditions: rating must parse as a float, or parseFloat throws (NumberFormatException for
     * bad text, NullPointerException for null), and user must be non-null, or reading the avatar
     * throws.
     */
    public final Review toReview() {
        int id = this.reviewId;
        float parsedRating = Float.parseFloat(this.rating);
        String date = this.createdAt;
        User author = this.user;
        // The display name is built by the User helper fi; the avatar and user id are read from
        // the same user object.
        String fullName = UserKt.fi(author);
        author = this.user;
        String avatar = author.getAvatar();
        String text = this.comment;
        author = this.user;
        int userId = author.getId();
        String audio = this.audioFile;
        // Argument order is id, name, date, rating, avatar, comment, user id, audio; comment, date
        // and audio pass through as they are, null included.
        return new Review(id, fullName, date, parsedRating, avatar, text, userId, audio);
    }


    public String toString() {
        return "ReviewResponse(id="
                + this.reviewId
                + ", rating="
                + this.rating
                + ", user="
                + this.user
                + ", comment="
                + this.comment
                + ", created_at="
                + this.createdAt
                + ", audioFile="
                + this.audioFile
                + ")";
    }


    /**
     * Equal only when the ids match and every reference field is equal or both are null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReviewResponse) {
                ReviewResponse that = (ReviewResponse)other;
                if (this.reviewId == that.reviewId
                        && Intrinsics.areEqual(this.rating, that.rating)
                        && Intrinsics.areEqual(this.user, that.user)
                        && Intrinsics.areEqual(this.comment, that.comment)
                        && Intrinsics.areEqual(this.createdAt, that.createdAt)
                        && Intrinsics.areEqual(this.audioFile, that.audioFile)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * Like equals, this handles the reference fields null-safely; a null field contributes 0.
     */
    public int hashCode() {
        return (
                        ((
                                ((
                                        this.reviewId * 31 + (this.rating == null ? 0 : this.rating
                                                .hashCode())) * 31 + (this.user == null ? 0 : this.user
                                        .hashCode())) * 31 + (this.comment == null ? 0 : this.comment
                                        .hashCode())) * 31 + (this.createdAt == null ? 0 : this.createdAt
                                .hashCode())) * 31 + (this.audioFile == null ? 0 : this.audioFile
                                .hashCode())
                );
    }
}
