/*
 * Groupie row for an analysis task in the shared read-only task layout. bind fills the image, name
 * and short description from the task's analysis and makes the whole row clickable. A click passes
 * this item's task to the detailClick callback given at construction, so the caller decides what
 * showing the detail means. The item holds no state besides the task and the callback, and the
 * position argument of bind is not used.
 */
package taskitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;

import app.attrs.ViewIds;
import app.base.RequestManagers;
import app.util2.StringDateKt;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class AnalysisTaskItem extends Item {
    private final Function1<AnalysisTask, Unit> detailClick;
    private final AnalysisTask task;

    public AnalysisTaskItem(AnalysisTask task, Function1<? super AnalysisTask, Unit> detailClick) {
        this.task = task;
        // The cast is unchecked; the callback is only ever invoked with this item's AnalysisTask.
        this.detailClick = (Function1<AnalysisTask, Unit>) detailClick;
    }

    private static final void onItemClick(AnalysisTaskItem analysisTaskItem, View view) {
        analysisTaskItem.detailClick.invoke(analysisTaskItem.task);
    }

    @Override
    public int getLayout() {
        return R.layout.read_only_item_task;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        boolean isImageEmpty = true;
        CharSequence image = this.task.getAnalysis().getImage();
        // Both null and a zero-length string count as no image.
        if (image != null && image.length() != 0) {
            isImageEmpty = false;
        }
        if (!isImageEmpty) {
            // A non-empty image string is turned into a URL by toImageUrl and loaded into the
            // row's ImageView; otherwise the ic_water drawable is shown instead.
            RequestManagers.getRequestManager((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage)).load(StringDateKt.toImageUrl(this.task.getAnalysis().getImage())).into((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage));
        } else {
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage)).getContext(), R.drawable.ic_water));
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskName)).setText(this.task.getAnalysis().getName());
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskShortDescription);
        CharSequence shortDescription = this.task.getAnalysis().getShortDescription();
        // A null or empty description is replaced by a fixed placeholder text, so the row never
        // shows a blank description line.
        textView.setText(((shortDescription == null || shortDescription.length() == 0) ? 1 : 0) != 0 ? "Отсутствует описание" : this.task.getAnalysis().getShortDescription());
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clTaskItem)).setOnClickListener(view -> onItemClick(this, view));
    }
}
