/*
 * List row showing one string resource in tvHeaderTitle. The id is resolved at each bind through
 * the view's context, so the text follows the current locale and configuration.
 */
package app.personaldata;

import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class HeaderItem extends Item {

    private final int titleRes;

    public HeaderItem(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // Looks up the text view once only to reach a Context for getString, then looks it up
        // again to set the text.
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvHeaderTitle);
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvHeaderTitle)).setText(textView.getContext().getString(titleRes));
    }

    @Override
    public int getLayout() {
        return R.layout.personal_data_header_item;
    }
}
