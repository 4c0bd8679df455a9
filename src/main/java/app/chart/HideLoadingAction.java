/*
 * A Function0 given to ChartRangeItem's callbacks as the finish action: it hides the progress bar
 * and loading overlay, then re-enables the five range labels of the same row. It holds one holder
 * and one item.
 */
package app.chart;

import android.view.View;
import android.widget.ProgressBar;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HideLoadingAction extends Lambda implements Function0 {

    HideLoadingAction(GroupieViewHolder viewHolder, ChartRangeItem item) {
        super(0);
        this.viewHolder = viewHolder;
        this.item = item;
    }

    final GroupieViewHolder viewHolder;

    final ChartRangeItem item;

    /**
     * Re-enabling goes through ChartRangeItem.enableButtonsOf because enableButtons is private.
     */
    public final void hideLoading() {
        ProgressBar progressBar = (ProgressBar) this.viewHolder._$_findCachedViewById(ViewIds.pbChartLoading);
        ViewUtils.hide(progressBar);
        View view = this.viewHolder._$_findCachedViewById(ViewIds.viewLoading);
        ViewUtils.hide(view);
        ChartRangeItem.enableButtonsOf(this.item, this.viewHolder);
    }

    @Override
    public Object invoke() {
        hideLoading();
        return Unit.INSTANCE;
    }
}
