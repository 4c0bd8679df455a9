/*
 * Holds the list of record types in memory, starting empty. The setter rejects null, so
 * getRecordTypes never returns null.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.records.RecordType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecordTypesState {

    private List<RecordType> recordTypes = CollectionsKt.emptyList();

    public final List<RecordType> getRecordTypes() {
        return this.recordTypes;
    }

    public final void setRecordTypes(List<RecordType> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.recordTypes = list;
    }
}
