/*
 * Holds a specialization's numeric id, title and image, with equality, hashing and toString over
 * all three fields. It implements Parcelable, so it can be passed through a Bundle or Intent.
 * writeToParcel and SpecializationCreator must agree on field order: int id, then title, then
 * image.
 */
package specialization;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Specialization implements Parcelable {

    public static final Parcelable.Creator<Specialization> CREATOR = new SpecializationCreator();

    private final int id;

    private final String title;

    private String image;

    public Specialization(final int id, final String title, final String image) {
        // Neither title nor image may be null; these checks throw before any field is assigned.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(image, "image");
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The write order here must match the read order in createFromParcel. Reordering either
        // side would swap title and image or misread the id.
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.image);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Specialization)) {
            return false;
        }
        Specialization specialization;
        specialization = (Specialization)o;
        if (this.id != specialization.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, specialization.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, specialization.image)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31, wrapping on int overflow. For example, with
        // id 2, a title hash of 10 and an image hash of 5: (2*31+10)*31+5 = 72*31+5 = 2237.
        return ((this.id * 31 + this.title.hashCode()) * 31 + this.image.hashCode());
    }

    @Override
    public String toString() {
        return ((((("Specialization(id=" + this.id) + ", title=") + this.title) + ", image=") + this.image) + ')';
    }

    public static final class SpecializationCreator implements Parcelable.Creator<Specialization> {

        @Override
        public final Specialization createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Specialization specialization;
            // The fields are read back in exactly the order writeToParcel wrote them.
            int id = parcel.readInt();
            String title = parcel.readString();
            specialization = new Specialization(id, title, parcel.readString());
            return specialization;
        }

        @Override
        public final Specialization[] newArray(final int i) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new Specialization[i];
        }
    }
}
