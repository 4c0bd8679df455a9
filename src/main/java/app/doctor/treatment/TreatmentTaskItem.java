/*
 * Renders one treatment task as a list row for a Groupie adapter: the constructor stores the task
 * and whether it is the last row, getLayout names the row layout, and bind fills that layout each
 * time the adapter attaches the item to a recycled view holder. bind first styles the card by its
 * position, then writes the task's name and time, and then picks a status icon, label and color
 * from the task's status string.
 */
package app.doctor.treatment;

import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util2.ClickableTextKt;
import app.util2.ViewUtils;
import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse;

public final class TreatmentTaskItem extends Item {
    private final TaskResponse task;
    /**
     * When true, bind gives the card the last-row background and a fourth margin argument of 1
     * instead of 0.
     */
    private final boolean isLastItem;

    // Bit 2 of the mask selects the default value (false) for isLastItem.
    public TreatmentTaskItem(TaskResponse task, boolean z, int i, DefaultConstructorMarker defaultsMarker) {
        this(task, (i & 2) != 0 ? false : z);
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_treatment_task;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Both branches set margins and background, so a recycled holder that last showed the
        // other kind of row never keeps its old styling.
        if (this.isLastItem) {
            ViewUtils.setMargins((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvRoot), 15, 0, 15, 1);
            ((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvRoot)).setBackgroundResource(R.drawable.bg_last_item_card_view);
        } else {
            ViewUtils.setMargins((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvRoot), 15, 0, 15, 0);
            ((MaterialCardView) viewHolder._$_findCachedViewById(ViewIds.cvRoot)).setBackgroundResource(R.drawable.bg_rectangle_card_view);
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskName)).setText(this.task.name());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskTime)).setText(this.task.hourMinutes());
        String status = this.task.getStatus();
        // In Java a switch on a null String throws NullPointerException, so a missing status goes
        // straight to the fallback below.
        if (status != null) {
            // Matching uses String.equals, so it is exact and case-sensitive: "Completed" or
            // "cancelled" reaches default and shows the unknown-status label. Each matched case
            // returns, so the fallback never overwrites it.
            switch (status) {
                case "completed":
                    ViewUtils.show((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus));
                    ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus)).setImageResource(R.drawable.ic_action_done);
                    ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus)).setText("Выполнено");
                    ClickableTextKt.setTextColor((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus), R.color.colorGreen);
                    return;
                // Expired and refused use the same cancel icon and differ only in label text and
                // color.
                case "expired":
                    ViewUtils.show((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus));
                    ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus)).setImageResource(R.drawable.ic_deviation_cancel);
                    ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus)).setText("Просрочено");
                    ClickableTextKt.setTextColor((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus), R.color.colorExpired);
                    return;
                case "refused":
                    ViewUtils.show((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus));
                    ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus)).setImageResource(R.drawable.ic_deviation_cancel);
                    ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus)).setText("Отклонено");
                    ClickableTextKt.setTextColor((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus), R.color.colorIntensity);
                    return;
                // Waiting hides the icon instead of setting one, so only the label and the gray
                // color mark this state.
                case "waiting":
                    ViewUtils.hide((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus));
                    ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus)).setText("Ждет выполнения");
                    ClickableTextKt.setTextColor((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus), R.color.colorGray);
                    return;
                default:
                    break;
            }
        }
        // Reached for a null or unrecognized status. Like the waiting case it hides the icon, so a
        // recycled row does not keep the icon of an earlier task.
        ViewUtils.hide((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivTaskStatus));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus)).setText("Статус неизвестен");
        ClickableTextKt.setTextColor((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTaskStatus), R.color.colorGray);
    }

    /**
     * Primary constructor. A null task makes the Kotlin intrinsic check throw at once, so bind can
     * dereference task without checks.
     */
    public TreatmentTaskItem(TaskResponse taskResponse, boolean z) {
        Intrinsics.checkNotNullParameter(taskResponse, "task");
        this.task = taskResponse;
        this.isLastItem = z;
    }
}
