package app.allergy;

import ag.g_2;
import ag.l_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class Allergy implements Parcelable {
    private final int id;
    private final String name;
    public static final Parcelable.Creator<Allergy> CREATOR;

    public Allergy(int id, String name) {
        l_2.e(name, "name");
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

    /**
     * Equality uses id and name only, so an Allergy read back through the Parcel equals the one
     * written.
     */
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
        if (!l_2.a(this.name, allergy.name)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.id * 31) + this.name.hashCode();
    }

    public String toString() {
        return "Allergy(id=" + this.id + ", name=" + this.name + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        l_2.e(out, "out");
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

        public Companion(g_2 marker) {
            this();
        }
    }

    public static final class AllergyCreator implements Creator<Allergy> {
        @Override
        public final Allergy createFromParcel(Parcel source) {
            l_2.e(source, "parcel");
            // Argument order matches writeToParcel: id first, then name.
            return new Allergy(source.readInt(), source.readString());
        }

        @Override
        public final Allergy[] newArray(int size) {
            return new Allergy[size];
        }
    }
}
