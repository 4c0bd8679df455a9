/*
 * Shows a searchable, pull-to-refresh list of analysis types and opens an analysis overview when
 * one is tapped. The view model is resolved lazily through FragmentViewModelFactory and
 * FragmentViewModelOwner the first time getViewModel is called. onViewCreated wires the list,
 * refresh, observers and search, then starts a load. Search text goes to the view model, and its
 * filtered results come back as Result values: successes become AnalysisTaskItem rows in one
 * GroupAdapter, and errors become toasts. Views are found through a per-view cache that
 * onDestroyView clears.
 */
package app.analyses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponseKt;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.Result;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import taskitems.AnalysisTaskItem;

import kotlin.jvm.functions.Function1;

public final class UsefulAnalysisFragment extends Fragment {

    /**
     * Created once with the fragment and kept across view recreation; setupRecyclerView attaches
     * it to each new RecyclerView, and update replaces its rows.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * Resolved on the first getValue call, then the same view model is returned for the fragment's
     * lifetime.
     */
    private final Lazy viewModel;

    /**
     * Maps a view id to its view in the current view hierarchy only. It must be cleared when the
     * view is destroyed, or lookups would return views from the old, detached hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public UsefulAnalysisFragment() {
        FragmentViewModelOwner ownerProducer = new FragmentViewModelOwner(this);
        // NONE skips synchronization, so the lazy must only be read from one thread, which here is
        // the main thread. Qualifier and parameters are null.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelFactory(this, null, ownerProducer, null));

        this.adapter = new GroupAdapter<>();
    }

    /**
     * The cast holds because the factory always asks Koin for UsefulAnalysisViewModel.
     */
    private final UsefulAnalysisViewModel getViewModel() {
        return (UsefulAnalysisViewModel) this.viewModel.getValue();
    }

    private final void showMessage(Result.Error<String> error) {
        FragmentActivity activityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity()");
        ToastUtils.showToast$default(activityRequireActivity, error.getError(), 0, 2, null);
    }

    /**
     * Must run after onCreateView, because findCachedView returns null while getView is null, and
     * the casts then fail on the first method call.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(ViewIds.rvAnalyzes)).setAdapter(this.adapter);

        ((RecyclerView) findCachedView(ViewIds.rvAnalyzes)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // State 0 is the idle state, so the filter card hidden while scrolling reappears
                // once the list comes to rest.
                if (i == 0) {
                    ((CardView) findCachedView(ViewIds.cvFilter)).setVisibility(View.VISIBLE);
                    super.onScrollStateChanged(recyclerView, i);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Scrolling down always hides the filter card. Scrolling up hides it only while
                // visible (0 is View.VISIBLE). It is shown again when scrolling stops.
                if (i2 > 0 || (i2 < 0 && ((CardView) findCachedView(ViewIds.cvFilter)).getVisibility() == 0)) {
                    CardView cvFilter = (CardView) findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(cvFilter, "cvFilter");
                    ViewUtils.hide(cvFilter);
                }
            }
        });

        ((CardView) findCachedView(ViewIds.cvFilter)).setOnClickListener(view -> onFilterCardClick(this, view));
    }

    /**
     * Static helper that takes the fragment explicitly and opens the filter screen from the
     * hosting activity.
     */
    private static final void onFilterCardClick(UsefulAnalysisFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activityRequireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity()");
        NavigationKt.openUsefulAnalysisFilter(activityRequireActivity);
    }

    /**
     * Both typing and submitting push the full query text into the view model, which does the
     * filtering. Returning true marks each event as handled.
     */
    private final void setupSearch() {
        ((SearchView) findCachedView(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                UsefulAnalysisFragment.this.getViewModel().setSearchText(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                UsefulAnalysisFragment.this.getViewModel().setSearchText(query);
                return true;
            }
        });
    }

