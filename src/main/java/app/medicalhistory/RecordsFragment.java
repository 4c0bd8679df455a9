/*
 * Shows the medical history records in a pull-to-refresh list. onViewCreated wires the swipe
 * layout and recycler, subscribes to RecordsViewModel for the view's lifetime, then requests a
 * refresh. A successful non-empty list is mapped to chart items and pushed into one GroupAdapter,
 * while an empty list only raises a toast. The view model is resolved lazily through Koin with
 * this fragment as its store owner, and views come from a cache that onDestroyView empties.
 */
package app.medicalhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.records.RecordsViewModel;
import app.attrs.ViewIds;
import app.util2.ToastUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class RecordsFragment extends Fragment {
    public Map<Integer, View> viewCache;
    private final Lazy viewModel;
    /**
     * Created once with the fragment and attached to each new RecyclerView in setupRecyclerView,
     * so it outlives any single view hierarchy.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;

    public RecordsFragment() {
        super();
        viewCache = new LinkedHashMap<>();
        ScopeFactory scopeFactory = new ScopeFactory(this);
        // Unsynchronized lazy. It is read from lifecycle callbacks and listeners on the main
        // thread, and ScopeFactory makes this fragment the view model's store owner.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, scopeFactory, null));
        adapter = new GroupAdapter<>();
    }

    /**
     * Static bridge that lets the nested result callback reach the private showRecords.
     */
    public static final void onRecordsLoaded(RecordsFragment records, List list) {
        records.showRecords(list);
    }

    private final RecordsViewModel getViewModel() {
        return (RecordsViewModel) viewModel.getValue();
    }

    private final void setupRecyclerView() {
        ((RecyclerView) findViewByIdCached(ViewIds.rvRecords)).setAdapter(adapter);
    }

    private final void setupRefresh() {
        // The swipe spinner uses the accent color, and a pull triggers onRefresh.
        int swipeRefreshId = ViewIds.srlRecords;
        ((SwipeRefreshLayout) findViewByIdCached(swipeRefreshId)).setColorSchemeResources(com.jalvelix.mobile.R.color.colorAccent);
        RecordsFragment fragment = this;
        ((SwipeRefreshLayout) findViewByIdCached(swipeRefreshId)).setOnRefreshListener(() -> onRefresh(fragment));
    }

    private static final void onRefresh(RecordsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Makes the same call as the initial load in onViewCreated, so a swipe repeats that load.
        fragment.getViewModel().refresh(true);
    }

    /**
     * Registers three callbacks with the fragment's view lifecycle as owner. The refreshing flag drives the
     * spinner, a Throwable shows a fixed connection message, and a Result either lists the records
     * or shows its error text.
     */
    private final void observeViewModel() {
        final class RefreshingCallback extends Lambda implements Function1 {
            RefreshingCallback() {
                super(1);
            }

            /**
             * Mirrors the view model's refreshing flag straight onto the spinner, which stops only
             * when false arrives.
             */
            public final void invokeTyped(boolean z) {
                ((SwipeRefreshLayout) RecordsFragment.this.findViewByIdCached(ViewIds.srlRecords)).setRefreshing(z);
            }

            @Override
            public Object invoke(Object o) {
                invokeTyped((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        final class ErrorCallback extends Lambda implements Function1 {
            ErrorCallback() {
                super(1);
            }

            /**
             * Any throwable shows the same connection message; the throwable's own text is not
             * displayed.
             */
            public final void invokeTyped(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity activity = RecordsFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String string = RecordsFragment.this.getString(com.jalvelix.mobile.R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object o) {
                invokeTyped((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        final class RecordsResultCallback extends Lambda implements Function1 {
            RecordsResultCallback() {
                super(1);
            }

            public final void invokeTyped(Result<? extends List<RecordResponse>, String> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Success goes to showRecords and Error shows its text as a toast; any other
                // Result subtype is ignored.
                if (it instanceof Result.Success) {
                    RecordsFragment.onRecordsLoaded(RecordsFragment.this, (List) ((Result.Success) it).getData());
                } else if (it instanceof Result.Error) {
                    FragmentActivity activity = RecordsFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    ToastUtils.showToast$default(activity, (String) ((Result.Error) it).getError(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object o) {
                invokeTyped((Result) o);
                return Unit.INSTANCE;
            }
        }
        // Passing the view lifecycle owner ties the three callbacks to this view, not to the
        // fragment instance, which can outlive it.
        getViewModel().observe(getViewLifecycleOwner(), new RefreshingCallback(), new ErrorCallback(), new RecordsResultCallback());
    }

    private final void showRecords(List<RecordResponse> list) {
        // An empty list returns before update, so the adapter keeps whatever the previous load
        // showed.
        if (list.isEmpty()) {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            String string = getString(com.jalvelix.mobile.R.string.no_records_in_medical_history);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_records_in_medical_history)");
            ToastUtils.showToast$default(activity, string, 0, 2, null);
            return;
        }
        GroupAdapter<GroupieViewHolder> localAdapter = this.adapter;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Record types come from the hosting activity's message store. The cast throws
        // ClassCastException if the host is not an InjectedActivity.
        localAdapter.update(ListMappersKt.recordChartItems(activity, list, ((InjectedActivity) requireActivity()).getMessageStore().getRecordTypes()));
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up by id once and keeps it in the cache until the view is destroyed.
    public View findViewByIdCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        // A miss while there is no view, or for an id absent from the layout, returns null and
        // caches nothing, so a later call can still find the view.
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.jalvelix.mobile.R.layout.fragment_records, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache after the view is destroyed keeps lookups from returning views of the
        // old hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Listeners, adapter and observers are set up before refresh is requested, so the first
        // result finds them ready.
        setupRefresh();
        setupRecyclerView();
        observeViewModel();
        getViewModel().refresh(true);
    }
}
