/*
 * List row that inflates personal_data_empty_item and binds no data, so every instance shows the
 * layout exactly as inflated.
 */
package app.personaldata;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class EmptyItem extends Item {

    public EmptyItem() {
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override
    public int getLayout() {
        return R.layout.personal_data_empty_item;
    }
}
