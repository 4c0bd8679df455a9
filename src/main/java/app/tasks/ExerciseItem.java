/*
 * A list row for a Groupie adapter that shows one exercise task and forwards clicks to two
 * caller-supplied callbacks. bind fills the picture, name and due date from the task, picks a
 * pending, overdue or done look for the status label, then wires four click targets. The detail
 * area and detail label report the task to detailClick; the action area and action icon report it
 * to actionClick. The only state is the task and the two callbacks, so rebinding the item redraws
 * the same row.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;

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

public final class ExerciseItem extends Item {
    private final Function1<ExerciseTask, Unit> actionClick;
    private final Function1<ExerciseTask, Unit> detailClick;
    private final ExerciseTask task;

    public ExerciseItem(ExerciseTask task, Function1<? super ExerciseTask, Unit> detailClick, Function1<? super ExerciseTask, Unit> actionClick) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(detailClick, "detailClick");
        Intrinsics.checkNotNullParameter(actionClick, "actionClick");
        this.task = task;
        // The cast is sound in use: a callback that accepts any supertype of ExerciseTask also
        // accepts the ExerciseTask it is given.
        this.detailClick = (Function1<ExerciseTask, Unit>) detailClick;
        this.actionClick = (Function1<ExerciseTask, Unit>) actionClick;
    }

    /**
     * The item is passed explicitly, and each lambda in bind supplies the item it captured.
     */
    private static final void onActionClick(ExerciseItem exerciseItem, View view) {
        Intrinsics.checkNotNullParameter(exerciseItem, "this$0");
        exerciseItem.actionClick.invoke(exerciseItem.task);
    }

    private static final void onActionIconClick(ExerciseItem exerciseItem, View view) {
        Intrinsics.checkNotNullParameter(exerciseItem, "this$0");
        exerciseItem.actionClick.invoke(exerciseItem.task);
    }

    private static final void onDetailClick(ExerciseItem exerciseItem, View view) {
        Intrinsics.checkNotNullParameter(exerciseItem, "this$0");
        exerciseItem.detailClick.invoke(exerciseItem.task);
    }

    private static final void onDetailLabelClick(ExerciseItem exerciseItem, View view) {
        Intrinsics.checkNotNullParameter(exerciseItem, "this$0");
        exerciseItem.detailClick.invoke(exerciseItem.task);
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        CharSequence image = this.task.getExercise().getImage();
        boolean hasImage = true;
        // Only null or zero length counts as missing. A string of spaces has length above zero and
        // goes to the loader.
        if (image == null || image.length() == 0) {
            hasImage = false;
        }
        if (!hasImage) {
            ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image);
            // The placeholder must be set here because a recycled holder may still show the
            // previous row's picture.
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_exercises));
        } else {
            // The stored path is prefixed into a full media URL before loading into the same image
            // view.
            RequestManagers.getRequestManager((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image))
                    .load(StringDateKt.prefixMediaUrl(this.task.getExercise().getImage()))
                    .into((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image));
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.title)).setText(this.task.getExercise().getName());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.dueDate))
                .setText(CalendarUtils.formatDateTime(StringDateKt.parseDate(this.task.getScheduledAt(), false, 1, null), false));
        // Each branch below sets text, color and icon, so a reused holder keeps nothing from its
        // previous row.
        TextView actionView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.action);
        // A null doneAt means the exercise is still pending.
        if (this.task.getDoneAt() == null) {
            actionView.setText("Выполнить");
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorPrimary));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setImageResource(R.drawable.ic_action_not_done);
            String scheduledAt = this.task.getScheduledAt();
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            // This compares strings, not instants: a negative result means scheduledAt sorts
            // before the current-time string, and the label switches to expired. The result is
            // meaningful only when scheduledAt has the same layout and offset as
            // toIsoOffsetString. The not-done icon stays as it is.
            if (scheduledAt.compareTo(CalendarUtils.toIsoOffsetString(instance)) < 0) {
                actionView.setText(actionView.getContext().getString(R.string.expired));
                actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorExpired));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Выполнено ");
            // The done time passes true to formatDateTime, where the due date passes false.
            sb.append(CalendarUtils.formatDateTime(StringDateKt.parseDate(this.task.getDoneAt(), false, 1, null), true));
            actionView.setText(sb.toString());
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorGreen));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setImageResource(R.drawable.ic_action_done);
        }
        ExerciseItem item = this;
        // Listeners are replaced on each bind, so a reused holder reports this item's task rather
        // than an earlier one.
        itemViewHolder._$_findCachedViewById(ViewIds.detailArea).setOnClickListener(view -> onDetailClick(item, view));
        itemViewHolder._$_findCachedViewById(ViewIds.detailLabel).setOnClickListener(view -> onDetailLabelClick(item, view));
        itemViewHolder._$_findCachedViewById(ViewIds.actionArea).setOnClickListener(view -> onActionClick(item, view));
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setOnClickListener(view -> onActionIconClick(item, view));
    }

    @Override
    public int getLayout() {
        // The medicine and analysis rows share this layout, so all three look up the same view
        // ids.
        return R.layout.item_task;
    }
}
