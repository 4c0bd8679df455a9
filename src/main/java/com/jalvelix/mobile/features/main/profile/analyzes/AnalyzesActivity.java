/*
 * Shows the analyses screen: a tab strip bound to a view pager whose pages come from
 * MainPagerAdapter, plus back and help buttons. onCreate inflates the layout, marks a session
 * refresh as pending, wires the buttons and then builds the pager, so every view lookup runs after
 * setContentView. Views are fetched through findCachedView, which remembers each successful
 * findViewById result in viewCache.
 */
package com.jalvelix.mobile.features.main.profile.analyzes;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.NavigationKt;
import app.profile.analyzes.MainPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnalyzesActivity extends InjectedActivity {

    static {
        new Companion(null);
    }

    /**
     * Maps view ids to views already found; only non-null lookups are stored, so a missing view is
     * searched for again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final void setupPager() {
        ((ViewPager) findCachedView(ViewIds.vpAnalyzes)).setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findCachedView(ViewIds.tlAnalyzes)).setupWithViewPager((ViewPager) findCachedView(ViewIds.vpAnalyzes));
        // getTabAt returns null when the pager adapter yields no pages; the method then stops and
        // no tab is relabeled.
        TabLayout.Tab tab = ((TabLayout) findCachedView(ViewIds.tlAnalyzes)).getTabAt(0);
        if (tab == null) {
            return;
        }
        // Only the first tab's title is replaced, overriding the title setupWithViewPager took
        // from the adapter for that page.
        tab.setText(getString(R.string.archive));
    }

    private final void setupListeners() {
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyzesActivity.onBackClicked(AnalyzesActivity.this, view);
            }
        });
        ((ImageView) findCachedView(ViewIds.ivHelp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyzesActivity.onHelpClicked(AnalyzesActivity.this, view);
            }
        });
    }

    /**
     * Throws if the activity reference is null, otherwise closes the screen by finishing the
     * activity.
     */
    private static final void onBackClicked(AnalyzesActivity analyzesActivity, View view) {
        Intrinsics.checkNotNullParameter(analyzesActivity, "this$0");
        analyzesActivity.finish();
    }

    private static final void onHelpClicked(AnalyzesActivity analyzesActivity, View view) {
        Intrinsics.checkNotNullParameter(analyzesActivity, "this$0");
        NavigationKt.openHelp(analyzesActivity);
    }

    /**
     * Example: the first call for ViewIds.vpAnalyzes misses the map, finds the pager and stores
     * it; later calls for the same id in setupPager return the stored view without a new search.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(valueOf, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_analyzes);
        // Flags a pending refresh in the shared session repository as soon as the screen opens.
        getSessionRepository().setRefreshPending(true);
        setupListeners();
        setupPager();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
