/*
 * Shows whether adding a payment card worked. onCreate inflates the result layout, then reads the
 * launching Intent's text extra and fills the image, title and message with the success set only
 * when it equals "result_success", and with the failure set otherwise. The back image and the done
 * text both finish the screen. Views are fetched through findCachedViewById, which stores each
 * found view in viewCache so repeat lookups skip findViewById.
 */
package com.jalvelix.mobile.features.main.profile.payments.add;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddPaymentCardResultActivity extends AppCompatActivity {
    /**
     * Keyed by view id and filled only by findCachedViewById; entries stay until the activity is
     * gone.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        new Companion(null);
    }

    public AddPaymentCardResultActivity() {
        super();
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int resId) {
        View view;
        Map<Integer, View> cache = this.viewCache;
        Integer key = resId;
        view = cache.get(key);
        // On a cache miss the lookup falls through to findViewById; a null result is not stored,
        // so an id absent from the layout is searched again on every call.
        if (view == null) {
            view = this.findViewById(resId);
            if (view != null) {
                cache.put(key, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    private final void applyResultFromIntent() {
        String result = this.getIntent().getStringExtra("android.intent.extra.TEXT");
        // A missing extra (null) and any other string both lead to the error state, so failure is
        // the default outcome.
        if (result != null && result.equals("result_success")) {
            this.showSuccessState();
        } else {
            this.showErrorState();
        }

    }

    private static final void finishOnBackClick(AddPaymentCardResultActivity activity, View view) {
        activity.finish();
    }

    private static final void finishOnCloseClick(AddPaymentCardResultActivity activity, View view) {
        activity.finish();
    }

    private final void initView() {
        this.applyResultFromIntent();
        this.setupClickListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because the state and listener setup look up views in this
        // layout; without it the lookups return null and the setter calls throw
        // NullPointerException.
        this.setContentView(R.layout.activity_add_payment_card_result);
        this.initView();
    }

    private final void setupClickListeners() {
        AddPaymentCardResultActivity activity = this;
        ((ImageView) this.findCachedViewById(ViewIds.imageBack)).setOnClickListener(view -> finishOnBackClick(activity, view));
        ((TextView) this.findCachedViewById(ViewIds.textDone)).setOnClickListener(view -> finishOnCloseClick(activity, view));
    }

    /**
     * Sets the same three views as showSuccessState, and applyResultFromIntent calls exactly one
     * of the two per onCreate.
     */
    private final void showErrorState() {
        ((ImageView) this.findCachedViewById(ViewIds.imageResult)).setImageResource(R.drawable.ic_add_card_result_failure);
        ((TextView) this.findCachedViewById(ViewIds.textResultTitle)).setText(this.getString(R.string.error_add_payment_card));
        ((TextView) this.findCachedViewById(ViewIds.textResultMessage)).setText(this.getString(R.string.check_card_data_and_try_again));
    }

    private final void showSuccessState() {
        ((ImageView) this.findCachedViewById(ViewIds.imageResult)).setImageResource(R.drawable.ic_add_card_success);
        ((TextView) this.findCachedViewById(ViewIds.textResultTitle)).setText(this.getString(R.string.success_add_payment_card));
        ((TextView) this.findCachedViewById(ViewIds.textResultMessage)).setText(this.getString(R.string.success_add_payment_card_message));
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
