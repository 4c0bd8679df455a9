/*
 * Shows a full-window search screen: onCreate inflates the layout and calls initViews, which
 * attaches a Groupie adapter to the results list, wires the back label, fills the list with the
 * view model's sample items and prefills the search box from the "Query" intent extra. The
 * SearchViewModel is created lazily on its first getViewModel call, and views are looked up
 * through a per-activity id cache.
 */
package com.jalvelix.mobile.features.main.v2.home.basic_search;

import com.xwray.groupie.GroupAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.navigation.ListMappersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import search.BasicSearchModel;
import search.SearchViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BasicSearchActivity extends InjectedActivity {
    /**
     * Holds found views by resource id; entries are never removed, so a cached view stays for the
     * activity's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private final GroupAdapter<GroupieViewHolder> adapter;
    private final Lazy viewModel$delegate;

    public BasicSearchActivity() {
        super();
        GroupAdapter itemAdapterI = new GroupAdapter();
        this.adapter = itemAdapterI;
        // View model is resolved through Koin on first access
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SearchViewModelProvider(this, null, new SavedStateArgsProvider(this), null));
    }

    /**
     * The lazy uses LazyThreadSafetyMode.NONE, so it is not synchronized; the first call comes
     * from initViews on the thread running onCreate.
     */
    private final SearchViewModel getViewModel() {
        return (SearchViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * The recycler view gets its adapter before showResults pushes items into it; the query is set
     * last with submit false, so no search is submitted.
     */
    private final void initViews() {
        setupRecyclerView();
        setupBackButton();
        showResults(getViewModel().getSampleItems());
        setupSearchView();
    }

    private final void setupBackButton() {
        ((TextView) findCachedView(ViewIds.tvBack)).setOnClickListener(view -> setupBackButton$lambda$3(this, view));
    }

    private static final void setupBackButton$lambda$3(BasicSearchActivity basicSearchActivity, View view) {
        basicSearchActivity.onBackPressed();
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.searchResultsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
    }

    private final void setupSearchView() {
        ((SearchView) findCachedView(ViewIds.searchView)).setQuery(getIntent().getStringExtra("Query"), false);
    }

    private final void showResults(List<BasicSearchModel> list) {
        // Maps the models to Groupie items and passes them to update, which replaces the adapter's
        // current groups.
        this.adapter.update(ListMappersKt.basicSearchItems(this, list));
    }

    // Looks up a view by id, caching the result
    public View findCachedView(int resourceId) {
        View viewFindViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(resourceId));
        // A missing view is not cached, so a later call for that id searches the hierarchy again
        // and may still return null.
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
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView adds
        // content to the window.
        supportRequestWindowFeature(1);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_basic_search);
        Window window = getWindow();
        // -1 is MATCH_PARENT in both directions, so the window fills the screen width and height.
        window.setLayout(-1, -1);
        // initViews runs after setContentView because findCachedView needs the inflated layout.
        initViews();
    }
}
