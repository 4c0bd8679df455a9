/*
 * Shows a searchable list of clinic places that can be refreshed by swiping, taken from a view
 * model resolved through Koin. The view model is created on first use through ViewModelCreator,
 * which gets OwnerStoreSupplier so that it is scoped to this fragment. Once the view exists,
 * onViewCreated wires the list, swipe refresh, observers and search, then asks the view model to
 * load clinics. Filtered results arrive through LiveData and replace the adapter's items, while
 * errors become toasts. Views are found through a cache that onDestroyView clears.
 */
package app.clinic;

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

import com.xwray.groupie.GroupAdapter;

import app.base.BaseViewModel;
import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;

import app.attrs.ViewIds;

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
import kotlin.jvm.internal.Lambda;

import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;

import app.util2.ToastUtils;
import app.util2.ViewUtils;

public final class UsefulClinicFragment extends Fragment {
    /**
     * One adapter serves the whole fragment lifetime; it is attached to each new RecyclerView and
     * refilled by showClinics.
     */
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    public static final Factory FACTORY = new Factory(null);
    /**
     * Created with LazyThreadSafetyMode.NONE, so the first getViewModel call builds the view model
     * without locking; access must stay on one thread, the main thread here.
     */
    private final Lazy viewModelLazy;
    /**
     * Maps view ids to views, filled by findCachedView; entries point into the current view
     * hierarchy, so it must be emptied when that hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public UsefulClinicFragment() {
        Function0 ownerSupplier = new OwnerStoreSupplier(this);
        // No qualifier or parameters are passed; the owner supplier lets Koin scope the view model
        // to this fragment's store.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelCreator(this, null, ownerSupplier, null));
    }

    private final BrimeMexViewModel getViewModel() {
        return (BrimeMexViewModel) this.viewModelLazy.getValue();
    }

    private final void setupRecyclerView() {
        int id = ViewIds.recyclerView;
        ((RecyclerView) findCachedView(id)).setAdapter(this.adapter);
        // Hide the filter card while the list scrolls and show it again once scrolling stops
        ((RecyclerView) findCachedView(id)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the filter card comes back once
                // scrolling stops.
                if (newState == 0) {
                    CardView cardView = (CardView) UsefulClinicFragment.this.findCachedView(ViewIds.cvFilter);
                    ViewUtils.show(cardView);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) always hides the card; scrolling up hides it only while
                // it is VISIBLE (0), and dy == 0 leaves it unchanged.
                if (dy > 0 || (dy < 0 && ((CardView) UsefulClinicFragment.this.findCachedView(ViewIds.cvFilter)).getVisibility() == 0)) {
                    CardView cardView = (CardView) UsefulClinicFragment.this.findCachedView(ViewIds.cvFilter);
                    ViewUtils.hide(cardView);
                }
            }
        });
        ((CardView) findCachedView(ViewIds.cvFilter)).setOnClickListener(view -> onFilterClick(this, view));
    }

    private static final void onFilterClick(UsefulClinicFragment usefulClinicFragment, View view) {
        FragmentActivity requireActivity = usefulClinicFragment.requireActivity();
        NavigationKt.openBrimeMexFilter(requireActivity, true);
    }

    /**
     * Both typing and submitting send the text to the view model; returning true marks each event
     * as handled here.
     */
    private final void setupSearch() {
        ((SearchView) findCachedView(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                UsefulClinicFragment.this.getViewModel().setSearchText(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                UsefulClinicFragment.this.getViewModel().setSearchText(query);
                return true;
            }
        });
    }

    private final void setupSwipeRefresh() {
        int id = ViewIds.swipeRefresh;
        ((SwipeRefreshLayout) findCachedView(id)).setColorSchemeResources(com.jalvelix.mobile.R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(id)).setOnRefreshListener(() -> onSwipeRefresh(this));
    }

    private static final void onSwipeRefresh(UsefulClinicFragment usefulClinicFragment) {
        // The spinner is not stopped here; its state follows the loading flag that the view model
        // passes to SetRefreshing.
        usefulClinicFragment.getViewModel().loadClinics();
    }

    private final void observeViewModel() {
        BaseViewModel viewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Registers three callbacks for the view's lifecycle: a loading flag that drives the swipe
        // spinner, a Throwable that becomes a connection-error toast, and a place-list result that
        // is ignored.
        viewModel.observe(viewLifecycleOwner, new SetRefreshing(), new ShowError(), NoOpObserver.INSTANCE);
        // Observing with the view lifecycle owner ties the observer to the view, so it is removed
        // when the view is destroyed and not added twice when the view is recreated.
        getViewModel().getFilteredClinics(true).observe(getViewLifecycleOwner(), result -> onClinicsResult(this, result));
    }

    private static final void onClinicsResult(UsefulClinicFragment usefulClinicFragment, Result result) {
        // Success replaces the list, Error shows its message as a toast, and any other Result
        // subtype is ignored.
        if (result instanceof Result.Success) {
            usefulClinicFragment.showClinics((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            FragmentActivity requireActivity = usefulClinicFragment.requireActivity();
            // Passes 0 as a placeholder with mask 2, so the toast helper uses its own default for
            // that argument.
            ToastUtils.showToast$default(requireActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    private final void showClinics(List<PlaceResponse> list) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
        FragmentActivity requireActivity = requireActivity();
        // Groupie's update diffs the new items against the current ones instead of resetting the
        // whole list.
        itemAdapter.update(ListMappersKt.clinicCardItems(requireActivity, list, true));
    }

    /**
     * An inner class, so it can reach the fragment's view cache; it looks up the
     * SwipeRefreshLayout each time it is called.
     */
    final class SetRefreshing extends Lambda<Unit> implements Function1<Boolean, Unit> {
        SetRefreshing() {
            super(1);
        }

        public final void setRefreshing(boolean value) {
            ((SwipeRefreshLayout) UsefulClinicFragment.this.findCachedView(ViewIds.swipeRefresh)).setRefreshing(value);
        }

        @Override
        public Unit invoke(Boolean bool) {
            setRefreshing(bool.booleanValue());
            return Unit.INSTANCE;
        }
    }

    final class ShowError extends Lambda<Unit> implements Function1<Throwable, Unit> {
        ShowError() {
            super(1);
        }

        public final void showError(Throwable error) {
            FragmentActivity requireActivity = UsefulClinicFragment.this.requireActivity();
            // The Throwable is not inspected, so every error shows the same internet-connection
            // message.
            String string = UsefulClinicFragment.this.getString(com.jalvelix.mobile.R.string.error_check_inet_connection);
            ToastUtils.showToast$default(requireActivity, string, 0, 2, null);
        }

        @Override
        public Unit invoke(Throwable error) {
            showError(error);
            return Unit.INSTANCE;
        }
    }

    public void clearViews() {
        this.viewCache.clear();
    }

    // Looks views up by id and caches them until the view is destroyed
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // On a miss, the view is searched for in the current root. The method returns null when
        // there is no view yet or the view is gone, and misses are not cached, so a later call
        // tries again.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(com.jalvelix.mobile.R.layout.fragment_useful_clinic, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed drops references to the old hierarchy, so the next
        // view's lookups start fresh.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // These steps run here because each one finds its views through findCachedView, which
        // needs getView(); the observers are registered before the first load is requested.
        setupRecyclerView();
        setupSwipeRefresh();
        observeViewModel();
        setupSearch();
        getViewModel().loadClinics();
    }

    /**
     * Creates the fragment with no arguments; the marker constructor only delegates to the private
     * one.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final UsefulClinicFragment create() {
            return new UsefulClinicFragment();
        }
    }
}
