/*
 * Shows web content in a WebView with JavaScript enabled and keeps link navigation inside that
 * view. onCreate reads the "link" intent extra. When the extra is present, a fixed page resolved
 * through Hosts.url is loaded, and the extra's value is shown in a toast. Back presses walk the
 * WebView's history before the activity closes. Views are looked up through a small id-to-view
 * cache.
 */
package com.jalvelix.mobile.core.ui;

import app.config.Hosts;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.attrs.ViewIds;
import app.util2.ToastUtils;

public final class WebViewActivity extends androidx.appcompat.app.AppCompatActivity {
    static {
        new Companion(null);
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Found views are cached by id; a missing view is not stored, so later lookups for it call
     * findViewById again and return null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Back steps through the page history first, and the activity finishes only once the
        // WebView cannot go back any further.
        if (((WebView) findCachedView(ViewIds.webView)).canGoBack()) {
            ((WebView) findCachedView(ViewIds.webView)).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        String stringExtra = getIntent().getStringExtra("link");
        ((WebView) findCachedView(ViewIds.webView)).setWebViewClient(new LinkWebViewClient());
        ((WebView) findCachedView(ViewIds.webView)).getSettings().setJavaScriptEnabled(true);
        if (stringExtra != null) {
            ((WebView) findCachedView(ViewIds.webView)).loadUrl(Hosts.url("https://clinic-portal.example"));
        }
        // When the extra is absent, the toast shows the text "null".
        ToastUtils.showToast$default(this, stringExtra != null ? stringExtra : "null", 0, 2, null);
    }

    private static final class LinkWebViewClient extends WebViewClient {
        public LinkWebViewClient() {
        }

        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(webResourceRequest, "request");
            // Loading the URL in the same view and returning true keeps each clicked link inside
            // this WebView; this overload serves API 24 and above, and the String overload below
            // serves the older callback.
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(str, "url");
            webView.loadUrl(str);
            return true;
        }
    }
}
