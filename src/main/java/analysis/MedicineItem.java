/*
 * Renders one CourseAnalysis as a Groupie list row: the image is loaded by Glide from the
 * media-prefixed path or replaced by a bundled medicine drawable, the name is shown, the
 * description falls back to a fixed placeholder text when empty, and the check icon reflects the
 * checked flag. Taps on the configure area and on the check icon call the two callbacks supplied
 * by the owner; the item never changes the analysis itself, so the owner must update it and rebind
 * the row.
 */
package analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util2.StringDateKt;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;

import androidx.core.content.ContextCompat;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MedicineItem extends Item {

    private final CourseAnalysis analysis;
    /**
     * Both callbacks take no arguments, so the owner must capture which analysis a tap refers to
     * when it creates the item.
     */
    private final Function0<Unit> configureClick;
    private final Function0<Unit> checkClick;

    public MedicineItem(CourseAnalysis analysis, Function0<Unit> configureClick, Function0<Unit> checkClick) {
        Intrinsics.checkNotNullParameter(analysis, "analysis");
        Intrinsics.checkNotNullParameter(configureClick, "configureClick");
        Intrinsics.checkNotNullParameter(checkClick, "checkClick");
        this.analysis = analysis;
        this.configureClick = configureClick;
        this.checkClick = checkClick;
    }

    private static final void onConfigureClick(MedicineItem medicineItem, View view) {
        Intrinsics.checkNotNullParameter(medicineItem, "this$0");
        medicineItem.configureClick.invoke();
    }

    private static final void onCheckClick(MedicineItem medicineItem, View view) {
        Intrinsics.checkNotNullParameter(medicineItem, "this$0");
        medicineItem.checkClick.invoke();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // An empty image path picks the bundled drawable; setting it explicitly also replaces any
        // picture left in a recycled view by another row.
        if (this.analysis.getImage().length() > 0) {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage);
            Glide.with(imageView).load(StringDateKt.prefixMediaUrl(this.analysis.getImage())).into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage));
        } else {
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage)).setImageDrawable(ContextCompat.getDrawable(((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage)).getContext(), R.drawable.ic_medicine));
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAnalysisName)).setText(this.analysis.getName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAnalysisDescription)).setText((this.analysis.getShortDescription().length() == 0 ? 1 : 0) != 0 ? "Отсутствует описание" : this.analysis.getShortDescription());
        // Each branch sets an icon, so a recycled view never keeps the previous row's check state.
        if (this.analysis.isChecked()) {
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisCheck)).setImageResource(R.drawable.ic_action_done);
        } else {
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisCheck)).setImageResource(R.drawable.ic_choose);
        }
        // Listeners are set on every bind, so a reused view forwards taps to this item's callbacks
        // rather than those of the row it showed before.
        viewHolder._$_findCachedViewById(ViewIds.viewAnalysisConfigure).setOnClickListener(view -> onConfigureClick(this, view));
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAnalysisCheck)).setOnClickListener(view -> onCheckClick(this, view));
    }

    public final CourseAnalysis getAnalysis() {
        return this.analysis;
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_course_medicine;
    }
}
