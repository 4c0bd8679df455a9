/*
 * Shows a consent screen in which the policy sentence in tvConfirmPolicy becomes linked text that
 * opens the policy document. The phone field is filled with the string the launching intent
 * carried as its text extra. The back arrow closes the screen, and the accept button moves on to
 * SMS verification. onCreate must inflate the layout before setupViews runs, because every view
 * comes through findCachedView, which searches the inflated hierarchy.
 */
package com.jalvelix.mobile.features.signup;

import app.config.Hosts;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.ClickableTextKt;

import com.arefbhrn.maskededittext.MaskedEditText;
import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmPolicyActivity extends InjectedActivity {
    /**
     * The string is read on first use through getPolicyText. Kotlin's default lazy mode
     * synchronizes that first read, and later reads return the stored string.
     */
    private final Lazy policyText = LazyKt.lazy(new PolicyTextProvider());

    final class PolicyTextProvider extends Lambda<String> implements Function0<String> {
        PolicyTextProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            // This is Intent.EXTRA_TEXT. If the launcher left it out, checkNotNull throws a
            // NullPointerException, so the first read fails without it.
            String stringExtra = ConfirmPolicyActivity.this.getIntent().getStringExtra("android.intent.extra.TEXT");
            Intrinsics.checkNotNull(stringExtra);
            return stringExtra;
        }
    }
    /**
     * Maps a view id to its found view. Only findCachedView fills it, and only with views that
     * were actually found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private void setupViews() {
        TextView tvConfirmPolicy = (TextView) findCachedView(ViewIds.tvConfirmPolicy);
        Intrinsics.checkNotNullExpressionValue(tvConfirmPolicy, "tvConfirmPolicy");
        String string = getString(R.string.confirm_policy);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.confirm_policy)");
        final class LinkClickHandler extends Lambda implements Function1 {
            LinkClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The clicked link text in it is ignored, so every link in the string opens the
                // same document.
                DialogUtilsKt.openDocument(ConfirmPolicyActivity.this, Hosts.url("https://clinic-portal.example/politic"));
            }
        }
        ClickableTextKt.setLinkedHtml(tvConfirmPolicy, string, ContextCompat.getColor(this, R.color.colorPrimary), new LinkClickHandler());
        ((MaskedEditText) findCachedView(ViewIds.etPhoneInput)).setText(getPolicyText());
        ConfirmPolicyActivity activity = this;
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClicked(activity, view));
        ((Button) findCachedView(ViewIds.btnAccept)).setOnClickListener(view -> onContactClicked(activity, view));
    }

    private static final void onBackClicked(ConfirmPolicyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    private static final void onContactClicked(ConfirmPolicyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NavigationKt.openRegisterSmsVerification(activity);
    }

    // Looks a view up by id once and keeps it in the cache.
    public android.view.View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View v = cache.get(id);
        // Misses are not stored, so an id absent from the layout is searched again on every call
        // and keeps returning null.
        if (v == null) {
            v = findViewById(id);
            if (v != null) {
                cache.put(id, v);
            } else {
                v = null;
            }
        }
        return v;
    }

    public final String getPolicyText() {
        return (String) this.policyText.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_policy);
        setupViews();
    }
}
