/*
 * Immutable, parcelable value for one useful article: an int id plus nine text fields, which the
 * constructor requires to be non-null. Equality and hashing use all ten fields, so two articles
 * with the same id but different text are unequal. writeToParcel and the nested creator move the
 * fields in one fixed order, and each side must mirror the other exactly.
 */
package app.articles;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UsefulArticle implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<UsefulArticle> CREATOR = new UsefulArticleCreator();
    private final int articleId;
    private final String title;
    private final String text;
    private final String publishedAt;
    private final String image;
    private final String video;
    private final String sharingUrl;
    private final String shortDescription;
    private final String sideEffects;
    private final String hashtags;

    /**
     * Each string is checked before any field is assigned, so a null for any of them throws and no
     * partly built object escapes.
     */
    public UsefulArticle(int articleId, String title, String text, String publishedAt, String image, String video,
                         String sharingUrl, String shortDescription, String sideEffects, String hashtags) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(publishedAt, "publishedAt");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(video, "video");
        Intrinsics.checkNotNullParameter(sharingUrl, "sharingUrl");
        Intrinsics.checkNotNullParameter(shortDescription, "shortDescription");
        Intrinsics.checkNotNullParameter(sideEffects, "sideEffects");
        Intrinsics.checkNotNullParameter(hashtags, "hashtags");
        this.articleId = articleId;
        this.title = title;
        this.text = text;
        this.publishedAt = publishedAt;
        this.image = image;
        this.video = video;
        this.sharingUrl = sharingUrl;
        this.shortDescription = shortDescription;
        this.sideEffects = sideEffects;
        this.hashtags = hashtags;
    }

    public final String getHashtags() {
        return this.hashtags;
    }

    public final int getArticleId() {
        return this.articleId;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getPublishedAt() {
        return this.publishedAt;
    }

    @Override
    public int describeContents() {
        // Zero means the written parcel carries no file descriptors or other special objects.
        return 0;
    }

    public final String getSharingUrl() {
        return this.sharingUrl;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UsefulArticle)) {
            return false;
        }
        UsefulArticle m = (UsefulArticle) object;

        // The comparison stops at the first difference and checks the cheap int id before any
        // string.
        if (this.articleId != m.articleId) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.title, m.title)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.text, m.text)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.publishedAt, m.publishedAt)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.image, m.image)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.video, m.video)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.sharingUrl, m.sharingUrl)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.shortDescription, m.shortDescription)) {
            return false;
        }
        if (
            !Intrinsics.areEqual(this.sideEffects, m.sideEffects)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hashtags, m.hashtags)) {
            return false;
        }
        return true;
    }

    public final String getShortDescription() {
        return this.shortDescription;
    }

    public final String getSideEffects() {
        return this.sideEffects;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        // Folds all ten fields in declaration order with a multiplier of 31, and int overflow
        // simply wraps. For example, with articleId 1 and title "a": 1*31 = 31, plus 97 gives 128,
        // and 128*31 = 3968 before the text hash is added. The constructor's null checks mean no
        // field here can be null.
        return (((((((((
                ((((((((this.articleId * 31)
                        + this.title.hashCode()) * 31)
                        + this.text.hashCode()) * 31)
                        + this.publishedAt.hashCode()) * 31)
                        + this.image.hashCode()) * 31)
                        + this.video.hashCode()) * 31)
                        + this.sharingUrl.hashCode()) * 31)
                        + this.shortDescription.hashCode()) * 31)
                        + this.sideEffects.hashCode()) * 31)
                        + this.hashtags.hashCode();
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVideo() {
        return this.video;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, with the id labelled as id.
        return
                "UsefulArticle(id="
                        + this.articleId
                        + ", title="
                        + this.title
                        + ", text="
                        + this.text
                        + ", publishedAt="
                        + this.publishedAt
                        + ", image="
                        + this.image
                        + ", video="
                        + this.video
                        + ", sharingUrl="
                        + this.sharingUrl
                        + ", shortDescription="
                        + this.shortDescription
                        + ", sideEffects="
                        + this.sideEffects
                        + ", hashtags="
                        + this.hashtags
                        + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        // Writes the id first and then the nine strings in declaration order. createFromParcel
        // reads them back in exactly this order, so adding, removing or reordering a field must
        // change both sides together.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.articleId);
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.publishedAt);
        parcel.writeString(this.image);
        parcel.writeString(this.video);
        parcel.writeString(this.sharingUrl);
        parcel.writeString(this.shortDescription);
        parcel.writeString(this.sideEffects);
        parcel.writeString(this.hashtags);
    }

    /**
     * Rebuilds an article by reading one int and then nine strings in the order writeToParcel
     * wrote them. A null string in the parcel makes the constructor throw.
     */
    public static final class UsefulArticleCreator implements Creator<UsefulArticle> {
        @Override
        public final UsefulArticle createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new UsefulArticle(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final UsefulArticle[] newArray(int n) {
            // Returns an array of n empty slots for the framework to fill.
            return new UsefulArticle[n];
        }
    }
}
