/*
 * List row that shows a tappable date text. bind writes title into tvBirthDate, sets its color
 * from textStyle, and replaces its click listener with one that runs action. title and textStyle
 * can be changed through setters, but a change only reaches the screen when the row is bound
 * again.
 */
package app.personaldata;

import android.view.View;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ClickableTextKt;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class BirthDateItem extends Item {

    /**
     * Inner class holding this item, so a tap runs the action of the item that last bound the
     * view; each bind installs a new listener over the old one.
     */
    final class TitleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View it) {
            action.invoke();
        }
    }

    private String title;
    private int textStyle;
    private final Function0<Unit> action;

    public BirthDateItem(String title, int textStyle, Function0<Unit> action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        this.title = title;
        this.textStyle = textStyle;
        this.action = action;
    }

    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvBirthDate)).setText(title);
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvBirthDate);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvBirthDate");
        // textStyle is handed to setTextColorRes, so it must be a color resource id; a non-color
        // id fails when the resource is resolved.
        ClickableTextKt.setTextColorRes(textView, (int) textStyle);
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvBirthDate)).setOnClickListener(new TitleClickListener());
    }

    /**
     * Throws when title is null; otherwise it only updates the stored value for the next bind.
     */
    public final void setTitle(String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    public int getLayout() {
        return R.layout.personal_data_birth_date_item;
    }
}
