/*
 * Parcelable value of an id, an image string, a text and an optional drawable resource id, with
 * equality and hashing over all four fields. writeToParcel and BasicSearchModelCreator must keep
 * the same field order: id, image, text, then an int marker for the resource id, followed by its
 * value when present.
 */
package search;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BasicSearchModel implements Parcelable {
    public static final Parcelable.Creator<BasicSearchModel> CREATOR = new BasicSearchModelCreator();
    private Integer drawableResource;
    private int id;
    private String image;
    private String text;

    public static final class BasicSearchModelCreator implements Parcelable.Creator<BasicSearchModel> {
        @Override
        public final BasicSearchModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order; a 0 marker yields null without reading another int, and a null
            // string read here fails the constructor's non-null check.
            return new BasicSearchModel(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        @Override
        public final BasicSearchModel[] newArray(int size) {
            return new BasicSearchModel[size];
        }
    }

    /**
     * image and text must be non-null; drawableResource may be null.
     */
    public BasicSearchModel(int id, String image, String text, Integer drawableResource) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
        this.image = image;
        this.text = text;
        this.drawableResource = drawableResource;
    }

    // default-argument constructor: set bits in mask replace the matching arguments with their defaults
    public BasicSearchModel(int id, String image, String text, Integer drawableResource, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces id with 1 and bit 8 replaces drawableResource with null; image and text
        // are always used as passed. Example: mask 8, as SearchViewModel uses, keeps the given id
        // and drops the resource id.
        this((mask & 1) != 0 ? 1 : id, image, text, (mask & 8) != 0 ? null : drawableResource);
    }

    public final Integer getDrawableResource() {
        return this.drawableResource;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BasicSearchModel)) {
            return false;
        }
        BasicSearchModel basicSearchModel = (BasicSearchModel) other;
        if (this.id != basicSearchModel.id) {
            return false;
        }
        // The strings and the boxed resource id compare by value, with two nulls counted as equal.
        if (!Intrinsics.areEqual(this.image, basicSearchModel.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, basicSearchModel.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.drawableResource, basicSearchModel.drawableResource)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the four fields; a null resource id contributes 0.
        int r0 = ((((this.id * 31) + this.image.hashCode()) * 31) + this.text.hashCode()) * 31;
        Integer num = this.drawableResource;
        return r0 + (num == null ? 0 : num.hashCode());
    }

    @Override
    public String toString() {
        return "BasicSearchModel(id=" + this.id + ", image=" + this.image + ", text=" + this.text + ", drawableResource=" + this.drawableResource + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int i2;
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeString(this.image);
        out.writeString(this.text);
        Integer num = this.drawableResource;
        // A null resource id writes the single int 0; a present one writes 1 and then its value,
        // so 7 becomes the ints 1 and 7.
        if (num == null) {
            i2 = 0;
        } else {
            out.writeInt(1);
            i2 = num.intValue();
        }
        out.writeInt(i2);
    }
}
