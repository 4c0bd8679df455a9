/*
 * Shows procedure types in a searchable, pull-to-refresh list and opens a procedure's overview
 * when a row is tapped. onViewCreated wires up the list, the refresh gesture, the view model
 * observers and the search box, then starts the first fetch. Search text goes to the view model,
 * and filtered results come back through its getFilteredProcedures LiveData into handleState. The
 * view model is obtained lazily through Koin, and views are looked up through a per-view cache
 * that is emptied when the view is destroyed.
 */
package app.procedures;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.Result;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProcedureTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProcedureTypeResponseKt;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ProcedureTask;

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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import taskitems.ProcedureTaskItem;

public final class UsefulProcedureFragment extends Fragment {
    /**
     * Created once per fragment and set on each new RecyclerView, so it outlives the fragment's
     * views.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * NONE skips locking, so the first getViewModel call must come from a single thread, here the
     * main thread via lifecycle callbacks.
     */
    private final Lazy viewModel$delegate;
    /**
     * Holds views found by getCachedView, keyed by id; its entries belong to one view hierarchy,
     * which is why onDestroyView clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Result callback that does nothing, because list results are handled through
     * getFilteredProcedures instead. It holds no state, so one shared instance is enough.
     */
    static final class EmptyResultObserver extends Lambda implements Function1 {
        public static final EmptyResultObserver instance = new EmptyResultObserver();

        EmptyResultObserver() {
            super(1);
        }

        public final void consume(Result<? extends List<ProcedureTypeResponse>, String> it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object p1) {
            consume((Result) p1);
            return Unit.INSTANCE;
        }
    }

    final class ErrorObserver extends Lambda implements Function1 {
        ErrorObserver() {
            super(1);
        }

        /**
         * Shows a fixed check-your-connection toast for any Throwable and ignores the exception's
         * own message.
         */
        public final void showError(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            FragmentActivity fragmentActivityRequireActivity = UsefulProcedureFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
            String string = UsefulProcedureFragment.this.getString(R.string.error_check_inet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
            ToastUtils.showToast$default(fragmentActivityRequireActivity, string, 0, 2, null);
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object p1) {
            showError((Throwable) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Drives the swipe spinner from Boolean values the view model emits; onRefresh never clears
     * the spinner itself, so this is the only place it stops.
     */
    final class RefreshingObserver extends Lambda implements Function1 {
        RefreshingObserver() {
            super(1);
        }

        public final void setRefreshing(boolean value) {
            ((SwipeRefreshLayout) UsefulProcedureFragment.this.getCachedView(ViewIds.swipeRefresh)).setRefreshing(value);
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object p1) {
            setRefreshing(((Boolean) p1).booleanValue());
            return Unit.INSTANCE;
        }
    }

    final class ProcedureClickHandler extends Lambda implements Function1 {
        ProcedureClickHandler() {
            super(1);
        }

        /**
         * Opens the overview screen for the tapped task from the host activity; requireActivity
         * throws if the fragment is no longer attached.
         */
        public final void handleProcedureClick(ProcedureTask procedureTask) {
            Intrinsics.checkNotNullParameter(procedureTask, "procedure");
            FragmentActivity fragmentActivityRequireActivity = UsefulProcedureFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
            NavigationKt.openProcedureOverview(fragmentActivityRequireActivity, procedureTask);
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object p1) {
            handleProcedureClick((ProcedureTask) p1);
            return Unit.INSTANCE;
        }
    }

    public UsefulProcedureFragment() {
        final UsefulProcedureFragment usefulProcedureFragment = this;
        // No qualifier and no parameters are passed; the owner factory supplies this fragment as
        // the view model store owner.
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreProvider(usefulProcedureFragment, null, new ViewModelOwnerFactory(usefulProcedureFragment), null));
        this.adapter = new GroupAdapter<>();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks a view up by id once and keeps it for later calls
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        // A cached hit skips findViewById. A miss that finds nothing is not stored, so a later
        // call made once the view exists can still succeed.
        if (view != null) {
            return view;
        }
        // getView is null before onCreateView returns and after the view is destroyed, and the
        // method then returns null.
        View view2 = getView();
        if (view2 == null || (view = view2.findViewById(i)) == null) {
            return null;
        }
        map.put(Integer.valueOf(i), view);
        return view;
    }

    private final void handleState(Result<? extends List<ProcedureTypeResponse>, String> it) {
        // Success fills the list and Error shows its message; any other Result kind leaves the
        // screen unchanged.
        if (it instanceof Result.Success) {
            submitProcedureTypes((List) ((Result.Success) it).getData());
        } else if (it instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            showError((Result.Error) it);
        }
    }

    private final void observeViewModel() {
        // Hands the spinner, exception and result callbacks to the view model, scoped to the
        // view's lifecycle owner.
        getViewModel().observe(getViewLifecycleOwner(), new RefreshingObserver(), new ErrorObserver(), EmptyResultObserver.instance);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // avoids stacking observers when the view is recreated.
        getViewModel().getFilteredProcedures().observe(getViewLifecycleOwner(), it -> onStateChanged(this, it));
    }

    private static final void onStateChanged(UsefulProcedureFragment this$0, Result it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Forwards each filtered result to handleState.
        this$0.handleState(it);
    }

    private static final void onFilterClicked(UsefulProcedureFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity fragmentActivityRequireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
        // Opens the filter screen from the host activity.
        NavigationKt.openUsefulProcedureFilter(fragmentActivityRequireActivity);
    }

    private static final void onRefresh(UsefulProcedureFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Asks for a fresh fetch; the spinner started by the pull is turned off by
        // RefreshingObserver, not here.
        this$0.getViewModel().fetchProcedures();
    }

    /**
     * The filter card is hidden on downward scrolls and shown again on upward scrolls.
     */
    private final void setupProcedureList() {
        ((RecyclerView) getCachedView(ViewIds.rvProcedures)).setAdapter(this.adapter);
        ((RecyclerView) getCachedView(ViewIds.rvProcedures)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Any downward scroll hides the card. An upward scroll shows it again only if it
                // is not VISIBLE (0). A dy of 0 does nothing.
                if (dy > 0) {
                    CardView cvFilter = (CardView) UsefulProcedureFragment.this.getCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(cvFilter, "cvFilter");
                    ViewUtils.hide(cvFilter);
                } else if (dy < 0 && ((CardView) UsefulProcedureFragment.this.getCachedView(ViewIds.cvFilter)).getVisibility() != 0) {
                    ((CardView) UsefulProcedureFragment.this.getCachedView(ViewIds.cvFilter)).setVisibility(View.VISIBLE);
                }
            }
        });
        ((CardView) getCachedView(ViewIds.cvFilter)).setOnClickListener(view -> onFilterClicked(this, view));
    }

