/*
 * Renders one WeekCalendarDay as a Groupie list row using the item_week_calendar layout, and hands
 * that same day object to a click callback. bind writes the header and day number, colours the
 * number by selection, and shows or hides the records and checked marks from the day's flags. In
 * diary mode, days after today are greyed out and get no click listener.
 */
package app.diary;

import android.view.View;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WeekCalendarDayItem extends com.xwray.groupie.kotlinandroidextensions.Item {
    /**
     * Receives the bound day on each click; the item never modifies the day itself.
     */
    private final Function1<WeekCalendarDay, Unit> call;
    private final WeekCalendarDay weekCalendarDay;

    public WeekCalendarDayItem(WeekCalendarDay weekCalendarDay, Function1<? super WeekCalendarDay, Unit> click) {
        Intrinsics.checkNotNullParameter(weekCalendarDay, "weekCalendarDay");
        Intrinsics.checkNotNullParameter(click, "click");
        this.weekCalendarDay = weekCalendarDay;
        // The cast only narrows the declared wildcard type, because a function accepting a
        // supertype of WeekCalendarDay accepts every WeekCalendarDay.
        this.call = (Function1<WeekCalendarDay, Unit>) click;
    }

    private static final void onDayClick(WeekCalendarDayItem this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.call.invoke(this$0.weekCalendarDay);
    }

    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        WeekCalendarDay weekCalendarDay = this.weekCalendarDay;
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.weekDayHeaderText)).setText(weekCalendarDay.getHeader());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.weekDayNumberText)).setText(String.valueOf(weekCalendarDay.getDay()));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.weekDayNumberText)).setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.getContainerView().getContext(), weekCalendarDay.getChecked() ? R.color.colorWhite : R.color.colorBlack));
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the records mark still takes up its space
        // when hidden, while the checked mark below uses 8 (View.GONE) and gives up its space.
        viewHolder._$_findCachedViewById(ViewIds.weekDayRecordsMark).setVisibility(weekCalendarDay.getHasRecords() ? 0 : 4);
        viewHolder._$_findCachedViewById(ViewIds.weekDayCheckedMark).setVisibility(weekCalendarDay.getChecked() ? 0 : 8);
        // In diary mode only days up to today can be selected.
        if (!weekCalendarDay.isDiaryMode() || (weekCalendarDay.isDiaryMode() && WeekCalendarDayKt.isInPast(weekCalendarDay))) {
            // A new listener is set on every bind, so it always refers to this item's day even
            // after the row view has been reused for another day.
            viewHolder.itemView.setOnClickListener(view -> onDayClick(this, view));
        } else {
            ((TextView) viewHolder._$_findCachedViewById(ViewIds.weekDayNumberText)).setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.getContainerView().getContext(), R.color.colorGray));
            // Clearing the listener matters because row views are recycled, and a view that was
            // last bound to a clickable day would otherwise keep that listener; the grey colour
            // also overrides the white or black set above.
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_week_calendar;
    }
}
