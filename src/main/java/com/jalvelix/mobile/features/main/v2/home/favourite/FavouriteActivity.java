/*
 * Shows favourites in four swipeable pages with a tab strip above them. onCreate inflates the
 * layout and calls initViews, which builds the pager adapter, links the tabs to it and wires the
 * back icon. Each page position is matched against FavouriteTab codes to pick both the fragment
 * and the tab label, so positions 0 to 3 and the enum codes must stay in step. Views are fetched
 * through the same id cache pattern as the search screen.
 */
package com.jalvelix.mobile.features.main.v2.home.favourite;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.obnomex.FavouriteFragment;
import app.util2.TabLayoutUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FavouriteActivity extends InjectedActivity {
    /**
     * Id-to-view cache filled by findCachedView and never cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void initViews() {
        setupViewPager();
        setupBackButton();
    }

    private final void setupBackButton() {
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> setupBackButton$lambda$1(this, view));
    }

    private static final void setupBackButton$lambda$1(FavouriteActivity favouriteActivity, View view) {
        favouriteActivity.onBackPressed();
    }

    private final void setupViewPager() {
        ((ViewPager2) findCachedView(ViewIds.favouriteViewPager)).setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int pos) {
                FavouriteTab tab;
                // A position is mapped by comparing it to each tab's code rather than by indexing
                // values(), so for example position 2 matches COACHES_FAVOURITE because its code
                // is 2.
                if (pos == FavouriteTab.DOCTORS_FAVOURITE.getCode()) {
                    tab = FavouriteTab.DOCTORS_FAVOURITE;
                } else if (pos == FavouriteTab.CLINICS_FAVOURITE.getCode()) {
                    tab = FavouriteTab.CLINICS_FAVOURITE;
                } else if (pos == FavouriteTab.COACHES_FAVOURITE.getCode()) {
                    tab = FavouriteTab.COACHES_FAVOURITE;
                } else if (pos == FavouriteTab.LABORATORIES_FAVOURITE.getCode()) {
                    tab = FavouriteTab.LABORATORIES_FAVOURITE;
                } else {
                    // Any position without a matching code, such as 4, fails here instead of
                    // showing an empty page.
                    throw new IllegalArgumentException("Position " + pos + " is invalid");
                }
                return FavouriteFragment.Companion.getInstance(tab);
            }

            @Override
            public int getItemCount() {
                // Must equal the number of positions createFragment accepts; a larger count would
                // reach the exception above.
                return 4;
            }
        });
        ((ViewPager2) findCachedView(ViewIds.favouriteViewPager)).setOffscreenPageLimit(1);
        // The mediator is attached after the pager's adapter is set, because
        // TabLayoutMediator.attach throws if the pager has no adapter; the lambda supplies each
        // tab's label.
        new TabLayoutMediator((TabLayout) findCachedView(ViewIds.tlInfoInFavouriteActivity), (ViewPager2) findCachedView(ViewIds.favouriteViewPager), (tab, position) -> setupViewPager$lambda$0(this, tab, position)).attach();
        TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tlInfoInFavouriteActivity);
        // all optional arguments left at their defaults
        TabLayoutUtils.setTabSpacing(tabLayout);
    }

    /**
     * Labels a tab from its position using the same code matching as createFragment; an unknown
     * position gets an empty label rather than an exception.
     */
    private static final void setupViewPager$lambda$0(FavouriteActivity favouriteActivity, TabLayout.Tab tab, int i) {
        String string;
        if (i == FavouriteTab.DOCTORS_FAVOURITE.getCode()) {
            string = favouriteActivity.getString(R.string.doctors);
        } else if (i == FavouriteTab.CLINICS_FAVOURITE.getCode()) {
            string = favouriteActivity.getString(R.string.clinics);
        } else if (i == FavouriteTab.COACHES_FAVOURITE.getCode()) {
            string = favouriteActivity.getString(R.string.coaches);
        } else {
            string = i == FavouriteTab.LABORATORIES_FAVOURITE.getCode() ? favouriteActivity.getString(R.string.laboratories) : "";
        }
        tab.setText(string);
    }

    // Looks up a view by id, caching the result
    public View findCachedView(int resourceId) {
        View viewFindViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(resourceId));
        // Lookups that find nothing are not stored, so that id is searched again on the next call.
        if (view == null) {
            View viewFindViewById2 = findViewById(resourceId);
            if (viewFindViewById2 != null) {
                map.put(Integer.valueOf(resourceId), viewFindViewById2);
                viewFindViewById = viewFindViewById2;
            } else {
                viewFindViewById = null;
            }
        } else {
            viewFindViewById = view;
        }
        return viewFindViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favourite);
        // Runs after setContentView so the pager, tabs and back icon exist when looked up.
        initViews();
    }
}
