/*
 * Groupie row for a medicine task in the shared read-only task layout. bind fills the image, name
 * and short description from the task's medicine and makes the whole row clickable; a click hands
 * this item's task to the detailClick callback supplied at construction. It follows the same steps
 * as the analysis row, differing only in its fallback icon and in setting it as a resource.
 */
package taskitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask;

import app.attrs.ViewIds;
import app.base.RequestManagers;
import app.util2.StringDateKt;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MedicineTaskItem extends Item {
    private final Function1<MedicineTask, Unit> detailClick;
    private final MedicineTask task;

    public MedicineTaskItem(MedicineTask task, Function1<? super MedicineTask, Unit> detailClick) {
        this.task = task;
        // The cast is unchecked; the callback only ever receives this item's MedicineTask.
        this.detailClick = (Function1<MedicineTask, Unit>) detailClick;
    }

    private static final void onItemClick(MedicineTaskItem medicineTaskItem, View view) {
        medicineTaskItem.detailClick.invoke(medicineTaskItem.task);
    }

    @Override
    public int getLayout() {
        return R.layout.read_only_item_task;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        boolean isImageEmpty = true;
        CharSequence image = this.task.getMedicine().getImage();
        // Both null and a zero-length string count as no image.
        if (image != null && image.length() != 0) {
            isImageEmpty = false;
        }
        if (!isImageEmpty) {
            // A non-empty image string becomes a URL through toImageUrl and is loaded into the
            // ImageView; otherwise the ic_medicine resource is shown.
            RequestManagers.getRequestManager((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage)).load(StringDateKt.toImageUrl(this.task.getMedicine().getImage())).into((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage));
        } else {
            ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivTaskImage)).setImageResource(R.drawable.ic_medicine);
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskName)).setText(this.task.getMedicine().getName());
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTaskShortDescription);
        CharSequence shortDescription = this.task.getMedicine().getShortDescription();
        // A null or empty description is replaced by a fixed placeholder text, so the description
        // line is never blank.
        textView.setText(((shortDescription == null || shortDescription.length() == 0) ? 1 : 0) != 0 ? "Отсутствует описание" : this.task.getMedicine().getShortDescription());
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clTaskItem)).setOnClickListener(view -> onItemClick(this, view));
    }
}
