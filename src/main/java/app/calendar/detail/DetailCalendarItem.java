/*
 * Renders one DetailCalendar as a Groupie list row. bind writes the slot's time range into a text
 * view and shows or hides a check icon from the selected flag. It also wires a click on the row
 * container back to the supplied callback, passing the same DetailCalendar. The item never changes
 * the model itself, so the icon reflects the flag only as it was at the last bind.
 */
package app.calendar.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DetailCalendarItem extends Item {
    private final DetailCalendar detailCalendar;
    /**
     * Receives the wrapped DetailCalendar on each row click; its Unit result is ignored.
     */
    private final Function1<DetailCalendar, Unit> onClick;

    private static final void onItemClicked(DetailCalendarItem this$0, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClick.invoke(this$0.detailCalendar);
    }

    public DetailCalendarItem(DetailCalendar detailCalendar, Function1<? super DetailCalendar, Unit> click) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailCalendar, "detailCalendar");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(click, "click");

        this.detailCalendar = detailCalendar;
        // The wildcard-typed callback is narrowed to Function1<DetailCalendar, Unit>; it only ever
        // receives this item's DetailCalendar, which matches its input bound.
        this.onClick = (Function1<DetailCalendar, Unit>) click;
    }

    @Override
    public int getLayout() {
        return R.layout.item_detail_calendar;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        // The label joins the start and end strings with fixed words, so both times are shown
        // exactly as stored, without parsing or reformatting.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDetailCalendarTime)).setText("с " + this.detailCalendar.getStartTime() + " по " + this.detailCalendar.getEndTime());
        // Rows are recycled, so both branches set the icon visibility explicitly; without the else
        // branch a check from a previously bound selected slot could remain visible.
        if (this.detailCalendar.isSelected()) {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDetailCalendarCheck);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "ivDetailCalendarCheck");
            ViewUtils.show(imageView);
        } else {
            ImageView imageView2 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDetailCalendarCheck);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "ivDetailCalendarCheck");
            ViewUtils.hide(imageView2);
        }
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clDetailCalendar)).setOnClickListener(view -> onItemClicked(this, view));
    }

    public final DetailCalendar getDetailCalendar() {
        return detailCalendar;
    }
}
