package clinicdetails;

import android.view.View;
import android.widget.TextView;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceEmail;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacePhone;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceSite;

import app.clinic.BrimeMex;

import app.attrs.ViewIds;

import java.util.List;

import jf.b_2;

import of.y_2;

import pf.o_2;

import app.util2.EmptyStateUtils;
import app.util2.ViewUtils;

public final class ClinicContactsItem extends b_2 {
    private final zf.l_2<String, y_2> actionCall;
    private final zf.l_2<String, y_2> actionEmail;
    private final zf.l_2<String, y_2> actionSite;
    private final BrimeMex clinic;
    private final zf.l_2<List<PlaceEmail>, y_2> showMailMore;
    private final zf.l_2<List<PlacePhone>, y_2> showPhoneMore;
    private final zf.l_2<List<PlaceSite>, y_2> showSiteMore;

    public ClinicContactsItem(BrimeMex clinic, zf.l_2<? super List<PlacePhone>, y_2> showPhoneMore, zf.l_2<? super List<PlaceEmail>, y_2> showMailMore, zf.l_2<? super List<PlaceSite>, y_2> showSiteMore, zf.l_2<? super String, y_2> actionCall, zf.l_2<? super String, y_2> actionEmail, zf.l_2<? super String, y_2> actionSite) {
        ag.l_2.e(clinic, "clinic");
        ag.l_2.e(showPhoneMore, "showPhoneMore");
        ag.l_2.e(showMailMore, "showMailMore");
        ag.l_2.e(showSiteMore, "showSiteMore");
        ag.l_2.e(actionCall, "actionCall");
        ag.l_2.e(actionEmail, "actionEmail");
        ag.l_2.e(actionSite, "actionSite");
        this.clinic = clinic;
        this.showPhoneMore = (zf.l_2<List<PlacePhone>, y_2>) (zf.l_2) showPhoneMore;
        this.showMailMore = (zf.l_2<List<PlaceEmail>, y_2>) (zf.l_2) showMailMore;
        this.showSiteMore = (zf.l_2<List<PlaceSite>, y_2>) (zf.l_2) showSiteMore;
        this.actionCall = (zf.l_2<String, y_2>) actionCall;
        this.actionEmail = (zf.l_2<String, y_2>) actionEmail;
        this.actionSite = (zf.l_2<String, y_2>) actionSite;
    }

    @Override
    public int p() {
        return R.layout.item_clinic_contacts;
    }

