/*
 * Groupie list row that shows a BrimeMex's phones, emails and sites as three contact rows, and
 * sends taps back to the caller through six callbacks. bind first hides the whole row when all
 * three lists are empty; otherwise it passes each list's first entry and size to bindContactRow,
 * then sets the click listeners. Tapping a value passes the text shown in that view to actionCall,
 * actionEmail or actionSite, while tapping a "more" view passes the full list to the matching
 * show…More callback. The item keeps no state besides its constructor arguments, so binding it
 * again gives the same result.
 */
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

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.util2.EmptyStateUtils;
import app.util2.ViewUtils;

public final class ClinicContactsItem extends Item {
    /**
     * Callbacks for a single tapped value; each receives the displayed text of its row, not the
     * list entry itself.
     */
    private final kotlin.jvm.functions.Function1<String, Unit> actionCall;
    private final kotlin.jvm.functions.Function1<String, Unit> actionEmail;
    private final kotlin.jvm.functions.Function1<String, Unit> actionSite;
    private final BrimeMex clinic;
    /**
     * Callbacks for the "more" views; each receives the whole list from the BrimeMex, including
     * the first entry already on screen.
     */
    private final kotlin.jvm.functions.Function1<List<PlaceEmail>, Unit> showMailMore;
    private final kotlin.jvm.functions.Function1<List<PlacePhone>, Unit> showPhoneMore;
    private final kotlin.jvm.functions.Function1<List<PlaceSite>, Unit> showSiteMore;

    public ClinicContactsItem(BrimeMex clinic, kotlin.jvm.functions.Function1<? super List<PlacePhone>, Unit> showPhoneMore, kotlin.jvm.functions.Function1<? super List<PlaceEmail>, Unit> showMailMore, kotlin.jvm.functions.Function1<? super List<PlaceSite>, Unit> showSiteMore, kotlin.jvm.functions.Function1<? super String, Unit> actionCall, kotlin.jvm.functions.Function1<? super String, Unit> actionEmail, kotlin.jvm.functions.Function1<? super String, Unit> actionSite) {
        // Every argument is checked for null up front, so bind and the listeners can invoke the
        // callbacks without checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clinic, "clinic");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showPhoneMore, "showPhoneMore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showMailMore, "showMailMore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showSiteMore, "showSiteMore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionCall, "actionCall");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionEmail, "actionEmail");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionSite, "actionSite");
        this.clinic = clinic;
        // These casts only narrow the declared wildcard types so the callbacks fit the invariant
        // fields; the same function objects are kept.
        this.showPhoneMore = (kotlin.jvm.functions.Function1<List<PlacePhone>, Unit>) (kotlin.jvm.functions.Function1) showPhoneMore;
        this.showMailMore = (kotlin.jvm.functions.Function1<List<PlaceEmail>, Unit>) (kotlin.jvm.functions.Function1) showMailMore;
        this.showSiteMore = (kotlin.jvm.functions.Function1<List<PlaceSite>, Unit>) (kotlin.jvm.functions.Function1) showSiteMore;
        this.actionCall = (kotlin.jvm.functions.Function1<String, Unit>) actionCall;
        this.actionEmail = (kotlin.jvm.functions.Function1<String, Unit>) actionEmail;
        this.actionSite = (kotlin.jvm.functions.Function1<String, Unit>) actionSite;
    }

    @Override
    public int getLayout() {
        return R.layout.item_clinic_contacts;
    }

