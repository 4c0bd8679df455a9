/*
 * A list row for one medical history record. bind writes the record's name, intensity, date and
 * comment into the row and sets a click listener that passes the record to the click callback. A
 * name, intensity or comment that is null or empty is shown as a fixed placeholder string, one per
 * field.
 */
package app.medicalhistory;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.records.HistoryRecord;

import app.util2.StringUtilsKt;

import kotlin.Unit;

import app.util2.CalendarUtils;
import app.util2.StringDateKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.attrs.ViewIds;

public final class MedicalHistoryRecordItem extends Item {
    private final HistoryRecord record;
    private final Function1<HistoryRecord, Unit> onClick;

    public MedicalHistoryRecordItem(HistoryRecord record, Function1<? super HistoryRecord, Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(click, "click");
        this.record = record;
        this.onClick = (Function1<HistoryRecord, Unit>) click;
    }

    /**
     * Receives the record captured during bind and forwards it unchanged to onClick.
     */
    private static final void bindClick(MedicalHistoryRecordItem item, HistoryRecord record, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        Intrinsics.checkNotNullParameter(record, "$this_with");
        item.onClick.invoke(record);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Name, intensity and comment go through StringUtilsKt.isNullOrEmpty, so an empty string
        // gets the placeholder just as null does. The date is parsed from getWasAt by StringDateKt
        // and then formatted by CalendarUtils.
        HistoryRecord boundRecord = this.record;
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRecordName))
                .setText(StringUtilsKt.isNullOrEmpty(this.record.getName())
                ? "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u043e"
                : this.record.getName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRecordIntensity))
                .setText(StringUtilsKt.isNullOrEmpty(this.record.getIntensity())
                ? "\u0418\u043d\u0442\u0435\u043d\u0441\u0438\u0432\u043d\u043e\u0441\u0442\u044c \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u0430"
                : this.record.getIntensity());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRecordDate)).setText(CalendarUtils.formatDateTime(StringDateKt.parseDateOrNow$default(this.record.getWasAt(), false, 1, null), false));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRecordComment))
                .setText(StringUtilsKt.isNullOrEmpty(this.record.getComment())
                ? "\u041d\u0435\u0442 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u044f" : this.record.getComment());
        // The row's click listener is replaced on every bind, so a recycled view reports the
        // record of the item bound to it now.
        MedicalHistoryRecordItem item = this;
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> bindClick(item, boundRecord, view));
    }

    @Override
    public int getLayout() {
        return R.layout.item_medical_history_record;
    }
}
