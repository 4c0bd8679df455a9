/*
 * Groupie row for an exercise task in the shared read-only task layout. bind shows the exercise's
 * image, name and short description and makes the row clickable, passing this item's task to the
 * detailClick callback. Unlike the analysis and medicine rows, the image, including an empty
 * value, is left entirely to ImageLoader.loadImage.
 */
package taskitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;

import app.attrs.ViewIds;
import app.util2.ImageLoader;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ExerciseTaskItem extends Item {
    private final Function1<ExerciseTask, Unit> detailClick;
    private final ExerciseTask task;

    public ExerciseTaskItem(ExerciseTask task, Function1<? super ExerciseTask, Unit> detailClick) {
        this.task = task;
        // The cast is unchecked; the callback only ever receives this item's ExerciseTask.
        this.detailClick = (Function1<ExerciseTask, Unit>) detailClick;
    }

    private static final void onItemClick(ExerciseTaskItem exerciseTaskItem, View view) {
        exerciseTaskItem.detailClick.invoke(exerciseTaskItem.task);
    }

    @Override
    public int getLayout() {
        return R.layout.read_only_item_task;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage);
        ImageLoader.loadImage(imageView, this.task.getExercise().getImage());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskName)).setText(this.task.getExercise().getName());
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskShortDescription);
        CharSequence shortDescription = this.task.getExercise().getShortDescription();
        // A null or empty description is replaced by a fixed placeholder text instead of leaving
        // the line blank.
        textView.setText(((shortDescription == null || shortDescription.length() == 0) ? 1 : 0) != 0 ? "Отсутствует описание" : this.task.getExercise().getShortDescription());
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clTaskItem)).setOnClickListener(view -> onItemClick(this, view));
    }
}