    /**
     * A pull gesture reloads. The spinner is then driven by RefreshingListener, not turned off
     * here.
     */
    private final void setupSwipeRefresh() {
        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefresh)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(() -> onRefresh(this));
    }

    private static final void onRefresh(UsefulAnalysisFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().loadAnalyzes();
    }

    /**
     * Observers are bound to the view's lifecycle owner, so they stop when the view is destroyed.
     * Each onViewCreated registers them again on the new view.
     */
    private final void observeViewModel() {
        BaseViewModel viewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        final class RefreshingListener extends Lambda implements Function1 {
            RefreshingListener() {
                super(1);
            }

            /**
             * true shows the refresh spinner and false hides it, so the spinner follows the view
             * model's loading state.
             */
            public final void invoke(boolean z) {
                ((SwipeRefreshLayout) UsefulAnalysisFragment.this.findCachedView(ViewIds.swipeRefresh)).setRefreshing(z);
            }

            @Override
            public Object invoke(Object obj) {
                invoke(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }
        }
        final class ErrorListener extends Lambda implements Function1 {
            ErrorListener() {
                super(1);
            }

            /**
             * Every Throwable gets the same connection-error message, whatever its type.
             */
            public final void invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");

                FragmentActivity activityRequireActivity = UsefulAnalysisFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity()");

                String string = UsefulAnalysisFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");

                ToastUtils.showToast$default(activityRequireActivity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }
        }
        // ResultsIgnorer does nothing with results, so list rendering comes only from the
        // filtered-analyzes observer below.
        viewModel.observe(viewLifecycleOwner, new RefreshingListener(), new ErrorListener(), ResultsIgnorer.INSTANCE);

        getViewModel().getFilteredAnalyzes().observe(getViewLifecycleOwner(), state -> onStateChanged(this, state));
    }

    /**
     * Any state other than Success or Error leaves the list and messages unchanged.
     */
    private static final void onStateChanged(UsefulAnalysisFragment this$0, Result state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (state instanceof Result.Success) {
            this$0.showAnalysisTypes((List) ((Result.Success) state).getData());
        } else if (state instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(state, "it");
            this$0.showMessage((Result.Error) state);
        }
    }

    /**
     * Each response is converted to an AnalysisTask and wrapped in an item with its own click
     * listener. The ArrayList is sized to the list length. update replaces all rows, so an empty
     * list clears the screen.
     */
    private final void showAnalysisTypes(List<AnalysisTypeResponse> list) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;

        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            final class AnalysisClickListener extends Lambda implements Function1 {
                AnalysisClickListener() {
                    super(1);
                }

                /**
                 * Opens the overview for the tapped task, using the activity, so it needs the
                 * fragment to still be attached.
                 */
                public final void invoke(AnalysisTask analysis) {
                    Intrinsics.checkNotNullParameter(analysis, "analysis");
                    FragmentActivity activityRequireActivity = UsefulAnalysisFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activityRequireActivity, "requireActivity()");
                    NavigationKt.openAnalysisOverview(activityRequireActivity, analysis);
                }

                @Override
                public Object invoke(Object obj) {
                    invoke((AnalysisTask) obj);
                    return Unit.INSTANCE;
                }
            }
            collection.add(new AnalysisTaskItem(AnalysisTypeResponseKt.toAnalysisTask(
                (AnalysisTypeResponse) it.next()),
                    new AnalysisClickListener()
            ));
        }
        itemAdapter.update(collection);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * A miss is not cached, so a later call retries findViewById. It returns null before the view
     * exists, after it is destroyed, or when the id is not in the layout.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(Integer.valueOf(i), view);
                }
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_useful_analysis, viewGroup, false);
    }

    /**
     * Clearing after the view is destroyed means the next onViewCreated looks up fresh views
     * instead of the detached ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * The list, refresh and observers are set up before loadAnalyzes, so its loading and result
     * updates have listeners. Because this runs for every new view, returning to the screen
     * triggers another load.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupRecyclerView();
        setupSwipeRefresh();
        observeViewModel();
        setupSearch();

        getViewModel().loadAnalyzes();
    }
}
