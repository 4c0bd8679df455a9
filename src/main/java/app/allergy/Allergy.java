/*
 * Immutable allergy value holding a numeric id and a name, with value equality on both fields and
 * Android Parcelable support. writeToParcel writes the id and then the name, and AllergyCreator
 * reads them back in that same order, so the two methods must change together.
 */
package app.allergy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Allergy implements Parcelable {
    private final int id;
    private final String name;
    public static final Parcelable.Creator<Allergy> CREATOR;

    /**
     * The name must be non-null; a null name throws at construction, and this also applies to
     * names read back from a parcel.
     */
    public Allergy(int id, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Allergy)) {
            return false;
        }
        Allergy allergy = (Allergy) obj;
        if (this.id != allergy.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, allergy.name)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines both fields so that equal allergies hash alike; for example, id 2 gives 62 plus
        // the name's string hash, wrapping on int overflow.
        return (this.id * 31) + this.name.hashCode();
    }

    public String toString() {
        return "Allergy(id=" + this.id + ", name=" + this.name + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeString(this.name);
    }

    static {
        new Companion(null);
        CREATOR = new AllergyCreator();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class AllergyCreator implements Creator<Allergy> {
        @Override
        public final Allergy createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            // Reads fields in write order, int first and then string; swapping that order would
            // misread the parcel.
            return new Allergy(source.readInt(), source.readString());
        }

        @Override
        public final Allergy[] newArray(int size) {
            return new Allergy[size];
        }
    }
}