    /**
     * A pull gesture calls onRefresh, which re-fetches through the view model.
     */
    private final void setupRefresh() {
        ((SwipeRefreshLayout) getCachedView(ViewIds.swipeRefresh)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) getCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(() -> onRefresh(this));
    }

    /**
     * Typing and submitting both send the whole text to the view model. Returning true tells
     * SearchView the event is handled, so it takes no default action.
     */
    private final void setupSearch() {
        ((SearchView) getCachedView(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                UsefulProcedureFragment.this.getViewModel().setFilterText(newText);
                return true;
            }

            @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                UsefulProcedureFragment.this.getViewModel().setFilterText(query);
                return true;
            }
        });
    }

    private final void submitProcedureTypes(List<ProcedureTypeResponse> procedureTypes) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
        // Sized from the incoming list, so a single allocation holds every row.
        Collection collectionArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(procedureTypes, 10));
        Iterator<ProcedureTypeResponse> it = procedureTypes.iterator();
        while (it.hasNext()) {
            // Each response is converted to a ProcedureTask and wrapped in a row with its own
            // click handler.
            collectionArrayList.add(new ProcedureTaskItem(ProcedureTypeResponseKt.toProcedureTask(it.next()), new ProcedureClickHandler()));
        }
        // update replaces the adapter's contents with this list, so an empty list clears the
        // screen.
        itemAdapter.update(collectionArrayList);
    }

    private final UsefulProcedureViewModel getViewModel() {
        // The first call builds the view model through ViewModelStoreProvider; later calls return
        // that same instance.
        return (UsefulProcedureViewModel) this.viewModel$delegate.getValue();
    }

    private final void showError(Result.Error<String> it) {
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
        // Shows the error string carried in the Result as a toast.
        ToastUtils.showToast$default(fragmentActivityRequireActivity, it.getError(), 0, 2, null);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_useful_procedure, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so that views from the destroyed hierarchy are never returned once a
        // new view is created.
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Setup runs before observation and the fetch, so results and spinner updates reach views
        // that already have their adapter and listeners.
        setupProcedureList();
        setupRefresh();
        observeViewModel();
        setupSearch();
        // Starts a load for every new view, including when the view is recreated.
        getViewModel().fetchProcedures();
    }

    // Builds the view model owner from the fragment and, when present, its saved state registry
    public static final class ViewModelOwnerFactory extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
        /**
         * The fragment passed in; it is cast to ViewModelStoreOwner, so it must implement that
         * interface.
         */
        final ComponentCallbacks callbacks;

        public ViewModelOwnerFactory(ComponentCallbacks componentCallbacks) {
            super(0);
            this.callbacks = componentCallbacks;
        }

        @Override // kotlin.jvm.functions.Function0
        public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
            ComponentCallbacks componentCallbacks = this.callbacks;
            // A fragment is also a SavedStateRegistryOwner, so here it is passed as both the store
            // owner and the registry owner.
            return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
        }
    }

    /**
     * Lazily supplies UsefulProcedureViewModel by handing the stored callbacks, qualifier, owner
     * producer and parameters to org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.a, then casting the result to ViewModel.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        final ComponentCallbacks callbacks;
        final org.koin.core.qualifier.Qualifier qualifier;
        final Function0 ownerProducer;
        final Function0 parameters;

        public ViewModelStoreProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 callback, Function0 callback2) {
            super(0);
            this.callbacks = componentCallbacks;
            this.qualifier = qualifier;
            this.ownerProducer = callback;
            this.parameters = callback2;
        }

        @Override // kotlin.jvm.functions.Function0
        public final ViewModel invoke() {
            ComponentCallbacks componentCallbacks = this.callbacks;
            org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
            Function0 callback = this.ownerProducer;
            Function0 callback2 = this.parameters;
            // Resolves the view model by its Kotlin class through Koin, using the owner that
            // ownerProducer supplies.
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(componentCallbacks, qualifier, Reflection.getOrCreateKotlinClass(UsefulProcedureViewModel.class), callback, callback2);
        }
    }
}
