/*
 * A Groupie list row that shows one icon and one line of text. Both values are fixed at
 * construction and copied into the row's cached views each time the adapter binds it.
 */
package app.analysis;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class AnalysisDeviationItem extends Item {
    private final int iconRes;
    private final String text;

    /**
     * text must be non-null, and the Kotlin check throws before any field is set. iconRes is not
     * checked, yet bind passes it straight to setImageResource, so it must name a real drawable.
     */
    public AnalysisDeviationItem(int iconRes, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.iconRes = iconRes;
        this.text = text;
    }

    @Override // com.xwray.groupie.kotlinandroidextensions.Item
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.deviationIcon)).setImageResource(this.iconRes);
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.deviationText)).setText(this.text);
    }

    @Override // com.xwray.groupie.kotlinandroidextensions.Item
    public int getLayout() {
        return R.layout.item_analysis_deviation;
    }
}
