/*
 * Groupie row that only inflates the footer layout; bind checks the view holder for null and sets
 * nothing, so each bind leaves the layout as it was inflated.
 */
package clinicdetails;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class FooterItem extends Item {
    @Override
    public int getLayout() {
        return R.layout.item_footer;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
