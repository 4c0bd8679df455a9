/*
 * List row showing one string resource in tvInfoText. The resource is resolved through the view's
 * context at each bind, so the text follows the current locale and configuration.
 */
package app.personaldata;

import android.widget.TextView;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class InfoItem extends Item {

    private final int textRes;

    public InfoItem(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // This first lookup only supplies a Context for getString.
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvInfoText);
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvInfoText)).setText(textView.getContext().getString(textRes));
    }

    @Override
    public int getLayout() {
        return R.layout.personal_data_info_item;
    }
}
