/*
 * Shows a list of medicine types loaded through UsefulMedicineViewModel and lets the user search,
 * pull to refresh and open a medicine's overview. onViewCreated wires up the recycler, the refresh
 * control and the observers before it starts the first load. View model results arrive in
 * handleState, which either turns the list into adapter rows or shows the error text as a toast.
 * Views are looked up through a per-view cache that is emptied when the view is destroyed. The
 * view model is created lazily through Koin on first use.
 */
package app.medicine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponseKt;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.Result;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import taskitems.MedicineTaskItem;

public
final class UsefulMedicineFragment extends Fragment {
    /**
     * Resolved on the first getValue call without thread synchronization, so it must first be read
     * from a single thread.
     */
    private final Lazy viewModel;
    /**
     * One adapter lives for the fragment's whole lifetime and is attached to each new recycler
     * view in setupRecycler.
     */
    private final com.xwray.groupie.GroupAdapter<GroupieViewHolder> adapter;

    public UsefulMedicineFragment() {
        // The fragment is both the owner source and the component that Koin resolves against.
        OwnerViewModelProvider ownerProvider = new OwnerViewModelProvider(this);
        viewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelSupplier(this, null, ownerProvider, null));
        this.adapter = new com.xwray.groupie.GroupAdapter<>();
    }

    private UsefulMedicineViewModel getViewModel() {
        return (UsefulMedicineViewModel)this.viewModel.getValue();
    }

    private void showError(Result.Error<String> data) {
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The message shown is the error string carried in the Result.
        ToastUtils.showToast$default(activity, data.getError(), 0, 2, null);
    }

    private void setupRecycler() {
        ((RecyclerView)this.findCachedView(ViewIds.rvMedicines)).setAdapter(this.adapter);
    }

    private void setupSearch() {
        ((SearchView)this.findCachedView(ViewIds.svSearch)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                // Submitting and every text change both start a search with the current text;
                // returning true marks the event as handled.
                UsefulMedicineFragment.viewModelOf(UsefulMedicineFragment.this).search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                UsefulMedicineFragment.viewModelOf(UsefulMedicineFragment.this).search(newText);
                return true;
            }
        });
    }

    private void setupRefresh() {
        ((SwipeRefreshLayout)this.findCachedView(ViewIds.srlRefresh)).setColorSchemeResources(new int[]{R.color.colorAccent});
        ((SwipeRefreshLayout)this.findCachedView(ViewIds.srlRefresh)).setOnRefreshListener(() -> {
            refreshData(UsefulMedicineFragment.this);
        });
    }

    private static void refreshData(UsefulMedicineFragment $self) {
        Intrinsics.checkNotNullParameter($self, "this$0");
        $self.getViewModel().loadMedicines();
    }

    private void observeViewModel() {
        BaseViewModel viewModel = this.getViewModel();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");

        // Every failure reported by the view model shows the same connection message; the
        // throwable's own content is not shown.
        final class ErrorToastHandler extends Lambda implements kotlin.jvm.functions.Function1 {


            public final void accept(Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "it");
                FragmentActivity activity = UsefulMedicineFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String message = UsefulMedicineFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, message, 0, 2, null);
            }
            ErrorToastHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                accept((Throwable) o);
                return Unit.INSTANCE;
            }
        }

        final class RefreshingObserver extends Lambda implements kotlin.jvm.functions.Function1 {


            /**
             * Mirrors the view model's loading flag on the pull-to-refresh spinner.
             */
            public final void accept(boolean isShow) {
                ((SwipeRefreshLayout)UsefulMedicineFragment.this.findCachedView(ViewIds.srlRefresh)).setRefreshing(isShow);
            }
            RefreshingObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                accept((Boolean) o);
                return Unit.INSTANCE;
            }
        }

        // Registers the loading, failure and result handlers in that order. They receive the view
        // lifecycle owner, not the fragment itself.
        viewModel.observe(viewLifecycleOwner, new RefreshingObserver(), new ErrorToastHandler(), EmptyStateObserver.INSTANCE);
        // Each time a view is created, this observer is registered again with the new view
        // lifecycle owner.
        this.getViewModel().getMedicines().observe(this.getViewLifecycleOwner(), it -> handleState(UsefulMedicineFragment.this, it));
    }

    private static void handleState(UsefulMedicineFragment $self, Result result) {
        Intrinsics.checkNotNullParameter($self, "this$0");
        // Success carries the medicine list and Error carries a message string; any other Result
        // is ignored.
        if (result instanceof Result.Success) {
            $self.showMedicines((List)((Result.Success)(result)).getData());
        } else if (result instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(result, "it");
            $self.showError((Result.Error)result);
        }
    }

    private void showMedicines(List<MedicineTypeResponse> list) {
        com.xwray.groupie.GroupAdapter itemAdapter = this.adapter;

        final class MedicineClickHandler extends Lambda implements kotlin.jvm.functions.Function1 {



            public final void accept(MedicineTask medicine) {
                Intrinsics.checkNotNullParameter(medicine, "medicine");
                FragmentActivity activity = UsefulMedicineFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                NavigationKt.openMedicineOverview(activity, medicine);
            }

            MedicineClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                accept((MedicineTask) o);
                return Unit.INSTANCE;
            }
        }

        Iterable medicines = (Iterable)list;
        // The capacity is the list size, because the input is a collection.
        Collection items = (Collection)(new ArrayList<>(CollectionsKt.collectionSizeOrDefault(medicines, 10)));
        Iterator iterator = medicines.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            MedicineTypeResponse response = (MedicineTypeResponse)item;
            // Each row gets its own click handler, and tapping a row opens the medicine overview
            // in the hosting activity.
            MedicineClickHandler medicineClickHandler = new MedicineClickHandler();
            MedicineTaskItem medicineTaskItem = new MedicineTaskItem(MedicineTypeResponseKt.toMedicineTask(response, ""), medicineClickHandler);
            items.add(medicineTaskItem);
        }
        // Replaces the adapter's rows with the new list; an empty list clears them.
        itemAdapter.update(items);
    }

    public void clearViewCache() {
        // Drops cached views so that lookups after a new onCreateView find the new view's children
        // instead of detached ones.
        this.viewById.clear();

    }
    /**
     * Static accessor that lets the anonymous search listener reach the private view model getter.
     */
    public static final UsefulMedicineViewModel viewModelOf(UsefulMedicineFragment fragment) {
        return fragment.getViewModel();
    }

    public Map<Integer, View> viewById = new LinkedHashMap<>();

    // Looks a view up in the fragment's root once and caches it by id
    public View findCachedView(int viewId) {
        View view = (View)this.viewById.get(viewId);
        if (view == null) {
            View root = this.getView();
            // Before onCreateView returns, or after the view is destroyed, there is no root, so
            // null is returned and nothing is cached.
            if (root == null) {
                return view;
            }

            view = root.findViewById(viewId);
            // Ids that are not found in the layout are not cached, so each later call searches
            // again.
            if (view == null) {
                return view;
            }

            this.viewById.put(viewId, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_useful_medicine, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView keeps cached views from outliving their view and
        // being reused for the next one.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The observers are registered before the initial loadMedicines call at the end.
        this.setupRecycler();
        this.setupRefresh();
        this.observeViewModel();
        this.setupSearch();
        // Every view creation, including a return from the back stack, loads the list again.
        this.getViewModel().loadMedicines();
    }
}
