/*
 * Converts attachment records between loosely typed maps and an immutable value. fromValue reads a
 * map into an Attachment, and toMap writes one back, leaving out every null field. localPath
 * derives a file location under the app's attached_files directory from the uuid, or from an
 * upload id when there is no uuid, and rejects any name that resolves outside that directory.
 * Equality, hashing and toString cover all seven fields.
 */
package app.messaging;

import com.jalvelix.mobile.JalvelixApp;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class Attachment {

    /**
     * Shared singleton that holds the map parser fromValue.
     */
    public static final Companion companion = new Companion(null);

    private final String filename;

    private final String id;

    private final Map<String, Object> customData;

    private final Integer size;

    private final String type;

    private final String url;

    private final String uuid;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null instead of throwing when the input cannot be used as a map or when size
         * cannot be parsed as a number. A null argument still fails the parameter check, because
         * that check runs before the try block. Each string field is taken with toString, so a
         * numeric id such as 42 becomes "42". customData is never read from the map, so it is
         * always null in the result.
         */
        public final Attachment fromValue(Object any) {
            Intrinsics.checkNotNullParameter(any, "any");
            try {
                Map map = TypeIntrinsics.asMutableMap(any);
                Object idValue = map.get("id");
                Object filenameValue = map.get("filename");
                Object typeValue = map.get("type");
                Object sizeValue = map.get("size");

                Integer parsedSize;
                String sizeText;
                // The size may arrive as a floating-point number
                if (sizeValue != null && (sizeText = sizeValue.toString()) != null) {
                    // The text is parsed as a double and truncated toward zero, so "2048.0" gives
                    // 2048 and "10.9" gives 10. Non-numeric text throws NumberFormatException,
                    // which the catch turns into a null result.
                    parsedSize = Integer.valueOf((int) Double.parseDouble(sizeText));
                } else {
                    parsedSize = null;
                }

                Object urlValue = map.get("url");
                Object uuidValue = map.get("uuid");

                // Arguments follow the main constructor's order, with null in the customData slot.
                return new Attachment(
                        idValue != null ? idValue.toString() : null,
                        filenameValue != null ? filenameValue.toString() : null,
                        typeValue != null ? typeValue.toString() : null,
                        parsedSize,
                        urlValue != null ? urlValue.toString() : null,
                        null,
                        uuidValue != null ? uuidValue.toString() : null
                );
            } catch (Exception e) {
                return null;
            }
        }
    }

    public Attachment() {
        // Mask 127 sets all seven bits, so every field is null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public Attachment(String id, String filename, String type, Integer size, String url, Map<String, Object> customData, String uuid) {
        this.id = id;
        this.filename = filename;
        this.type = type;
        this.size = size;
        this.url = url;
        this.customData = customData;
        this.uuid = uuid;
    }

    // Each set bit of the mask replaces the matching argument with null
    public Attachment(String id, String filename, String type, Integer size, String url, Map customData, String uuid, int mask, DefaultConstructorMarker marker) {
        // Bit values run 1, 2, 4 and so on up to 64, in parameter order from id to uuid. For
        // example, mask 24 (8 + 16) nulls size and url and keeps the rest.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : filename, (mask & 4) != 0 ? null : type, (mask & 8) != 0 ? null : size, (mask & 16) != 0 ? null : url, (mask & 32) != 0 ? null : customData, (mask & 64) != 0 ? null : uuid);
    }

    /**
     * Builds an insertion-ordered map, so keys come out as id, filename, type, size, url,
     * customData, uuid. A null field leaves its key absent rather than mapping it to null, so an
     * all-null Attachment yields an empty map.
     */
    public final Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        String id = this.id;
        if (id != null) {
            map.put("id", id);
        }
        String filename = this.filename;
        if (filename != null) {
            map.put("filename", filename);
        }
        String type = this.type;
        if (type != null) {
            map.put("type", type);
        }
        Integer size = this.size;
        if (size != null) {
            map.put("size", Integer.valueOf(size.intValue()));
        }
        String url = this.url;
        if (url != null) {
            map.put("url", url);
        }
        Map<String, Object> customData = this.customData;
        if (customData != null) {
            map.put("customData", customData);
        }
        String uuid = this.uuid;
        if (uuid != null) {
            map.put("uuid", uuid);
        }
        return map;
    }

    public final String getFilename() {
        return this.filename;
    }

    /**
     * Builds filesDir/attached_files/<name>, where name is uuid when set and uploadId otherwise,
     * then checks the result through canonical paths. A name such as "../other" resolves outside
     * the directory, and "." resolves onto the directory itself; both throw
     * IllegalArgumentException. Requires the JalvelixApp instance to be available for its files
     * directory.
     */
    public final String localPath(String uploadId) {
        Intrinsics.checkNotNullParameter(uploadId, "uploadId");
        File filesDir = JalvelixApp.Companion.getInstance().getFilesDir();
        StringBuilder sb = new StringBuilder();
        sb.append(filesDir).append("/attached_files/");
        String uuid = this.uuid;
        String name = uuid != null ? uuid : uploadId;
        String path = sb.append(name).toString();
        if (!isInsideDirectory(new File(filesDir, "attached_files"), new File(path))) {
            throw new IllegalArgumentException("Invalid attachment name: " + name);
        }
        return path;
    }

    /**
     * True only when target's canonical path starts with base's canonical path plus a separator,
     * so target must lie strictly below base. The appended separator stops a sibling such as
     * attached_files2 from matching. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Compares field by field with null-aware equality, so customData compares by map contents.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attachment)) {
            return false;
        }
        Attachment attachment = (Attachment) obj;
        if (!Intrinsics.areEqual(this.id, attachment.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filename, attachment.filename)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, attachment.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, attachment.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, attachment.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customData, attachment.customData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uuid, attachment.uuid)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals with the 31 multiplier, treating nulls as 0. size adds its
     * int value, which equals Integer.hashCode.
     */
    public int hashCode() {
        String id = this.id;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String filename = this.filename;
        result = (result + (filename != null ? filename.hashCode() : 0)) * 31;
        String type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        Integer size = this.size;
        result = (result + (size != null ? size.intValue() : 0)) * 31;
        String url = this.url;
        result = (result + (url != null ? url.hashCode() : 0)) * 31;
        Map<String, Object> customData = this.customData;
        result = (result + (customData != null ? customData.hashCode() : 0)) * 31;
        String uuid = this.uuid;
        return result + (uuid != null ? uuid.hashCode() : 0);
    }

    public String toString() {
        return "Attach(id=" + this.id + ", fileName=" + this.filename + ", type=" + this.type + ", size=" + this.size + ", url=" + this.url + ", customData=" + this.customData + ", uuid=" + this.uuid + ")";
    }
}
