/*
 * A list row with a title, a description and an optional separator. A null title or description is
 * shown as a stock no-description string. Tapping the row hands the description to onClick.
 */
package app.listitems;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import app.util2.ViewUtils;
import app.attrs.ViewIds;

import kotlin.jvm.functions.Function1;

public final class TextListItem extends Item {
    private final String title;
    private final String description;
    private final boolean showSeparator;
    private final Function1<String, Unit> onClick;

    public TextListItem(String title, String description, boolean showSeparator, Function1<? super String, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.title = title;
        this.description = description;
        this.showSeparator = showSeparator;
        this.onClick = (Function1<String, Unit>) onClick;
    }

    private static final void onDescriptionClick(TextListItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        Function1<String, Unit> function1 = item.onClick;
        String str = item.description;
        // A null description is sent as an empty string, so onClick never receives null, although
        // the row displays the fallback text instead.
        function1.invoke(str == null ? "" : str);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int titleId = ViewIds.tvTitle;
        TextView titleView = (TextView) viewHolder._$_findCachedViewById(titleId);
        String str = this.title;
        // The fallback text is read through the view's context at bind time, so it follows that
        // context's resources and locale.
        titleView.setText(str == null ? ((TextView) viewHolder._$_findCachedViewById(titleId)).getContext().getString(R.string.no_description) : str);
        TextView descriptionView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDescription);
        String str2 = this.description;
        descriptionView.setText(str2 == null ? ((TextView) viewHolder._$_findCachedViewById(titleId)).getContext().getString(R.string.no_description) : str2);
        // Both branches set the separator's state explicitly, because a recycled row may still
        // show the state left by its previous item.
        if (showSeparator) {
            View separator = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(separator, "vSeparator");
            ViewUtils.show(separator);
        } else {
            View separator = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(separator, "vSeparator");
            ViewUtils.hide(separator);
        }
        // The listener is replaced on every bind, so a recycled row reports the description of the
        // item now bound to it.
        TextListItem item = this;
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clRoot)).setOnClickListener(view3 -> onDescriptionClick(item, view3));
    }

    @Override
    public int getLayout() {
        return R.layout.item_list_item;
    }
}
