package clinicdetails;

import android.widget.TextView;

import com.jalvelix.mobile.R;

import ag.l_2;

import app.clinic.BrimeMex;

import app.attrs.ViewIds;

import jf.a_2;
import jf.b_2;

public final class AboutCompanyItem extends b_2 {
    private final BrimeMex clinic;

    public AboutCompanyItem(BrimeMex clinic) {
        l_2.e(clinic, "clinic");
        this.clinic = clinic;
    }

    @Override
    public int p() {
        return R.layout.item_about_company;
    }

    /**
     * Shows the place's text as it is; this row is never collapsed, even when that text is empty.
     */
    @Override
    public void i(a_2 viewHolder, int position) {
        l_2.e(viewHolder, "viewHolder");
        ((TextView) viewHolder.V(ViewIds.tvAboutCompany)).setText(this.clinic.getText());
    }
}
