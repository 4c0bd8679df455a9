package clinicdetails;

import com.jalvelix.mobile.R;

import ag.l_2;

import jf.a_2;
import jf.b_2;

public final class FooterItem extends b_2 {
    @Override
    public int p() {
        return R.layout.item_footer;
    }

    /**
     * The footer has no data to bind; the layout is shown as it is.
     */
    @Override
    public void i(a_2 viewHolder, int position) {
        l_2.e(viewHolder, "viewHolder");
    }
}
