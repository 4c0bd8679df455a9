/*
 * Holds one immutable diary record (id, type, name, image, intensity, comment, time, history flag)
 * and lets it cross process or bundle boundaries as a Parcelable. equals and hashCode cover all
 * eight fields. writeToParcel and the nested creator must handle the fields in the same order: two
 * ints, five strings, then the flag as an int.
 */
package app.records;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryRecord implements Parcelable {

    private final boolean addToHistory;
    private final String comment;
    private final String image;
    private final String intensity;
    private final String name;
    private final String wasAt;
    /**
     * recordType has no getter but still takes part in equals, hashCode, toString and parcelling.
     */
    private final int recordType;
    private final int recordId;

    public final boolean getAddToHistory() {
        return addToHistory;
    }

    public final String getComment() {
        return comment;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final String getImage() {
        return image;
    }

    public final String getIntensity() {
        return intensity;
    }

    public final String getName() {
        return name;
    }

    public final String getWasAt() {
        return wasAt;
    }

    /**
     * Rejects null for each of the five string fields by throwing. This also applies to records
     * rebuilt from a parcel.
     */
    public HistoryRecord(
            int recordId,
            int recordType,
            String name,
            String image,
            String intensity,
            String comment,
            String wasAt,
            boolean addToHistory
    ) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(intensity, "intensity");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(wasAt, "wasAt");

        this.recordId = recordId;
        this.recordType = recordType;
        this.name = name;
        this.image = image;
        this.intensity = intensity;
        this.comment = comment;
        this.wasAt = wasAt;
        this.addToHistory = addToHistory;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The same instance returns true at once. Any non-HistoryRecord, null included, returns false.
     * Otherwise the first differing field, checked in declaration order from recordId to
     * addToHistory, decides false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            HistoryRecord record;
            if (other instanceof HistoryRecord) {
                record = (HistoryRecord) other;
                if (this.recordId != record.recordId) {
                    return false;
                }

                if (this.recordType != record.recordType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.name, record.name)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.image, record.image)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.intensity, record.intensity)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.comment, record.comment)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.wasAt, record.wasAt)) {
                    return false;
                }

                if (this.addToHistory != record.addToHistory) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines the fields with the usual 31-multiplier chain, in the same order equals compares
     * them. For id 1 and type 2 the first step gives 1*31 + 2 = 33. Each later field multiplies
     * the running total by 31 and adds its own hash, and int overflow simply wraps. addToHistory
     * contributes 1 for true and 0 for false.
     */
    public int hashCode() {
        int idHash = Integer.hashCode(this.recordId);
        int typeHash = Integer.hashCode(this.recordType);
        int nameHash = this.name.hashCode();
        int imageHash = this.image.hashCode();
        int intensityHash = this.intensity.hashCode();
        int commentHash = this.comment.hashCode();
        int wasAtHash = this.wasAt.hashCode();
        boolean historyFlag = this.addToHistory;
        int historyHash = 0;
        if (historyFlag) {
            historyHash = 1;
        }
        return ((((((idHash * 31 + typeHash) * 31 + nameHash) * 31 + imageHash) * 31 + intensityHash) * 31 + commentHash) * 31 + wasAtHash) * 31 + historyHash;
    }

    public String toString() {
        return "Record(id=" + this.recordId + ", type=" + this.recordType + ", name=" + this.name + ", image=" + this.image + ", intensity=" + this.intensity + ", comment=" + this.comment + ", wasAt=" + this.wasAt + ", addToHistory=" + this.addToHistory + ")";
    }

    /**
     * The write order here is the exact read order in createFromParcel. Reordering or adding a
     * field on only one side shifts every later value. The boolean is written as 1 or 0 because it
     * is stored as an int.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.recordId);
        out.writeInt(this.recordType);
        out.writeString(this.name);
        out.writeString(this.image);
        out.writeString(this.intensity);
        out.writeString(this.comment);
        out.writeString(this.wasAt);
        out.writeInt(this.addToHistory ? 1 : 0);
    }

    public static final class HistoryRecordCreator implements Creator<HistoryRecord> {

        /**
         * Reads the values back in the order writeToParcel wrote them. Any nonzero final int
         * becomes true. A null string in the parcel makes the constructor throw.
         */
        public final HistoryRecord createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            HistoryRecord record;
            record = new HistoryRecord(parcel.readInt(), parcel.readInt(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt() != 0);

            return record;
        }

        public final HistoryRecord[] newArray(int size) {
            return new HistoryRecord[size];
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild records from parcels. It must stay
     * public, static and named CREATOR.
     */
    public static final Creator<HistoryRecord> CREATOR = new HistoryRecordCreator();
}
