package app.personaldata;

import android.view.View;
import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.ClickableTextKt;

import jf.b_2;

import of.y_2;

import zf.a_2;

/**
 * List row showing a clickable birth-date title; a click runs the action supplied at construction.
 */
public final class BirthDateItem extends b_2 {

    final class TitleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View it) {
            action.b();
        }
    }

    private String title;
    private int textStyle;
    private final a_2<y_2> action;

    public BirthDateItem(String title, int textStyle, a_2<y_2> action) {
        ag.l_2.e(title, "title");
        ag.l_2.e(action, "action");
        this.title = title;
        this.textStyle = textStyle;
        this.action = action;
    }

    /**
     * title and textStyle are read only here, so after setTitle or setTextStyle the row must be
     * bound again to show them. Each bind replaces the previous click listener.
     */
    @Override
    public void i(jf.a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
        ((TextView)viewHolder.V(ViewIds.tvBirthDate)).setText(title);
        TextView textView = (TextView) viewHolder.V(ViewIds.tvBirthDate);
        ag.l_2.d(textView, "tvBirthDate");
        ClickableTextKt.applyTextStyle(textView, (int) textStyle);
        ((TextView)viewHolder.V(ViewIds.tvBirthDate)).setOnClickListener(new TitleClickListener());
    }

    public final void setTitle(String title) {
        ag.l_2.e(title, "<set-?>");
        this.title = title;
    }

    public final void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    public int p() {
        return R.layout.personal_data_birth_date_item;
    }
}
