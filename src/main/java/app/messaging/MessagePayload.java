/*
 * Bundles a message's optional attachments, call status and upload id. toMaps converts them into
 * the list-of-maps payload shape, using Attachment.toMap and CallStatus.toMap for the nested
 * parts.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessagePayload {

    private final List<Attachment> attachments;

    private final CallStatus call;

    private final String uploadId;

    public MessagePayload() {
        // Mask 7 sets all three bits, so every field is null.
        this(null, null, null, 7, null);
    }

    public MessagePayload(List<Attachment> attachments, CallStatus call, String uploadId) {
        this.attachments = attachments;
        this.call = call;
        this.uploadId = uploadId;
    }

    // Each set bit of the mask replaces the matching argument with null
    public MessagePayload(List attachments, CallStatus call, String uploadId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : attachments, (mask & 2) != 0 ? null : call, (mask & 4) != 0 ? null : uploadId);
    }

    /**
     * Always returns a one-element list holding a single map, even when every field is null; in
     * that case the map is empty. Keys are attach, call and uploadId, in that order, each present
     * only when its field is non-null. attach maps to a list with one map per attachment, in list
     * order.
     */
    public final List<Map<String, Object>> toMaps() {
        Map<String, Object> map = new LinkedHashMap<>();
        List<Attachment> list = this.attachments;
        if (list != null) {
            // Presizes the list to the attachment count; the 10 is used only for iterables whose
            // size is unknown.
            Collection<Map<String, Object>> attachMaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Attachment attachment : list) {
                attachMaps.add(attachment.toMap());
            }
            map.put("attach", attachMaps);
        }
        CallStatus callStatus = this.call;
        if (callStatus != null) {
            map.put("call", callStatus.toMap());
        }
        String uploadId = this.uploadId;
        if (uploadId != null) {
            map.put("uploadId", uploadId);
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        maps.add(map);
        return maps;
    }

    public final List<Attachment> getAttachments() {
        return this.attachments;
    }

    public final CallStatus getCall() {
        return this.call;
    }

    public final String getUploadId() {
        return this.uploadId;
    }

    public final boolean isEmpty() {
        // Looks only at attachments and call, so a payload carrying just an uploadId counts as
        // empty. A non-null but empty attachments list does not count as empty.
        return this.attachments == null && this.call == null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessagePayload)) {
            return false;
        }
        MessagePayload messagePayload = (MessagePayload) obj;
        if (!Intrinsics.areEqual(this.attachments, messagePayload.attachments)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.call, messagePayload.call)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uploadId, messagePayload.uploadId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<Attachment> list = this.attachments;
        // Combines the three fields with the 31 multiplier, with nulls counting as 0.
        int result = (list != null ? list.hashCode() : 0) * 31;
        CallStatus callStatus = this.call;
        return ((result + (callStatus != null ? callStatus.hashCode() : 0)) * 31) + (this.uploadId != null ? this.uploadId.hashCode() : 0);
    }

    public String toString() {
        return "MyPayload(attach=" + this.attachments + ", call=" + this.call + ", uploadId=" + this.uploadId + ")";
    }
}
