/*
 * Turns the first map of a list of key/value maps into a MessagePayload, and reads map coordinates
 * from that same first map. parseUpload walks every entry of that map and acts on three keys. It
 * converts their values through the CallStatus and Attachment companions, logs the input next to a
 * payload built from them, and returns a payload with attachments, call status and upload id.
 * getLatitude and getLongitude each look up one key and return its value only when it is already a
 * Double. Every method reads the first map only, so later maps in the list never affect the
 * result.
 */
package app.chat4;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.collections.CollectionsKt;

import app.messaging.Attachment;
import app.messaging.CallStatus;
import app.messaging.MessagePayload;

public final class UploadMapperKt {
    /**
     * Reads at most three keys ("uploadId", "call", "attach") from the map that CollectionsKt.L returns for
     * the list, and ignores every other key. An empty list skips the loop, so the attachments,
     * call status and upload id all stay null.
     */
    public static final MessagePayload parseUpload(List<Map<String, Object>> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // The ObjectRef lets the loop reassign the attachment list. Its element starts null and
        // stays null when no "attach" key is present.
        Ref.ObjectRef attachments = new Ref.ObjectRef<>();
        String uploadId = null;
        CallStatus callStatus = null;
        if (!list.isEmpty()) {
            Map<String, Object> map = CollectionsKt.first(list);
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                // The hash comparisons only narrow the key. The equals check in each branch
                // decides, so a different key with a matching hash is skipped like any other key.
                int hashCode = key.hashCode();
                if (hashCode != -1407259067) {
                    if (hashCode != 3045982) {
                        if (hashCode == 1563990780 && key.equals("uploadId")) {
                            // toString keeps any value type, so a numeric upload id such as 42
                            // becomes "42".
                            uploadId = entry.getValue().toString();
                        }
                    } else if (key.equals("call")) {
                        // The raw value is passed unchanged, whatever its type, and fromValue
                        // decides the call status.
                        callStatus = CallStatus.companion.fromValue(entry.getValue());
                    }
                } else if (key.equals("attach")) {
                    Object value = entry.getValue();
                    // Example: an "attach" value of [a, null, b], where fromValue(b) returns null,
                    // gives a list holding only the attachment made from a.
                    if (value instanceof List) {
                        ArrayList attachmentList = new ArrayList();
                        for (Object item : (List) entry.getValue()) {
                            if (item != null) {
                                Attachment attachment = Attachment.companion.fromValue(item);
                                if (attachment != null) {
                                    attachmentList.add(attachment);
                                }
                            }
                        }
                        // A list whose items all drop out still yields an empty list, not null.
                        attachments.element = attachmentList;
                    } else {
                        // Any value that is not a list is treated as a single attachment. If it
                        // does not convert, the element is reset to null.
                        Attachment attachment = Attachment.companion.fromValue(entry.getValue());
                        if (attachment != null) {
                            attachments.element = CollectionsKt.listOf(attachment);
                        } else {
                            attachments.element = null;
                        }
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("как было ");
        sb.append(list);
        sb.append(" как стало ");
        // This logged payload is a separate object that receives null where the returned one
        // receives uploadId.
        sb.append(new MessagePayload((List) attachments.element, callStatus, null, 4, null));
        Log.d("getItemViewType", sb.toString());
        return new MessagePayload((List) attachments.element, callStatus, uploadId);
    }

    public static final Double getLatitude(List<Map<String, Object>> list) {
        Object result;
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Kotlin's first throws NoSuchElementException on an empty list. parseUpload checks for
        // that case; this method does not.
        Map<String, Object> map = CollectionsKt.first(list);
        Object value = map.get("latitude");
        // Only a boxed Double passes. An Integer 55 or a String "55.7" yields null instead of
        // being converted.
        if (value instanceof Double) {
            result = (Double) value;
        } else {
            result = null;
        }
        return (Double) result;
    }

    public static final Double getLongitude(List<Map<String, Object>> list) {
        Object result;
        Intrinsics.checkNotNullParameter(list, "<this>");
        Map<String, Object> map = CollectionsKt.first(list);
        // The same rule applies: any non-Double value under "longitude" gives null.
        Object value = map.get("longitude");
        if (value instanceof Double) {
            result = (Double) value;
        } else {
            result = null;
        }
        return (Double) result;
    }
}
