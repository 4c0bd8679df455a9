/*
 * Groupie row for a procedure task in the shared read-only task layout. bind shows the procedure's
 * image, name and short description and makes the row clickable, passing this item's task to the
 * detailClick callback. As in the exercise row, how the image is loaded, including an empty value,
 * is decided by ImageLoader.loadImage.
 */
package taskitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ProcedureTask;

import app.attrs.ViewIds;
import app.util2.ImageLoader;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ProcedureTaskItem extends Item {
    private final Function1<ProcedureTask, Unit> detailClick;
    private final ProcedureTask task;

    public ProcedureTaskItem(ProcedureTask task, Function1<? super ProcedureTask, Unit> detailClick) {
        this.task = task;
        // The cast is unchecked; the callback only ever receives this item's ProcedureTask.
        this.detailClick = (Function1<ProcedureTask, Unit>) detailClick;
    }

    private static final void onItemClick(ProcedureTaskItem procedureTaskItem, View view) {
        procedureTaskItem.detailClick.invoke(procedureTaskItem.task);
    }

    @Override
    public int getLayout() {
        return R.layout.read_only_item_task;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage);
        ImageLoader.loadImage(imageView, this.task.getProcedure().getImage());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskName)).setText(this.task.getProcedure().getName());
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskShortDescription);
        CharSequence shortDescription = this.task.getProcedure().getShortDescription();
        // A null or empty description is replaced by a fixed placeholder text instead of leaving
        // the line blank.
        textView.setText(((shortDescription == null || shortDescription.length() == 0) ? 1 : 0) != 0 ? "Отсутствует описание" : this.task.getProcedure().getShortDescription());
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clTaskItem)).setOnClickListener(view -> onItemClick(this, view));
    }
}
