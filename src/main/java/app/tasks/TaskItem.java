/*
 * A Groupie row for an analysis task, built the same way as the exercise and medicine rows. bind
 * sets the picture from the analysis image or a bundled drawable, shows the analysis name and
 * scheduled time, and styles the status label as pending, expired or done. It then routes taps:
 * the detail targets go to detailClick and the action targets to actionClick, both receiving the
 * stored task. Nothing changes after construction, so repeated binds show the same content.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;

import java.util.Calendar;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.base.RequestManagers;

import app.util2.StringDateKt;
import app.util2.CalendarUtils;

import app.attrs.ViewIds;

public final class TaskItem extends Item {
    private final Function1<AnalysisTask, Unit> actionClick;
    private final Function1<AnalysisTask, Unit> detailClick;
    /**
     * The single source for every text and image in the row and the value handed to both
     * callbacks.
     */
    private final AnalysisTask task;

    public TaskItem(AnalysisTask task, Function1<? super AnalysisTask, Unit> detailClick, Function1<? super AnalysisTask, Unit> actionClick) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(detailClick, "detailClick");
        Intrinsics.checkNotNullParameter(actionClick, "actionClick");
        this.task = task;
        this.detailClick = (Function1<AnalysisTask, Unit>) detailClick;
        // Because the callback accepts a supertype of AnalysisTask, it can be held as taking
        // AnalysisTask.
        this.actionClick = (Function1<AnalysisTask, Unit>) actionClick;
    }

    /**
     * The lambdas in bind call these static helpers with the captured item, so a tap reports that
     * item's task.
     */
    private static final void onActionClick(TaskItem taskItem, View view) {
        Intrinsics.checkNotNullParameter(taskItem, "this$0");
        taskItem.actionClick.invoke(taskItem.task);
    }

    private static final void onActionIconClick(TaskItem taskItem, View view) {
        Intrinsics.checkNotNullParameter(taskItem, "this$0");
        taskItem.actionClick.invoke(taskItem.task);
    }

    private static final void onDetailClick(TaskItem taskItem, View view) {
        Intrinsics.checkNotNullParameter(taskItem, "this$0");
        taskItem.detailClick.invoke(taskItem.task);
    }

    private static final void onDetailLabelClick(TaskItem taskItem, View view) {
        Intrinsics.checkNotNullParameter(taskItem, "this$0");
        taskItem.detailClick.invoke(taskItem.task);
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        CharSequence image = this.task.getAnalysis().getImage();
        boolean hasImage = true;
        // A missing or zero-length image path falls back to the bundled drawable. A non-empty path
        // goes to the image loader as a prefixed media URL.
        if (image == null || image.length() == 0) {
            hasImage = false;
        }
        if (!hasImage) {
            ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image);
            // This is set every time, so a reused view never keeps the picture of the row it
            // showed before.
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_water));
        } else {
            RequestManagers.getRequestManager((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image))
                    .load(StringDateKt.prefixMediaUrl(this.task.getAnalysis().getImage()))
                    .into((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image));
        }

        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.title)).setText(this.task.getAnalysis().getName());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.dueDate))
                .setText(CalendarUtils.formatDateTime(StringDateKt.parseDate(this.task.getScheduledAt(), false, 1, null), false));
        // The same label serves pending, expired and done states, and each state rewrites its text
        // and color.
        TextView actionView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.action);
        // A null doneAt is treated as not yet handed in.
        if (this.task.getDoneAt() == null) {
            actionView.setText("Сдать");
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorPrimary));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setImageResource(R.drawable.ic_action_not_done);
            String scheduledAt = this.task.getScheduledAt();
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            // String order stands in for time order here. A negative compareTo result, meaning
            // scheduledAt sorts before the formatted current time, marks the row expired. This
            // matches real time order only when both strings use one layout and offset.
            if (scheduledAt.compareTo(CalendarUtils.toIsoOffsetString(instance)) < 0) {
                actionView.setText(actionView.getContext().getString(R.string.expired));
                actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorExpired));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Сдан ");
            // The done time is formatted with true, while the due date above uses false.
            sb.append(CalendarUtils.formatDateTime(StringDateKt.parseDate(this.task.getDoneAt(), false, 1, null), true));
            actionView.setText(sb.toString());
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorGreen));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setImageResource(R.drawable.ic_action_done);
        }
        TaskItem item = this;
        // Listeners are set anew on each bind, replacing those left by a previous item on this
        // holder.
        itemViewHolder._$_findCachedViewById(ViewIds.detailArea).setOnClickListener(view -> onDetailClick(item, view));
        itemViewHolder._$_findCachedViewById(ViewIds.detailLabel).setOnClickListener(view -> onDetailLabelClick(item, view));
        itemViewHolder._$_findCachedViewById(ViewIds.actionArea).setOnClickListener(view -> onActionClick(item, view));
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setOnClickListener(view -> onActionIconClick(item, view));
    }

    @Override
    public int getLayout() {
        // Shared with the exercise and medicine rows.
        return R.layout.item_task;
    }
}
