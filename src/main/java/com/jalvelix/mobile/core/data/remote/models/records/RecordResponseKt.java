/*
 * Turns a record from the server into a history record, resolving the record's type id against a
 * list of known types to get the type's name and image.
 */
package com.jalvelix.mobile.core.data.remote.models.records;

import kotlin.jvm.internal.Intrinsics;

import app.records.HistoryRecord;

import java.util.Iterator;
import java.util.List;

public final class RecordResponseKt {

    /**
     * Searches the list twice with the same first-match rule, once for the name and once for the
     * image, so both come from the first RecordType whose id equals the response's type. Any later
     * entry with the same id is ignored.
     */
    public static final HistoryRecord toRecord(RecordResponse recordResponse, List<RecordType> recordTypes) {
        Object nameMatch;
        String name;
        Object imageMatch;
        String image;
        Intrinsics.checkNotNullParameter(recordResponse, "<this>");
        Intrinsics.checkNotNullParameter(recordTypes, "types");
        Iterator<RecordType> iterator = recordTypes.iterator();
        // A linear scan; nameMatch ends as null when the list is empty or no id matches.
        while (true) {
            if (!iterator.hasNext()) {
                nameMatch = null;
                break;
            }
            nameMatch = iterator.next();
            if (((RecordType) nameMatch).getId() == recordResponse.getType()) {
                break;
            }
        }
        RecordType recordType = (RecordType) nameMatch;
        // A missing type or a null name gives an empty name. For example, with types [id 1] and a
        // response of type 2, both name and image end up empty.
        if (recordType == null || (name = recordType.getName()) == null) {
            name = "";
        }
        Iterator<RecordType> imageIterator = recordTypes.iterator();
        while (true) {
            if (!imageIterator.hasNext()) {
                imageMatch = null;
                break;
            }
            imageMatch = imageIterator.next();
            if (((RecordType) imageMatch).getId() == recordResponse.getType()) {
                break;
            }
        }
        RecordType recordType2 = (RecordType) imageMatch;
        // The other fields are copied as returned, and the raw type id is kept even when no type
        // matched.
        return new HistoryRecord(recordResponse.getId(), recordResponse.getType(), name, (recordType2 == null || (image = recordType2.getImage()) == null) ? "" : image, recordResponse.getIntensity(), recordResponse.getComment(), recordResponse.getWasAt(), recordResponse.getAddToHistory());
    }

}
