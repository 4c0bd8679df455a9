/*
 * Shows one place passed in the intent under clinic_data: header image, name, HTML description,
 * website, email, phone, city, address, today's working hours and a list of certificate documents.
 * onCreate sets up the back button and attaches licenseAdapter to the list before bindClinic fills
 * the views. The place is held in a Ref.ObjectRef that each click handler reads when tapped. Empty
 * contact, city or address fields show the no_description text, and empty contact rows are left
 * unclickable.
 */
package com.jalvelix.mobile.features.main.useful.clinics;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.InjectedActivity;
import app.attrs.ViewIds;
import app.clinic.BrimeMex;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvelix.mobile.R;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import certificate.Certificate;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BrimeMexDetailActivity extends InjectedActivity {
    private static final String CLINIC_DATA = "clinic_data";
    /**
     * Adapter for the certificate list; attached to rvLicenses in setupLicenseList and updated in
     * bindClinic only when the place has certificates.
     */
    private final GroupAdapter<GroupieViewHolder> licenseAdapter = new GroupAdapter<>();
    public Map<Integer, View> viewCache = new LinkedHashMap();

    static {
        new ClinicDetailCompanion(null);
    }

    public static final class ClinicDetailCompanion {
        private ClinicDetailCompanion() {
        }

        public ClinicDetailCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void bindClinic() {
        String str;
        String string;
        // The is_clinic extra, false when absent, picks the label: registry for true,
        // phone_one_word otherwise; it is set before the place is checked, so it applies even
        // without a place.
        boolean booleanExtra = getIntent().getBooleanExtra("is_clinic", false);
        TextView textView = (TextView) findCachedView(ViewIds.tvDepartmentsLabel);
        if (booleanExtra) {
            str = getString(R.string.registry);
        } else {
            str = getString(R.string.phone_one_word);
        }
        textView.setText(str);
        // Holds the place so the click handlers read it through element when tapped instead of
        // each capturing a local.
        final Ref.ObjectRef clinicRef = new Ref.ObjectRef();
        Parcelable parcelableExtra = getIntent().getParcelableExtra(CLINIC_DATA);
        clinicRef.element = parcelableExtra;
        // Callback given to documentItems for the certificate rows; invoke forwards to
        // onLicenseSelected and returns Unit.
        final class LicenseDocumentHandler extends Lambda<Unit> implements Function1<Certificate, Unit> {
            LicenseDocumentHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Certificate certificate) {
                onLicenseSelected(certificate);
                return Unit.INSTANCE;
            }

            public final void onLicenseSelected(Certificate certificate) {
                Intrinsics.checkNotNullParameter(certificate, "doc");
                String url = certificate.getUrl();
                // A certificate with a null URL does nothing on tap; otherwise openDocument
                // receives its URL.
                if (url != null) {
                    DialogUtilsKt.openDocument(BrimeMexDetailActivity.this, url);
                }
            }
        }
        // With no place in the intent, only the label above and the back button are set up, and
        // the license list stays empty. A non-BrimeMex extra throws here on the cast.
        if (((BrimeMex) clinicRef.element) == null) {
            return;
        }
        // The header image is loaded with Glide and center-cropped only for a non-empty image URL;
        // an empty one leaves the header as the layout defines it.
        if (((BrimeMex) clinicRef.element).getImage().length() > 0) {
            ((RequestBuilder) Glide.with((ImageView) findCachedView(ViewIds.ivImageHeader)).load(((BrimeMex) clinicRef.element).getImage()).centerCrop()).into((ImageView) findCachedView(ViewIds.ivImageHeader));
        }
        // The ivDirections icon is wired to onShareClick, which shares the place's display name
        // and sharing URL.
        final BrimeMexDetailActivity activity = (BrimeMexDetailActivity) this;
        ((ImageView) findCachedView(ViewIds.ivDirections)).setOnClickListener(view -> onShareClick(activity, clinicRef, view));
        ((TextView) findCachedView(ViewIds.tvPlaceTitle)).setText(((BrimeMex) clinicRef.element).getDisplayName());
        ((WebView) findCachedView(ViewIds.wvPlaceText)).getSettings().setDefaultFontSize(14);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).getSettings().setDomStorageEnabled(true);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).getSettings().setAppCacheEnabled(true);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).getSettings().setLoadsImagesAutomatically(true);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).getSettings().setMixedContentMode(0);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).setVerticalScrollBarEnabled(false);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).setHorizontalScrollBarEnabled(false);
        ((WebView) findCachedView(ViewIds.wvPlaceText)).loadDataWithBaseURL(null, StringDateKt.sanitizeImageHtml(StringDateKt.wrapHtmlDocument(((BrimeMex) clinicRef.element).getText())), "text/html;charset=UTF-8", "utf-8", null);
        // Website, email and phone follow one pattern: an empty value shows no_description and
        // makes the row unclickable with no listener, while a value is shown, the row made
        // clickable and a handler attached. For example, an email of "" has length 0 and takes the
        // first branch.
        if (((BrimeMex) clinicRef.element).getUrl().length() == 0) {
            ((TextView) findCachedView(ViewIds.tvWebsite)).setText(getString(R.string.no_description));
            findCachedView(ViewIds.viewWebsite).setClickable(false);
        } else {
            ((TextView) findCachedView(ViewIds.tvWebsite)).setText(((BrimeMex) clinicRef.element).getUrl());
            findCachedView(ViewIds.viewWebsite).setClickable(true);
            findCachedView(ViewIds.viewWebsite).setOnClickListener(view -> onWebsiteClick(activity, clinicRef, view));
        }
        if (((BrimeMex) clinicRef.element).getEmail().length() == 0) {
            ((TextView) findCachedView(ViewIds.tvEmail)).setText(getString(R.string.no_description));
            findCachedView(ViewIds.viewEmail).setClickable(false);
        } else {
            ((TextView) findCachedView(ViewIds.tvEmail)).setText(((BrimeMex) clinicRef.element).getEmail());
            findCachedView(ViewIds.viewEmail).setClickable(true);
            findCachedView(ViewIds.viewEmail).setOnClickListener(view -> onEmailClick(activity, clinicRef, view));
        }
        if (((BrimeMex) clinicRef.element).getPhone().length() == 0) {
            ((TextView) findCachedView(ViewIds.tvPhone)).setText(getString(R.string.no_description));
            findCachedView(ViewIds.viewPhone).setClickable(false);
        } else {
            ((TextView) findCachedView(ViewIds.tvPhone)).setText(((BrimeMex) clinicRef.element).getPhone());
            findCachedView(ViewIds.viewPhone).setClickable(true);
            findCachedView(ViewIds.viewPhone).setOnClickListener(view -> onPhoneClick(activity, clinicRef, view));
        }
        // City uses the same fallback as the contact rows: an empty string shows no_description.
        TextView cityView = (TextView) findCachedView(ViewIds.tvCity);
        if (((BrimeMex) clinicRef.element).getCity().length() == 0) {
            string = getString(R.string.no_description);
        } else {
            string = ((BrimeMex) clinicRef.element).getCity();
        }
        // Next, an empty address maps length 0 to 1, so it also shows no_description; the regime
        // line shows the first working time whose isWorkingToday is true, formatted by
        // formatWorkTime, or no_description when none matches, so if only the third entry matches,
        // its hours are shown.
        cityView.setText(string);
        ((TextView) findCachedView(ViewIds.tvAddress)).setText((((BrimeMex) clinicRef.element).getAddress().length() == 0 ? 1 : 0) != 0 ? getString(R.string.no_description) : ((BrimeMex) clinicRef.element).getAddress());
        ((TextView) findCachedView(ViewIds.tvRegime)).setText(CollectionsKt.firstOrNull(((BrimeMex) clinicRef.element).getWorkingTimes(), app.clinic.WorkingTime::isWorkingToday) == null ? getString(R.string.no_description) : CollectionsKt.firstOrNull(((BrimeMex) clinicRef.element).getWorkingTimes(), app.clinic.WorkingTime::isWorkingToday).formatWorkTime(this));
        // With certificates, the adapter gets the items documentItems builds, each tied to a new
        // LicenseDocumentHandler, and the method returns; with none, the label and the list are
        // hidden.
        if (!((BrimeMex) clinicRef.element).getCertificates().isEmpty()) {
            this.licenseAdapter.update(ListMappersKt.documentItems(((BrimeMex) clinicRef.element).getCertificates(), new LicenseDocumentHandler()));
            return;
        }
        TextView licensesLabel = (TextView) findCachedView(ViewIds.tvLicensesLabel);
        Intrinsics.checkNotNullExpressionValue(licensesLabel, "tvLicensesLabel");
        ViewUtils.hide(licensesLabel);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvLicenses);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvLicenses");
        ViewUtils.hide(recyclerView);
    }

    private static final void onShareClick(BrimeMexDetailActivity brimeMexDetailActivity, Ref.ObjectRef clinicRef, View view) {
        Intrinsics.checkNotNullParameter(brimeMexDetailActivity, "this$0");
        Intrinsics.checkNotNullParameter(clinicRef, "$clinic");
        // Reads the place from the ref at tap time and shares its display name with the sharing
        // URL passed through orEmpty.
        DialogUtilsKt.shareText(brimeMexDetailActivity, ((BrimeMex) clinicRef.element).getDisplayName(), StringDateKt.orEmpty(((BrimeMex) clinicRef.element).getSharingUrl()));
    }

    private static final void onWebsiteClick(BrimeMexDetailActivity brimeMexDetailActivity, Ref.ObjectRef clinicRef, View view) {
        Intrinsics.checkNotNullParameter(brimeMexDetailActivity, "this$0");
        Intrinsics.checkNotNullParameter(clinicRef, "$clinic");
        // Opens the place's URL; this handler is attached only when that URL was non-empty at bind
        // time.
        ToastUtils.openUrl$default(brimeMexDetailActivity, ((BrimeMex) clinicRef.element).getUrl(), false, false, 6, null);
    }

    private static final void onEmailClick(BrimeMexDetailActivity brimeMexDetailActivity, Ref.ObjectRef clinicRef, View view) {
        Intrinsics.checkNotNullParameter(brimeMexDetailActivity, "this$0");
        Intrinsics.checkNotNullParameter(clinicRef, "$clinic");
        // Starts an email to the place's address; attached only when the email was non-empty.
        ToastUtils.sendEmail$default(brimeMexDetailActivity, ((BrimeMex) clinicRef.element).getEmail(), null, null, 6, null);
    }

    private static final void onPhoneClick(BrimeMexDetailActivity brimeMexDetailActivity, Ref.ObjectRef clinicRef, View view) {
        Intrinsics.checkNotNullParameter(brimeMexDetailActivity, "this$0");
        Intrinsics.checkNotNullParameter(clinicRef, "$clinic");
        // Passes the phone string unchanged to dialNumber; attached only when it was non-empty.
        ToastUtils.dialNumber(brimeMexDetailActivity, ((BrimeMex) clinicRef.element).getPhone());
    }

    /**
     * Attaches licenseAdapter to the list; bindClinic later fills it.
     */
    private final void setupLicenseList() {
        ((RecyclerView) findCachedView(ViewIds.rvLicenses)).setAdapter(this.licenseAdapter);
    }

    private final void setupBackButton() {
        final BrimeMexDetailActivity activity = (BrimeMexDetailActivity) this;
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(activity, view));
    }

    private static final void onBackClick(BrimeMexDetailActivity brimeMexDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(brimeMexDetailActivity, "this$0");
        brimeMexDetailActivity.finish();
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int i) {
        // A hit returns the stored view without another findViewById; only non-null results are
        // cached.
        Map cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                view = null;
                return view;
            }
            cache.put(Integer.valueOf(i), findViewById);
            view = findViewById;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_useful_clinic_detail);
        setupBackButton();
        setupLicenseList();
        // bindClinic runs after the adapter is attached, so certificate items it adds go into a
        // list that is already set up.
        bindClinic();
    }
}
