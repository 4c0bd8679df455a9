/*
 * Renders one day of a clinic's working hours as a Groupie row: the day name and formatted hours
 * come from the WorkingTime using the views' context, both texts are grey for a day off and black
 * otherwise, and a separator line is shown or hidden from three day checks. The row for today gets
 * a blue background, the today string in place of the day name and a styled hours text; any other
 * row resets the background and copies the day name's typeface and size onto the hours.
 */
package obnomex;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.clinic.WorkingTime;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;

import androidx.core.content.ContextCompat;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class WorkingTimeItem extends Item {

  private final WorkingTime workingTime;

  /**
   * The day value serves as the row id, so two items for the same day count as the same row to
   * Groupie.
   */
  @Override
  public long getId() {
    return this.workingTime.getDay();
  }

  @Override
  public int getLayout() {
    return R.layout.item_clinic_working_time;
  }

  public WorkingTimeItem(WorkingTime workingTime) {
    Intrinsics.checkNotNullParameter(workingTime, "workingTime");
    this.workingTime = workingTime;
  }

  @Override
  public void bind(GroupieViewHolder viewHolder, int i) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName);
    WorkingTime workingTime = this.workingTime;
    Context context = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).getContext();
    Intrinsics.checkNotNullExpressionValue(context, "tvDayName.context");
    textView.setText(workingTime.getDayName(context));
    TextView workingTimeView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayWorkingTime);
    Context workingTimeContext = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayWorkingTime)).getContext();
    Intrinsics.checkNotNullExpressionValue(workingTimeContext, "tvDayWorkingTime.context");
    workingTimeView.setText(this.workingTime.formatWorkTime(workingTimeContext));
    ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).setTextColor(ContextCompat.getColor(this.workingTime.isDayOff() ? ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).getContext() : ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).getContext(), this.workingTime.isDayOff() ? R.color.colorLightMono : R.color.colorBlack));
    ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayWorkingTime)).setTextColor(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).getCurrentTextColor());
    // The separator is hidden when any of the three checks holds; e.g. a Sunday row hides it even
    // when isWorkingToday is false, and a row failing all three shows it.
    if (this.workingTime.isSunday() || this.workingTime.isWorkingTodayMondayFirst() || this.workingTime.isWorkingToday()) {
      View findViewById = viewHolder._$_findCachedViewById(ViewIds.viewDaySeparator);
      Intrinsics.checkNotNullExpressionValue(findViewById, "viewDaySeparator");
      ViewUtils.hide(findViewById);
    } else {
      View findViewById2 = viewHolder._$_findCachedViewById(ViewIds.viewDaySeparator);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "viewDaySeparator");
      ViewUtils.show(findViewById2);
    }
    // setTextAppearance runs after the colour was copied from the day name, so any colour the
    // style defines replaces it for today's hours.
    if (this.workingTime.isWorkingToday()) {
      viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getColor(R.color.colorBlueOneHundred));
      ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName)).getContext().getString(R.string.today));
      ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayWorkingTime)).setTextAppearance(R.style.RobotoMedium_16_Blue);
    } else {
      // A recycled view of today's row loses the background, and its hours take the day name's
      // face and size again.
      viewHolder.itemView.setBackground(null);
      // getTextSize returns pixels, which is why the size is applied with COMPLEX_UNIT_PX; any
      // other unit would scale it a second time.
      TextView dayName = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayName);
      ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayWorkingTime)).setTypeface(dayName.getTypeface());
      ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDayWorkingTime)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dayName.getTextSize());
    }
  }
}
