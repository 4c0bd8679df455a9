/*
 * A Groupie row for a medicine task. It shows the medicine's picture and name, the scheduled time,
 * and a status label that reads pending, expired or taken. bind first resolves the picture, then
 * the texts, then the status look, and last attaches listeners. Of these, the two detail targets
 * call detailClick and the two action targets call actionClick, each with the stored task. No
 * state is kept besides the task and the two callbacks given to the constructor.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask;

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

public final class MedicineItem extends Item {
    /**
     * Shared by the action area and the action icon, so either tap has the same effect.
     */
    private final Function1<MedicineTask, Unit> actionClick;
    /**
     * Shared by the detail area and the detail label.
     */
    private final Function1<MedicineTask, Unit> detailClick;
    private final MedicineTask task;

    public MedicineItem(MedicineTask task, Function1<? super MedicineTask, Unit> detailClick, Function1<? super MedicineTask, Unit> actionClick) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(detailClick, "detailClick");
        Intrinsics.checkNotNullParameter(actionClick, "actionClick");
        this.task = task;
        // A callback typed for a supertype of MedicineTask can take any MedicineTask, which is why
        // it can be kept under the narrower type.
        this.detailClick = (Function1<MedicineTask, Unit>) detailClick;
        this.actionClick = (Function1<MedicineTask, Unit>) actionClick;
    }

    /**
     * This static form receives the item instead of using this. The lambdas in bind pass the
     * instance they captured.
     */
    private static final void onActionClick(MedicineItem medicineItem, View view) {
        Intrinsics.checkNotNullParameter(medicineItem, "this$0");
        medicineItem.actionClick.invoke(medicineItem.task);
    }

    private static final void onActionIconClick(MedicineItem medicineItem, View view) {
        Intrinsics.checkNotNullParameter(medicineItem, "this$0");
        medicineItem.actionClick.invoke(medicineItem.task);
    }

    private static final void onDetailClick(MedicineItem medicineItem, View view) {
        Intrinsics.checkNotNullParameter(medicineItem, "this$0");
        medicineItem.detailClick.invoke(medicineItem.task);
    }

    private static final void onDetailLabelClick(MedicineItem medicineItem, View view) {
        Intrinsics.checkNotNullParameter(medicineItem, "this$0");
        medicineItem.detailClick.invoke(medicineItem.task);
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        CharSequence image = this.task.getMedicine().getImage();
        boolean hasImage = true;
        // A null or empty image path selects the bundled medicine drawable. Any non-empty path,
        // even one that is only spaces, is loaded.
        if (image == null || image.length() == 0) {
            hasImage = false;
        }
        if (!hasImage) {
            ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image);
            // The drawable is set explicitly so a recycled view does not keep an older row's
            // image.
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_medicine));
        } else {
            RequestManagers.getRequestManager((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image))
                    .load(StringDateKt.prefixMediaUrl(this.task.getMedicine().getImage()))
                    .into((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.image));
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.title)).setText(this.task.getMedicine().getName());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.dueDate))
                .setText(CalendarUtils.formatDateTime(StringDateKt.parseDate(this.task.getScheduledAt(), false, 1, null), false));
        TextView actionView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.action);
        // Pending when doneAt is null. Every branch writes text, color and icon, so no earlier
        // row's state is left on the view.
        if (this.task.getDoneAt() == null) {
            actionView.setText("Принять");
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorPrimary));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setImageResource(R.drawable.ic_action_not_done);
            String scheduledAt = this.task.getScheduledAt();
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            // The check is lexicographic on strings. It is negative when scheduledAt sorts before
            // the current time rendered by toIsoOffsetString, which holds as a time order only if
            // both strings share one layout and offset. A past pending dose then shows the expired
            // text in the expired color.
            if (scheduledAt.compareTo(CalendarUtils.toIsoOffsetString(instance)) < 0) {
                actionView.setText(actionView.getContext().getString(R.string.expired));
                actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorExpired));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            // Unlike the exercise and analysis rows, the done prefix comes from a string resource,
            // followed by one space.
            sb.append(actionView.getContext().getString(R.string.taken));
            sb.append(" ");
            sb.append(CalendarUtils.formatDateTime(StringDateKt.parseDate(this.task.getDoneAt(), false, 1, null), true));
            actionView.setText(sb.toString());
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.colorGreen));
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setImageResource(R.drawable.ic_action_done);
        }
        MedicineItem item = this;
        // Re-attaching on each bind points a reused view at this item's task.
        itemViewHolder._$_findCachedViewById(ViewIds.detailArea).setOnClickListener(view -> onDetailClick(item, view));
        itemViewHolder._$_findCachedViewById(ViewIds.detailLabel).setOnClickListener(view -> onDetailLabelClick(item, view));
        itemViewHolder._$_findCachedViewById(ViewIds.actionArea).setOnClickListener(view -> onActionClick(item, view));
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.actionIcon)).setOnClickListener(view -> onActionIconClick(item, view));
    }

    @Override
    public int getLayout() {
        // The same layout is used by the exercise and analysis rows.
        return R.layout.item_task;
    }
}
