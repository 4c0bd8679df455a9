/*
 * Screen that lists patient binds with a search box and pull-to-refresh. The
 * PatientsSearchViewModel is resolved lazily through Koin on first access; onViewCreated wires the
 * list adapter, refresh and observers before the search listener, then asks the view model to
 * fetch binds. Search text goes to the view model, filtered results come back as Results that
 * either replace the adapter's items or show an error toast, and bind-state updates from the host
 * activity's chat repository trigger a new fetch. Views are looked up through a per-view cache
 * that is emptied when the view is destroyed.
 */
package app.ui.patient;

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

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 *   搜索 patient_search
 *
 *   for patient search viewmodel, get bind
 */
public final class SearchPatientFragment extends Fragment {
    /**
     * Views found by id in the current layout; must be cleared with the view, or lookups would
     * return views of a destroyed layout.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private final Lazy viewModel$delegate;
    private final GroupAdapter<GroupieViewHolder> adapter;

    public SearchPatientFragment() {
        super();
        // NONE gives an unsynchronised lazy, so the view model must first be read on one thread,
        // here the main thread through lifecycle callbacks.
        Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ViewModelCreator(this, null, new ViewModelOwnerProvider(this), null));
        this.viewModel$delegate = viewModelLazy;
        this.adapter = new GroupAdapter<>();
    }

    /**
     * Static accessor the anonymous search listener uses to reach the private getter.
     */
    public static final PatientsSearchViewModel viewModelOf(SearchPatientFragment fragment) {
        return fragment.getViewModel();
    }

    private final PatientsSearchViewModel getViewModel() {
        // The first call runs ViewModelCreator; later calls return that same instance.
        return (PatientsSearchViewModel) viewModel$delegate.getValue();
    }

    private final void showError(Result.Error<String> error) {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ToastUtils.showToast$default(activity, error.getError(), 0, 2, null);
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvPatients);
        recyclerView.setAdapter(adapter);
    }

    private final void setupSearch() {
        ((SearchView) findCachedView(ViewIds.svPatients)).setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Intrinsics.checkNotNullParameter(newText, "newText");
                        // Every keystroke updates the search text; submitting sends the same
                        // value, and returning true marks both events as handled by this listener.
                        viewModelOf(SearchPatientFragment.this).setSearchText(newText);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        Intrinsics.checkNotNullParameter(query, "query");
                        viewModelOf(SearchPatientFragment.this).setSearchText(query);
                        return true;
                    }
                }
        );
    }

    /**
     * A swipe refetches all binds rather than re-filtering; the spinner is then driven by the
     * loading observer registered below.
     */
    private final void setupRefresh() {
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlPatients)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlPatients)).setOnRefreshListener(() -> refreshData(this));
    }

    private static final void refreshData(SearchPatientFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().fetchPatientsBinds();
    }

    private final void observeViewModel() {
        BaseViewModel viewModel = getViewModel();
        // Observers are tied to the view's lifecycle owner, so they stop with the view instead of
        // living as long as the fragment.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");

        // toggles the refresh indicator with the loading state
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            public final void onLoading(boolean loading) {
                ((SwipeRefreshLayout) findCachedView(ViewIds.srlPatients)).setRefreshing(loading);
            }

            @Override
            public Object invoke(Object o) {
                onLoading((Boolean) o);
                return Unit.INSTANCE;
            }
        }

        // shows a connection error toast
        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            public final void onError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String string = getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return Unit.INSTANCE;
            }
        }

        // Registers the loading, error and result callbacks; results are ignored here, and the
        // list is drawn from getFilteredBinds instead.
        viewModel.observe(viewLifecycleOwner,
                new LoadingObserver(),
                new ErrorObserver(),
                NoOpResultObserver.instance
        );

        getViewModel().getFilteredBinds().observe(getViewLifecycleOwner(),
                state -> SearchPatientFragment.handleState(SearchPatientFragment.this, state)
        );

        // The host activity must be an InjectedActivity or this cast throws; both bind-state
        // streams of its chat repository simply trigger a refetch.
        InjectedActivity activity = (InjectedActivity) requireActivity();
        activity.getChatRepository()
                .getBindState()
                .observe(getViewLifecycleOwner(),
                        patientBind -> SearchPatientFragment.onAcceptedResponse(SearchPatientFragment.this, patientBind)
                );

        activity.getChatRepository()
                .getBindStateSecondary()
                .observe(getViewLifecycleOwner(),
                        patientBind -> SearchPatientFragment.onDeclinedResponse(SearchPatientFragment.this, patientBind)
                );
    }

    private static final void handleState(SearchPatientFragment this$0, Result it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Success replaces the list, Error shows its text as a toast, and any other Result is
        // ignored.
        if (it instanceof Result.Success) {
            this$0.showPatients((List<BindResponse>) ((Result.Success) it).getData());
        } else if (it instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            this$0.showError((Result.Error<String>) it);
        }
    }

    /**
     *   当获得了出现病人响应时，进行刷新，重新获取
     */
    private static final void onAcceptedResponse(SearchPatientFragment this$0, BindResponse response) {
        // The received bind is not used; the whole list is fetched again, and onDeclinedResponse
        // does the same for the secondary stream.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().fetchPatientsBinds();
    }

    private static final void onDeclinedResponse(SearchPatientFragment fragment, BindResponse bindResponse) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().fetchPatientsBinds();
    }

    private final void showPatients(List<BindResponse> patients) {
        GroupAdapter<GroupieViewHolder> itemAdapter = adapter;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Items are built with the activity as context, and the adapter's update replaces the
        // whole item set, with Groupie diffing it against the current one.
        itemAdapter.update(ListMappersKt.patientItems(requireActivity, patients));
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up in the fragment's current view; a missing view or id
     * gives null and nothing is cached, so the next call looks again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(id) : null;
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_search_patient, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references to the destroyed layout, since the fragment itself may
        // outlive its view.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefresh();
        observeViewModel();
        setupSearch();

        // The initial fetch comes last, so the observers above are already registered when results
        // arrive.
        getViewModel().fetchPatientsBinds();
    }
}
