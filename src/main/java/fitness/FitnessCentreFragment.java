/*
 * Screen listing fitness centres from BrimeMexViewModel, with search, pull-to-refresh and a
 * floating filter card. onViewCreated wires the list, refresh, observers and search, then asks the
 * view model to load; results arrive through getFilteredClinics(false) and are mapped into card
 * items in placesAdapter, while the loading and error streams drive the refresh spinner and
 * toasts. Views are found by id through findCachedView, whose cache onDestroyView empties. The
 * view model is resolved lazily through Koin on first use.
 */
package fitness;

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

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.Result;
import app.clinic.BrimeMexViewModel;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FitnessCentreFragment extends Fragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ids to views of the current hierarchy; findCachedView fills it and onDestroyView
     * clears it, so no view from a destroyed hierarchy is returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Created with the fragment rather than its view, so it outlives view recreation and is set on
     * each new RecyclerView.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> placesAdapter = new GroupAdapter<>();
    private final Lazy viewModel$delegate;

    public FitnessCentreFragment() {
        super();
        final FragmentOwnerFactory fragmentOwnerFactory = new FragmentOwnerFactory(this);
        // LazyThreadSafetyMode.NONE adds no locking, so getViewModel is meant for a single thread;
        // the first call resolves the view model through ViewModelProvider with this fragment as
        // owner and no qualifier or parameters.
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelProvider(this, null, fragmentOwnerFactory, null));
    }

    private final BrimeMexViewModel getViewModel() {
        return (BrimeMexViewModel) this.viewModel$delegate.getValue();
    }

    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(ViewIds.rvPlaces)).setAdapter(placesAdapter);
        ((RecyclerView) findCachedView(ViewIds.rvPlaces)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the filter card returns once scrolling
                // stops.
                if (newState == 0) {
                    androidx.cardview.widget.CardView view = (androidx.cardview.widget.CardView) findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(view, "cvFilter");
                    ViewUtils.show(view);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Scrolling down hides the card.
                if (dy > 0) {
                    androidx.cardview.widget.CardView view = (androidx.cardview.widget.CardView) findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(view, "cvFilter");
                    ViewUtils.hide(view);
                } else if (dy < 0 && ((androidx.cardview.widget.CardView) findCachedView(ViewIds.cvFilter)).getVisibility() == 0) {
                    androidx.cardview.widget.CardView view = (androidx.cardview.widget.CardView) findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(view, "cvFilter");
                    ViewUtils.hide(view);
                }
            }
        });
        ((androidx.cardview.widget.CardView) findCachedView(ViewIds.cvFilter)).setOnClickListener(view -> onFilterClicked(this, view));
    }

    private static final void onFilterClicked(FitnessCentreFragment fitnessCentreFragment, View it) {
        Intrinsics.checkNotNullParameter(fitnessCentreFragment, "this$0");
        FragmentActivity requireActivity = fitnessCentreFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Navigation goes through the hosting activity, so this needs the fragment to be attached.
        NavigationKt.openBrimeMexFilter(requireActivity, false);
    }

    private final void setupSearch() {
        ((SearchView) findCachedView(ViewIds.svSearch)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Each keystroke and the submit both push the query into the view model; returning
            // true marks the event as handled so SearchView takes no default action.
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                getViewModel().setSearchText(newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                getViewModel().setSearchText(query);
                return true;
            }
        });
    }

    private final void setupRefresh() {
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlPlaces)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlPlaces)).setOnRefreshListener(() -> onRefresh(this));
    }

    /**
     * Pull-to-refresh reloads the whole list; the spinner is switched off by the loading observer,
     * not here.
     */
    private static final void onRefresh(FitnessCentreFragment fitnessCentreFragment) {
        Intrinsics.checkNotNullParameter(fitnessCentreFragment, "this$0");
        fitnessCentreFragment.getViewModel().loadFitnessCentres();
    }

    private final void observeState() {
        // Observers use the view lifecycle owner, so they stop with the view and are registered
        // again in each onViewCreated.
        BaseViewModel viewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Toggles the refresh indicator while loading
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            public final void onLoadingChanged(boolean isLoading) {
                ((SwipeRefreshLayout) FitnessCentreFragment.this.findCachedView(ViewIds.srlPlaces)).setRefreshing(isLoading);
            }

            @Override
            public Object invoke(Object o) {
                onLoadingChanged((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        // Shows a connection error toast on any failure
        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            public final void onError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity requireActivity = FitnessCentreFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                String string = FitnessCentreFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(requireActivity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        // Results reaching this base observer are dropped by NoOpResultHandler; the list is fed by
        // the filtered LiveData on the next line instead.
        viewModel.observe(viewLifecycleOwner, new LoadingObserver(), new ErrorObserver(), NoOpResultHandler.INSTANCE);
        getViewModel().getFilteredClinics(false).observe(getViewLifecycleOwner(), result -> onPlacesResult(this, result));
    }

    /**
     * Success shows the list and Error toasts its message string; any other result is ignored.
     */
    private static final void onPlacesResult(FitnessCentreFragment fitnessCentreFragment, Result result) {
        Intrinsics.checkNotNullParameter(fitnessCentreFragment, "this$0");
        if (result instanceof Result.Success) {
            fitnessCentreFragment.showPlaces((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            FragmentActivity requireActivity = fitnessCentreFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ToastUtils.showToast$default(requireActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    private final void showPlaces(List<PlaceResponse> list) {
        GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> itemAdapter = placesAdapter;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // GroupAdapter.update diffs the new cards against the current ones instead of rebuilding
        // the whole list.
        itemAdapter.update(ListMappersKt.clinicCardItems(requireActivity, list, false));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_useful_fitness_centre, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Order matters: the adapter and refresh listener exist before the observers can deliver data,
     * and loading starts last so the loading and result observers already receive its first
     * updates.
     */
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupRecyclerView();
        setupRefresh();
        observeState();
        setupSearch();
        getViewModel().loadFitnessCentres();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, else searches the current root view and caches a hit.
     * Misses are not cached; null is returned when the view is not created or holds no such id,
     * and a later call searches again.
     */
    public View findCachedView(int i) {
        View childAt;
        View view = null;
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view2 = map.get(valueOf);
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                childAt = view3.findViewById(i);
            } else {
                childAt = null;
            }
            if (childAt == null) {
                view = view2;
            } else {
                map.put(valueOf, childAt);
                view = childAt;
            }
        } else {
            view = view2;
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the fragment with no arguments.
         */
        public final FitnessCentreFragment newInstance() {
            return new FitnessCentreFragment();
        }
    }
}
