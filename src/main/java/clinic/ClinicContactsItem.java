/*
 * Groupie row showing a laboratory's phone, email and website contacts, each as a line with the
 * first entry and a "more" counter. bind() fills all three lines through bindContactRow, then
 * attaches six click listeners: tapping a value hands one string to actionCall, actionEmail or
 * actionSite, and tapping a counter hands the whole list to the matching more-callback. The item
 * keeps no mutable state; every bind re-reads the laboratory's lists and replaces the listeners on
 * the recycled views.
 */
package clinic;

import android.view.View;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceEmail;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacePhone;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceSite;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;

import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClinicContactsItem extends Item {
    /**
     * Single-value callbacks, fed from the tapped line: the first phone number, or the text shown
     * in the mail or site view.
     */
    private final Function1<String, Unit> actionCall;
    private final Function1<String, Unit> actionEmail;
    private final Function1<String, Unit> actionSite;
    private final Laboratory laboratory;
    /**
     * List callbacks, fed with the laboratory's full list, first entry included, when a more
     * counter is tapped.
     */
    private final Function1<List<PlaceEmail>, Unit> mailMoreAction;
    private final Function1<List<PlacePhone>, Unit> phoneMoreAction;
    private final Function1<List<PlaceSite>, Unit> siteMoreAction;

    /**
     * Argument order is phones, mails, sites for the list callbacks, then call, email, site for
     * the single-value ones; the names given to the null checks label each parameter by role.
     */
    public ClinicContactsItem(Laboratory laboratory2, Function1<? super List<PlacePhone>, Unit> function1, Function1<? super List<PlaceEmail>, Unit> function12, Function1<? super List<PlaceSite>, Unit> function13, Function1<? super String, Unit> function14, Function1<? super String, Unit> function15, Function1<? super String, Unit> function16) {
        Intrinsics.checkNotNullParameter(laboratory2, "laboratory");
        Intrinsics.checkNotNullParameter(function1, "showPhoneMore");
        Intrinsics.checkNotNullParameter(function12, "showMailMore");
        Intrinsics.checkNotNullParameter(function13, "showSiteMore");
        Intrinsics.checkNotNullParameter(function14, "actionCall");
        Intrinsics.checkNotNullParameter(function15, "actionEmail");
        Intrinsics.checkNotNullParameter(function16, "actionSite");
        this.laboratory = laboratory2;
        // Casting through the raw Function1 drops the ? super wildcard; the callback only consumes
        // its argument, so a function accepting a wider list type also accepts the narrower one
        // stored here.
        this.phoneMoreAction = (Function1<List<PlacePhone>, Unit>) (Function1) function1;
        this.mailMoreAction = (Function1<List<PlaceEmail>, Unit>) (Function1) function12;
        this.siteMoreAction = (Function1<List<PlaceSite>, Unit>) (Function1) function13;
        this.actionCall = (Function1<String, Unit>) function14;
        this.actionEmail = (Function1<String, Unit>) function15;
        this.actionSite = (Function1<String, Unit>) function16;
    }

    @Override
    public int getLayout() {
        return R.layout.item_clinic_contacts;
    }

    /**
     * Passes the first phone number. When there is none, the no_description placeholder is shown
     * and the callback is not invoked.
     */
    private static final void onCallClick(ClinicContactsItem clinicContactsItem, com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder itemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(clinicContactsItem, "this$0");
        Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
        // Reads the model rather than the view, so the placeholder text written by bindContactRow
        // is never passed on as a number.
        PlacePhone phone = (PlacePhone) CollectionsKt.firstOrNull(clinicContactsItem.laboratory.getPhones());
        // An empty phone list and an entry whose number is null both end here.
        if (phone == null || phone.getPhone() == null) {
            return;
        }
        clinicContactsItem.actionCall.invoke(phone.getPhone());
    }

    private static final void onEmailClick(ClinicContactsItem clinicContactsItem, com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder itemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(clinicContactsItem, "this$0");
        Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
        // Unlike the call handler, this passes the displayed text of tvClinicMail as
        // bindContactRow left it, which is the first email or, when there is none, the
        // no_description string.
        clinicContactsItem.actionEmail.invoke(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicMail)).getText().toString());
    }

    private static final void onSiteClick(ClinicContactsItem clinicContactsItem, com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder itemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(clinicContactsItem, "this$0");
        Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
        // Passes the displayed site text, which bindContactRow set from the first site URL or the
        // placeholder.
        clinicContactsItem.actionSite.invoke(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicSite)).getText().toString());
    }

    private static final void onPhoneMoreClick(ClinicContactsItem clinicContactsItem, View view) {
        Intrinsics.checkNotNullParameter(clinicContactsItem, "this$0");
        // The counter appears only with two or more phones, yet the full list is passed, so the
        // receiver also gets the entry already displayed.
        clinicContactsItem.phoneMoreAction.invoke(clinicContactsItem.laboratory.getPhones());
    }

    private static final void onMailMoreClick(ClinicContactsItem clinicContactsItem, View view) {
        Intrinsics.checkNotNullParameter(clinicContactsItem, "this$0");
        clinicContactsItem.mailMoreAction.invoke(clinicContactsItem.laboratory.getEmails());
    }

    private static final void onSiteMoreClick(ClinicContactsItem clinicContactsItem, View view) {
        Intrinsics.checkNotNullParameter(clinicContactsItem, "this$0");
        clinicContactsItem.siteMoreAction.invoke(clinicContactsItem.laboratory.getSites());
    }

    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder itemViewHolder, int i) {
        // Texts are written before the listeners on every bind; each lambda captures this item, so
        // a recycled view holder always calls back into the item bound to it most recently.
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicPhone);
        Intrinsics.checkNotNullExpressionValue(textView, "tvClinicPhone");
        TextView textView2 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicPhoneMore);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvClinicPhoneMore");
        PlacePhone phone = (PlacePhone) CollectionsKt.firstOrNull(this.laboratory.getPhones());
        // Each of the three lines follows this pattern: the first entry's value, or null for an
        // empty list, plus the list size to drive the counter.
        bindContactRow(textView, textView2, phone != null ? phone.getPhone() : null, this.laboratory.getPhones().size());
        TextView textView3 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicMail);
        Intrinsics.checkNotNullExpressionValue(textView3, "tvClinicMail");
        TextView textView4 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicMailMore);
        Intrinsics.checkNotNullExpressionValue(textView4, "tvClinicMailMore");
        PlaceEmail email = (PlaceEmail) CollectionsKt.firstOrNull(this.laboratory.getEmails());
        bindContactRow(textView3, textView4, email != null ? email.getEmail() : null, this.laboratory.getEmails().size());
        TextView textView5 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicSite);
        Intrinsics.checkNotNullExpressionValue(textView5, "tvClinicSite");
        TextView textView6 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicSiteMore);
        Intrinsics.checkNotNullExpressionValue(textView6, "tvClinicSiteMore");
        PlaceSite site = (PlaceSite) CollectionsKt.firstOrNull(this.laboratory.getSites());
        // Sites contribute their URL as the displayed value.
        bindContactRow(textView5, textView6, site != null ? site.getUrl() : null, this.laboratory.getSites().size());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicPhone)).setOnClickListener(view -> onCallClick(this, itemViewHolder, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicMail)).setOnClickListener(view -> onEmailClick(this, itemViewHolder, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicSite)).setOnClickListener(view -> onSiteClick(this, itemViewHolder, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicPhoneMore)).setOnClickListener(view -> onPhoneMoreClick(this, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicMailMore)).setOnClickListener(view -> onMailMoreClick(this, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicSiteMore)).setOnClickListener(view -> onSiteMoreClick(this, view));
    }

    /**
     * Fills one contact line with the value, or no_description when it is null, and a counter of
     * the entries beyond the first. Example: 3 phones show the first number and the counter reads
     * the more2 string, a space and 2; 1 phone hides the counter; 0 phones show the placeholder
     * and hide the counter.
     */
    private final void bindContactRow(TextView textView, TextView textView2, String str, int i) {
        String str2;
        TextView textView3 = textView;
        TextView textView4 = textView2;
        if (str == null) {
            str2 = textView3.getContext().getString(R.string.no_description);
        } else {
            str2 = str;
        }
        textView3.setText(str2);
        // Sizes 1 and 0 both fall through to hide(), so a counter left visible by a longer list on
        // a recycled view disappears.
        if (i > 1) {
            int i2 = i - 1;
            textView4.setText(textView3.getContext().getString(R.string.more2) + ' ' + i2);
            ViewUtils.show(textView4);
            return;
        }
        ViewUtils.hide(textView4);
    }
}
