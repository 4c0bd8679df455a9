/*
 * Shows one FilterOption as a tappable row: bind writes the option text, shows the ivAccept check
 * mark only while selected, and makes the whole root layout report the option to the click
 * callback. The selected flag can change through setSelected, but the screen follows it only when
 * bind runs again.
 */
package directory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MiniFilterItem extends Item {

    /**
     * The option this row stands for; the callback receives it and getId is derived from it.
     */
    private final FilterOption variant;
    private boolean selected;
    private final Function1<FilterOption, Unit> onClick;

    private static final void handleClick(MiniFilterItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClick.invoke(this$0.variant);
    }

    public MiniFilterItem(FilterOption variant2, boolean selected2, Function1<? super FilterOption, Unit> click) {
        Intrinsics.checkNotNullParameter(variant2, "variant");
        Intrinsics.checkNotNullParameter(click, "click");
        this.variant = variant2;
        this.selected = selected2;
        this.onClick = (Function1<FilterOption, Unit>) click;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvVariant)).setText(this.variant.getText());
        // Both branches are needed because a recycled view may still show the check mark from
        // another row.
        if (this.selected) {
            ImageView ivAccept = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(ivAccept, "ivAccept");
            ViewUtils.show(ivAccept);
        } else {
            ImageView ivAccept2 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAccept);
            Intrinsics.checkNotNullExpressionValue(ivAccept2, "ivAccept");
            ViewUtils.hide(ivAccept2);
        }
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view -> handleClick(this, view));
    }

    public final FilterOption getVariant() {
        return this.variant;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Changes only the stored flag; no view is touched until the next bind.
     */
    public final void setSelected(boolean z) {
        this.selected = z;
    }

    /**
     * Widens the option id to long, so two options with the same id get the same row id.
     */
    @Override
    public long getId() {
        return (long) this.variant.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_mini_filter;
    }
}
