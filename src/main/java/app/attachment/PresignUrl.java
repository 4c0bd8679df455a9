/*
 * An immutable record of one presigned upload slot. It holds the link to use, the file name and
 * media type, a source location with optional extra fields, an uploaded flag and an optional user
 * id. It implements Parcelable so it can be passed between Android components. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with a presence int ahead of
 * each nullable part. equals and hashCode cover all ten fields.
 */
package app.attachment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachment.upload.MediaType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PresignUrl implements Parcelable {
    public static final Parcelable.Creator<PresignUrl> CREATOR = new Creator();
    private final String createdAt;
    private final MediaType fileType;
    private final String filename;
    private final int id;
    private final String sourceId;
    /**
     * May be null. A presence flag written before the map keeps null distinct from an empty map
     * across parceling.
     */
    private final Map<String, String> sourceFields;
    private final String sourceUrl;
    private final String urlLink;
    /**
     * Nullable. It is parceled as a presence flag followed by the int value.
     */
    private final Integer user;
    private final boolean uploaded;

    /**
     * Rebuilds instances from a parcel. The read sequence below mirrors writeToParcel field for
     * field, so changing one side without the other shifts every later value.
     */
    public static final class Creator implements Parcelable.Creator<PresignUrl> {
        @Override // android.os.Parcelable.Creator
        public final PresignUrl createFromParcel(Parcel parcel) {
            LinkedHashMap<String, String> sourceFields;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            String urlLink = parcel.readString();
            String createdAt = parcel.readString();
            String filename = parcel.readString();
            // The media type travels by enum name. valueOf throws if the string matches no
            // constant or is null.
            MediaType fileType = MediaType.valueOf(parcel.readString());
            String sourceId = parcel.readString();
            String sourceUrl = parcel.readString();
            // A zero flag means the writer had a null map. Otherwise a size follows, then that
            // many key/value string pairs; LinkedHashMap keeps them in the order they were
            // written.
            if (parcel.readInt() == 0) {
                sourceFields = null;
            } else {
                int size = parcel.readInt();
                sourceFields = new LinkedHashMap<>(size);
                for (int index = 0; index != size; index++) {
                    sourceFields.put(parcel.readString(), parcel.readString());
                }
            }
            // The uploaded flag comes before the user presence flag, as in the write order.
            // Reading them the other way round would mix up the two values.
            boolean uploaded = parcel.readInt() != 0;
            // The user argument is read inline: a zero flag gives null, otherwise the next int is
            // boxed.
            return new PresignUrl(id, urlLink, createdAt, filename, fileType, sourceId, sourceUrl, sourceFields, uploaded, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override // android.os.Parcelable.Creator
        public final PresignUrl[] newArray(int size) {
            return new PresignUrl[size];
        }
    }

    /**
     * Every String field and fileType are null-checked, while sourceFields and user may be null.
     * The map reference is stored as given, so later changes the caller makes to it show through
     * this object.
     */
    public PresignUrl(int id, String urlLink, String createdAt, String filename, MediaType fileType, String sourceId, String sourceUrl, Map<String, String> sourceFields, boolean uploaded, Integer user) {
        Intrinsics.checkNotNullParameter(urlLink, "urlLink");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        this.id = id;
        this.urlLink = urlLink;
        this.createdAt = createdAt;
        this.filename = filename;
        this.fileType = fileType;
        this.sourceId = sourceId;
        this.sourceUrl = sourceUrl;
        this.sourceFields = sourceFields;
        this.uploaded = uploaded;
        this.user = user;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PresignUrl)) {
            return false;
        }
        PresignUrl presignUrl = (PresignUrl) obj;
        // fileType is compared by identity, which is enough for enum constants. sourceFields and
        // user use equality that tolerates null.
        if (this.id != presignUrl.id || !Intrinsics.areEqual(this.urlLink, presignUrl.urlLink) || !Intrinsics.areEqual(this.createdAt, presignUrl.createdAt) || !Intrinsics.areEqual(this.filename, presignUrl.filename) || this.fileType != presignUrl.fileType || !Intrinsics.areEqual(this.sourceId, presignUrl.sourceId) || !Intrinsics.areEqual(this.sourceUrl, presignUrl.sourceUrl) || !Intrinsics.areEqual(this.sourceFields, presignUrl.sourceFields) || this.uploaded != presignUrl.uploaded || !Intrinsics.areEqual(this.user, presignUrl.user)) {
            return false;
        }
        return true;
    }

    public final MediaType getFileType() {
        return this.fileType;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final int getId() {
        return this.id;
    }

    public final Map<String, String> getSourceFields() {
        return this.sourceFields;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final String getUrlLink() {
        return this.urlLink;
    }

    public int hashCode() {
        // The usual multiply-by-31 fold in field order: starting from id, each step multiplies the
        // running value by 31 and adds the next field's hash, and int overflow simply wraps. For
        // example, id 2 gives 62 before urlLink's hash is added.
        int hash = ((((((((((((this.id * 31) + this.urlLink.hashCode()) * 31) + this.createdAt.hashCode()) * 31) + this.filename.hashCode()) * 31) + this.fileType.hashCode()) * 31) + this.sourceId.hashCode()) * 31) + this.sourceUrl.hashCode()) * 31;
        Map<String, String> map = this.sourceFields;
        // A null map adds 0, and so does an empty map, since its hashCode is 0. The two therefore
        // hash alike even though equals tells them apart, which the hash contract allows.
        int hashWithFields = (hash + (map == null ? 0 : map.hashCode())) * 31;
        boolean uploaded = this.uploaded;
        // true adds 1 and false adds 0 before the final multiply.
        int uploadedHash = uploaded ? 1 : 0;
        if (uploadedHash != 0) {
            uploadedHash = 1;
        }
        int hashWithUploaded = (hashWithFields + uploadedHash) * 31;
        Integer user = this.user;
        // A null user adds 0, matching how equals treats null users as equal.
        return hashWithUploaded + (user != null ? user.hashCode() : 0);
    }

    public String toString() {
        return "PresignUrl(id=" + this.id + ", urlLink=" + this.urlLink + ", createdAt=" + this.createdAt + ", filename=" + this.filename + ", fileType=" + this.fileType
                + ", sourceId=" + this.sourceId + ", sourceUrl=" + this.sourceUrl + ", sourceFields=" + this.sourceFields + ", uploaded=" + this.uploaded + ", user=" + this.user
                + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeString(this.urlLink);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.filename);
        // Written by name rather than by ordinal, so reordering MediaType constants keeps old
        // parcels readable, but renaming one breaks them.
        parcel.writeString(this.fileType.name());
        parcel.writeString(this.sourceId);
        parcel.writeString(this.sourceUrl);
        // Layout: flag 0 for null, or flag 1, then the size, then each key and value. Iteration
        // order is whatever the stored map yields.
        Map<String, String> map = this.sourceFields;
        if (map == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
        // The boolean is stored as 1 or 0, since it is read back as readInt() != 0.
        parcel.writeInt(this.uploaded ? 1 : 0);
        Integer user = this.user;
        if (user == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(user.intValue());
        }
    }
}