    /**
     * Each contact group (phone, mail, site) shows its first entry, a counter for the rest, and a
     * tap target that opens the full list.
     */
    @Override
    public void i(final jf.a_2 viewHolder, int position) {
        ag.l_2.e(viewHolder, "viewHolder");
        // Without any contacts the whole item is collapsed.
        if (this.clinic.getPhones().size() + this.clinic.getEmails().size() + this.clinic.getSites().size() == 0) {
            // Returning here skips every click listener below, so a collapsed view keeps no
            // handlers from this bind.
            EmptyStateUtils.collapse(viewHolder);
            return;
        }
        TextView tvClinicPhone = (TextView) viewHolder.V(ViewIds.tvClinicPhone);
        ag.l_2.d(tvClinicPhone, "tvClinicPhone");
        TextView tvClinicPhoneMore = (TextView) viewHolder.V(ViewIds.tvClinicPhoneMore);
        ag.l_2.d(tvClinicPhoneMore, "tvClinicPhoneMore");
        View vClinicPhone = viewHolder.V(ViewIds.vClinicPhone);
        ag.l_2.d(vClinicPhone, "vClinicPhone");
        // The first phone may be null; bindContactRow then shows the no-description text instead.
        PlacePhone placePhone = (PlacePhone) o_2.M(this.clinic.getPhones());
        bindContactRow(tvClinicPhone, tvClinicPhoneMore, vClinicPhone, placePhone != null ? placePhone.getPhone() : null, this.clinic.getPhones().size());
        TextView tvClinicMail = (TextView) viewHolder.V(ViewIds.tvClinicMail);
        ag.l_2.d(tvClinicMail, "tvClinicMail");
        TextView tvClinicMailMore = (TextView) viewHolder.V(ViewIds.tvClinicMailMore);
        ag.l_2.d(tvClinicMailMore, "tvClinicMailMore");
        View vClinicMail = viewHolder.V(ViewIds.vClinicMail);
        ag.l_2.d(vClinicMail, "vClinicMail");
        PlaceEmail placeEmail = (PlaceEmail) o_2.M(this.clinic.getEmails());
        bindContactRow(tvClinicMail, tvClinicMailMore, vClinicMail, placeEmail != null ? placeEmail.getEmail() : null, this.clinic.getEmails().size());
        TextView tvClinicSite = (TextView) viewHolder.V(ViewIds.tvClinicSite);
        ag.l_2.d(tvClinicSite, "tvClinicSite");
        TextView tvClinicSiteMore = (TextView) viewHolder.V(ViewIds.tvClinicSiteMore);
        ag.l_2.d(tvClinicSiteMore, "tvClinicSiteMore");
        View vClinicSite = viewHolder.V(ViewIds.vClinicSite);
        ag.l_2.d(vClinicSite, "vClinicSite");
        PlaceSite placeSite = (PlaceSite) o_2.M(this.clinic.getSites());
        bindContactRow(tvClinicSite, tvClinicSiteMore, vClinicSite, placeSite != null ? placeSite.getUrl() : null, this.clinic.getSites().size());
        ((TextView) viewHolder.V(ViewIds.tvClinicPhone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                zf.l_2 action;
                action = ClinicContactsItem.this.actionCall;
                action.invoke(((TextView) viewHolder.V(ViewIds.tvClinicPhone)).getText().toString());
            }
        });
        ((TextView) viewHolder.V(ViewIds.tvClinicMail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                zf.l_2 action;
                action = ClinicContactsItem.this.actionEmail;
                action.invoke(((TextView) viewHolder.V(ViewIds.tvClinicMail)).getText().toString());
            }
        });
        ((TextView) viewHolder.V(ViewIds.tvClinicSite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                zf.l_2 action;
                action = ClinicContactsItem.this.actionSite;
                action.invoke(((TextView) viewHolder.V(ViewIds.tvClinicSite)).getText().toString());
            }
        });
        ((TextView) viewHolder.V(ViewIds.tvClinicPhoneMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The "more" taps pass the whole list, including the first entry already shown in
                // the row.
                ClinicContactsItem.this.showPhoneMore.invoke(ClinicContactsItem.this.clinic.getPhones());
            }
        });
        ((TextView) viewHolder.V(ViewIds.tvClinicMailMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicContactsItem.this.showMailMore.invoke(ClinicContactsItem.this.clinic.getEmails());
            }
        });
        ((TextView) viewHolder.V(ViewIds.tvClinicSiteMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicContactsItem.this.showSiteMore.invoke(ClinicContactsItem.this.clinic.getSites());
            }
        });
    }

    // Shows the first value of a contact group and a "more" counter for the remaining ones.
    private void bindContactRow(TextView valueView, TextView moreView, View iconView, String value, int count) {
        // Rows with no entries hide their value and icon, but the text is still set so the view
        // holds no value from an earlier bind.
        String text;
        if (count == 0) {
            ViewUtils.gone(valueView);
            ViewUtils.gone(iconView);
        }
        if (value != null) {
            text = value;
        } else {
            text = valueView.getContext().getString(R.string.no_description);
        }
        valueView.setText(text);
        // With zero or one entry there is nothing more to show. For four entries the counter reads
        // the more2 string, a space and 3, because the first entry is already shown.
        if (count <= 1) {
            ViewUtils.gone(moreView);
        } else {
            moreView.setText(valueView.getContext().getString(R.string.more2) + ' ' + (count - 1));
            ViewUtils.visible(moreView);
        }
    }
}
