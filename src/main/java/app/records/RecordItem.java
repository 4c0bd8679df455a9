/*
 * Renders one history record as a card in a Groupie list. bind loads the record's image, shows its
 * name and a formatted version of its time string, and routes a tap on the card to the callback
 * given at construction, passing the record. getId ties the row's identity to the record id.
 */
package app.records;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.CalendarUtils;
import app.util2.ImageLoader;
import app.util2.StringDateKt;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RecordItem extends Item {

    private final HistoryRecord record;
    private final Function1<HistoryRecord, Unit> onClick;

    public RecordItem(HistoryRecord record, Function1<? super HistoryRecord, Unit> body) {
        super();

        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(body, "click");

        this.record = record;
        this.onClick = (Function1<HistoryRecord, Unit>) body;
    }

    /**
     * The int record id is widened to long and used as the item's stable id. Two records sharing
     * an id are treated as the same row when the list is updated.
     */
    @Override
    public long getId() {
        return record.getRecordId();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        ImageView picture;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The image view lookup is checked for null before the image loader gets it, so a layout
        // without ivNotePicture fails here with an exception.
        picture = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivNotePicture);
        Intrinsics.checkNotNullExpressionValue(picture, "ivNotePicture");
        ImageLoader.loadImage(picture, record.getImage());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRecordName)).setText(record.getName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRecordDate)).setText(
                CalendarUtils.formatDateTime(
                        StringDateKt.parseDate(record.getWasAt(), false, 1, null),
                        false
                )
        );
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvRecord)).setOnClickListener(
                view -> onRecordClicked(RecordItem.this,view)
        );
    }

    public int getLayout() {
        return R.layout.item_record;
    }

    /**
     * Static helper behind the card's click lambda. It hands the bound record, not the clicked
     * view, to the stored callback.
     */
    private static final void onRecordClicked(RecordItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        item.onClick.invoke(item.record);
    }
}
