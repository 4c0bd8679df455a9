package app.calendar.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import jf.a_2;
import jf.b_2;

import of.y_2;

import zf.l_2;

/**
 * List item that shows one DetailCalendar time range and reports clicks on it.
 */
public final class DetailCalendarItem extends b_2 {
    private final DetailCalendar detailCalendar;
    private final l_2<DetailCalendar, y_2> onClick;

    private static final void onItemClicked(DetailCalendarItem this$0, View view) {
        ag.l_2.e(this$0, "this$0");
        this$0.onClick.invoke(this$0.detailCalendar);
    }

    public DetailCalendarItem(DetailCalendar detailCalendar, l_2<? super DetailCalendar, y_2> click) {
        ag.l_2.e(detailCalendar, "detailCalendar");
        ag.l_2.e(click, "click");

        this.detailCalendar = detailCalendar;
        // The click handler accepts DetailCalendar or a supertype. Storing it as DetailCalendar
        // only limits what it is called with.
        this.onClick = (l_2<DetailCalendar, y_2>) click;
    }

    @Override
    public int p() {
        // Layout inflated for this item. It must contain the three view ids used in i().
        return R.layout.item_detail_calendar;
    }

    @Override
    public void i(a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");

        ((TextView) viewHolder.V(ViewIds.tvDetailCalendarTime)).setText("с " + this.detailCalendar.getStartTime() + " по " + this.detailCalendar.getEndTime());
        // Both branches set the check icon's visibility, so a re-bound holder never keeps the
        // previous item's state.
        if (this.detailCalendar.isSelected()) {
            ImageView imageView = (ImageView) viewHolder.V(ViewIds.ivDetailCalendarCheck);
            ag.l_2.d(imageView, "ivDetailCalendarCheck");
            ViewUtils.show(imageView);
        } else {
            ImageView imageView2 = (ImageView) viewHolder.V(ViewIds.ivDetailCalendarCheck);
            ag.l_2.d(imageView2, "ivDetailCalendarCheck");
            ViewUtils.hide(imageView2);
        }
        ((ConstraintLayout) viewHolder.V(ViewIds.clDetailCalendar)).setOnClickListener(view -> onItemClicked(this, view));
    }

    public final DetailCalendar getDetailCalendar() {
        return detailCalendar;
    }
}
