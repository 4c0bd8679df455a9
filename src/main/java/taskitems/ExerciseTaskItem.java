package taskitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;

import app.attrs.ViewIds;
import app.util2.ImageLoader;

import jf.a_2;
import jf.b_2;

import of.y_2;

import zf.l_2;

/**
 * A read-only row for an exercise task. Tapping the whole row passes this task to detailClick.
 */
public final class ExerciseTaskItem extends b_2 {
    private final l_2<ExerciseTask, y_2> detailClick;
    private final ExerciseTask task;

    public ExerciseTaskItem(ExerciseTask task, l_2<? super ExerciseTask, y_2> detailClick) {
        this.task = task;
        this.detailClick = (l_2<ExerciseTask, y_2>) detailClick;
    }

    private static final void onItemClick(ExerciseTaskItem exerciseTaskItem, View view) {
        exerciseTaskItem.detailClick.invoke(exerciseTaskItem.task);
    }

    @Override
    public int p() {
        return R.layout.read_only_item_task;
    }

    @Override
    public void i(a_2 itemViewHolder, int i) {
        ImageView imageView = (ImageView) itemViewHolder.V(ViewIds.ivTaskImage);
        // The raw image value goes straight to ImageLoader here, with no empty check or toImageUrl
        // conversion as in the analysis and medicine rows.
        ImageLoader.loadImage(imageView, this.task.getExercise().getImage());
        ((TextView) itemViewHolder.V(ViewIds.tvTaskName)).setText(this.task.getExercise().getName());
        TextView textView = (TextView) itemViewHolder.V(ViewIds.tvTaskShortDescription);
        CharSequence shortDescription = this.task.getExercise().getShortDescription();
        // A null or empty short description shows fixed placeholder text instead.
        textView.setText(((shortDescription == null || shortDescription.length() == 0) ? 1 : 0) != 0 ? "Отсутствует описание" : this.task.getExercise().getShortDescription());
        ((ConstraintLayout) itemViewHolder.V(ViewIds.clTaskItem)).setOnClickListener(view -> onItemClick(this, view));
    }
}
