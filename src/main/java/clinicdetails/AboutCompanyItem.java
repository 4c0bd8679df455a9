/*
 * Groupie list row that shows one BrimeMex's text: the constructor stores the BrimeMex, getLayout
 * names the row layout, and bind writes getText() into the tvAboutCompany view each time the row
 * is bound.
 */
package clinicdetails;

import android.widget.TextView;

import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import app.clinic.BrimeMex;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class AboutCompanyItem extends Item {
    private final BrimeMex clinic;

    public AboutCompanyItem(BrimeMex clinic) {
        // A null argument fails here at construction, so bind can dereference clinic without a
        // check of its own.
        Intrinsics.checkNotNullParameter(clinic, "clinic");
        this.clinic = clinic;
    }

    @Override
    public int getLayout() {
        return R.layout.item_about_company;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvAboutCompany)).setText(this.clinic.getText());
    }
}
