/*
 * Shows a searchable, pull-to-refresh list of coaches. On view creation it wires the RecyclerView
 * adapter, the swipe refresh and the search box, subscribes to the view model, and then asks it to
 * load coaches. Search text goes to the view model's filter, and each filtered Result that comes
 * back is either drawn into the adapter or shown as a toast. Views are looked up through a small
 * per-view cache that is emptied when the view is destroyed.
 */
package coaches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.attrs.ViewIds;
import app.base.Result;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.navigation.ListMappersKt;
import app.util2.ToastUtils;

public final class CoachesFragment extends Fragment {
    /**
     * Companion-style factory; create returns a new fragment with no arguments.
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Resolved through Koin on the first getViewModel call; NONE means no locking, so it must be
     * read from one thread only, here the main thread in lifecycle callbacks.
     */
    private final Lazy lazyViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CoachesViewModelCreator(this, (org.koin.core.qualifier.Qualifier) null, new CoachesOwnerProvider(this), (Function0) null));
    /**
     * Maps view ids to views found in the current view hierarchy; valid only between onViewCreated
     * and onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Holds the Groupie adapter for the coach rows; it is created once per fragment and is not
     * cleared in onDestroyView.
     */
    private final GroupAdapter<GroupieViewHolder> viewModel = new GroupAdapter<>();

    /**
     * Static accessor the anonymous search listener uses to reach the private view model.
     */
    public static final CoachesViewModel viewModelOf(CoachesFragment fragment) {
        return fragment.getViewModel();
    }

    private final CoachesViewModel getViewModel() {
        return (CoachesViewModel) this.lazyViewModel$delegate.getValue();
    }

    /**
     * Returns a cached view, or finds it through getView() and caches it. A null result, when
     * there is no view yet or no such id, is returned but never stored, so a later call retries
     * the lookup.
     */
    public View findViewCached(int id) {
        View result;
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View view = map.get(valueOf);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                result = null;
            } else {
                result = view2.findViewById(id);
            }
            if (result != null) {
                map.put(valueOf, result);
                return result;
            }
        }
        return view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_userful_coaches, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops later lookups from returning views of the destroyed
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The adapter, refresh control, observers and search are all set up before loadCoaches
        // starts the first load.
        setupRecyclerView();
        setupRefresh();
        observeViewModel();
        setupSearch();
        getViewModel().loadCoaches();
    }

    private final void setupRecyclerView() {
        ((RecyclerView) findViewCached(ViewIds.rvCoaches)).setAdapter(this.viewModel);
    }

    /**
     * Typing and submitting both just update the filter text; returning true marks the event as
     * handled, so SearchView takes no default action.
     */
    private final void setupSearch() {
        ((SearchView) findViewCached(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                CoachesFragment.viewModelOf(CoachesFragment.this).setFilterText(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                CoachesFragment.viewModelOf(CoachesFragment.this).setFilterText(query);
                return true;
            }
        });
    }

    /**
     * The refresh gesture reloads the whole list through the same loadCoaches call as the first
     * load.
     */
    private final void setupRefresh() {
        ((SwipeRefreshLayout) findViewCached(ViewIds.swipeRefresh)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findViewCached(ViewIds.swipeRefresh)).setOnRefreshListener(() -> refresh(this));
    }

    private static final void refresh(CoachesFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().loadCoaches();
    }

    private final void observeViewModel() {
        // Turns the view model's loading flag into the state of the swipe refresh spinner.
        final class RefreshingObserver extends Lambda implements Function1 {
            RefreshingObserver() {
                super(1);
            }

            public final void setRefreshing(boolean isRefreshing) {
                ((SwipeRefreshLayout) CoachesFragment.this.findViewCached(ViewIds.swipeRefresh)).setRefreshing(isRefreshing);
            }

            @Override
            public Object invoke(Object o) {
                setRefreshing((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        // Every error from the view model shows the fixed connection-check message, not the
        // throwable's own text.
        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            public final void showError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity requireActivity = CoachesFragment.this.requireActivity();
                String string = CoachesFragment.this.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(requireActivity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object o) {
                showError((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        // The third callback discards each coach Result, since the list is drawn only from
        // getFilteredCoaches below.
        getViewModel().observe(getViewLifecycleOwner(), new RefreshingObserver(), new ErrorObserver(), CoachesResultIgnorer.INSTANCE);
        getViewModel().getFilteredCoaches().observe(getViewLifecycleOwner(), result -> handleCoachesResult(this, result));
    }

    private static final void handleCoachesResult(CoachesFragment fragment, Result result) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Success draws the list; Error shows its message, which is cast to String; any other
        // Result is ignored.
        if (result instanceof Result.Success) {
            fragment.showCoaches((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ToastUtils.showToast$default(requireActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    private final void showCoaches(List<CoachResponse> list) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.viewModel;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // coachItems maps the responses to rows, and update replaces the adapter contents,
        // matching rows by their ids.
        itemAdapter.update(ListMappersKt.coachItems(requireActivity, list));
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final CoachesFragment create() {
            return new CoachesFragment();
        }
    }
}