    @Override
    public void bind(final com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Without any contacts the whole item is collapsed.
        if (this.clinic.getPhones().size() + this.clinic.getEmails().size() + this.clinic.getSites().size() == 0) {
            EmptyStateUtils.hideItemView(viewHolder);
            return;
        }
        // Reached when at least one list is non-empty; for example 0 phones, 2 emails and 0 sites
        // sum to 2, so the item is shown and bindContactRow hides only the phone row.
        TextView tvClinicPhone = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicPhone);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvClinicPhone, "tvClinicPhone");
        TextView tvClinicPhoneMore = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicPhoneMore);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvClinicPhoneMore, "tvClinicPhoneMore");
        View vClinicPhone = viewHolder._$_findCachedViewById(ViewIds.vClinicPhone);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vClinicPhone, "vClinicPhone");
        // firstOrNull yields null for an empty phone list, so a null value is passed on and
        // bindContactRow falls back to the no_description text; with a count of 0 the row is
        // hidden anyway.
        PlacePhone placePhone = (PlacePhone) CollectionsKt.firstOrNull(this.clinic.getPhones());
        bindContactRow(tvClinicPhone, tvClinicPhoneMore, vClinicPhone, placePhone != null ? placePhone.getPhone() : null, this.clinic.getPhones().size());
        TextView tvClinicMail = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicMail);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvClinicMail, "tvClinicMail");
        TextView tvClinicMailMore = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicMailMore);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvClinicMailMore, "tvClinicMailMore");
        View vClinicMail = viewHolder._$_findCachedViewById(ViewIds.vClinicMail);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vClinicMail, "vClinicMail");
        PlaceEmail placeEmail = (PlaceEmail) CollectionsKt.firstOrNull(this.clinic.getEmails());
        bindContactRow(tvClinicMail, tvClinicMailMore, vClinicMail, placeEmail != null ? placeEmail.getEmail() : null, this.clinic.getEmails().size());
        TextView tvClinicSite = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicSite);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvClinicSite, "tvClinicSite");
        TextView tvClinicSiteMore = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicSiteMore);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvClinicSiteMore, "tvClinicSiteMore");
        View vClinicSite = viewHolder._$_findCachedViewById(ViewIds.vClinicSite);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vClinicSite, "vClinicSite");
        PlaceSite placeSite = (PlaceSite) CollectionsKt.firstOrNull(this.clinic.getSites());
        bindContactRow(tvClinicSite, tvClinicSiteMore, vClinicSite, placeSite != null ? placeSite.getUrl() : null, this.clinic.getSites().size());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicPhone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                kotlin.jvm.functions.Function1 action;
                action = ClinicContactsItem.this.actionCall;
                action.invoke(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicPhone)).getText().toString());
            }
        });
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicMail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                kotlin.jvm.functions.Function1 action;
                action = ClinicContactsItem.this.actionEmail;
                action.invoke(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicMail)).getText().toString());
            }
        });
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicSite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                kotlin.jvm.functions.Function1 action;
                action = ClinicContactsItem.this.actionSite;
                action.invoke(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicSite)).getText().toString());
            }
        });
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicPhoneMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicContactsItem.this.showPhoneMore.invoke(ClinicContactsItem.this.clinic.getPhones());
            }
        });
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicMailMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicContactsItem.this.showMailMore.invoke(ClinicContactsItem.this.clinic.getEmails());
            }
        });
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicSiteMore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicContactsItem.this.showSiteMore.invoke(ClinicContactsItem.this.clinic.getSites());
            }
        });
    }

    // Shows the first value of a contact group and a "more" counter for the remaining ones.
    private void bindContactRow(TextView valueView, TextView moreView, View iconView, String value, int count) {
        String text;
        // Visibility is set in both branches because row views are reused between binds; a view
        // hidden for a clinic without phones must be shown again for one that has them.
        if (count == 0) {
            ViewUtils.gone(valueView);
            ViewUtils.gone(iconView);
        } else {
            ViewUtils.visible(valueView);
            ViewUtils.visible(iconView);
        }
        // The text is set even when the row is hidden; a null first value, as from an entry with
        // no phone, email or url, shows the no_description string instead.
        if (value != null) {
            text = value;
        } else {
            text = valueView.getContext().getString(R.string.no_description);
        }
        valueView.setText(text);
        // The counter counts the entries beyond the one shown: with 4 emails it reads the more2
        // string, a space and 3; with 0 or 1 entries there is nothing more, so it is hidden.
        if (count <= 1) {
            ViewUtils.gone(moreView);
        } else {
            moreView.setText(valueView.getContext().getString(R.string.more2) + ' ' + (count - 1));
            ViewUtils.visible(moreView);
        }
    }
}
