package app.personaldata;

import com.jalvelix.mobile.R;

import jf.a_2;
import jf.b_2;

/**
 * Row with no bound data; only the empty layout is inflated.
 */
public final class EmptyItem extends b_2 {

    public EmptyItem() {
    }

    @Override
    public void i(a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
    }

    @Override
    public int p() {
        return R.layout.personal_data_empty_item;
    }
}
