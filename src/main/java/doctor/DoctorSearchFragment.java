/*
 * Shows a searchable, refreshable list of doctors backed by a Koin-provided DoctorsViewModel.
 * onViewCreated wires the list adapter, pull-to-refresh, view-model observers and search box, then
 * asks the view model to load doctors with their binds. Query text flows into the view model,
 * filtered results return through LiveData and are mapped into Groupie items, and loading and
 * error states drive the refresh spinner and toasts. Bind-state changes from the host activity's
 * chat repository also trigger a reload. Views are looked up through an id cache that is emptied
 * in onDestroyView.
 */
package doctor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.util2.ToastUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DoctorSearchFragment extends Fragment {
    /**
     * One adapter kept for the fragment's whole life; showDoctors updates its contents in place
     * instead of replacing it.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> doctorAdapter = new GroupAdapter<>();
    /**
     * Created on first access through Koin; mode NONE skips locking, which holds as long as it is
     * read on the main thread, where the lifecycle callbacks, listeners and LiveData observers
     * here run.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactorySupplier(this, null, new ViewModelOwnerSupplier(this), null));
    /**
     * Maps resource ids to views for findCachedView; it belongs to the current view hierarchy and
     * is cleared in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Static accessor that lets the anonymous search listener reach the private view-model getter.
     */
    public static final DoctorsViewModel getViewModelOf(DoctorSearchFragment doctorsFragment) {
        return doctorsFragment.getViewModel();
    }

    private final DoctorsViewModel getViewModel() {
        return (DoctorsViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Shows the error message carried by a failed filtered-doctors result as a toast on the host
     * activity.
     */
    private final void showToast(Result.Error<String> state) {
        FragmentActivity activityCompatRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activityCompatRequireActivity, "requireActivity()");
        ToastUtils.showToast$default(activityCompatRequireActivity, state.getError(), 0, 2, null);
    }

    /**
     * Attaches the shared adapter and makes the filter card open the doctor filter screen from the
     * host activity.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(ViewIds.rvDoctors)).setAdapter(this.doctorAdapter);
        ((CardView) findCachedView(ViewIds.cvDoctorFilter)).setOnClickListener(view -> setupRecyclerView$lambda$1(this, view));
    }

    private static final void setupRecyclerView$lambda$1(DoctorSearchFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activityCompatRequireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activityCompatRequireActivity, "requireActivity()");
        NavigationKt.openDoctorFilter(activityCompatRequireActivity);
    }

    /**
     * Both typing and submitting push the full query text into the view model, so filtering
     * follows each keystroke; returning true marks the event as handled by this listener.
     */
    private final void setupSearchView() {
        ((SearchView) findCachedView(ViewIds.svDoctors)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                DoctorSearchFragment.getViewModelOf(DoctorSearchFragment.this).setSearchQuery(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                DoctorSearchFragment.getViewModelOf(DoctorSearchFragment.this).setSearchQuery(query);
                return true;
            }
        });
    }

    /**
     * Pull-to-refresh reloads doctors and binds; the spinner is switched off by the loading
     * callback in observeViewModel, not here.
     */
    private final void setupRefresh() {
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlDoctors)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlDoctors)).setOnRefreshListener(() -> setupRefresh$lambda$3(this));
    }

    private static final void setupRefresh$lambda$3(DoctorSearchFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().loadDoctorsWithBinds();
    }

    private final void observeViewModel() {
        // Registers three callbacks on the base view model: loading toggles the refresh spinner,
        // any Throwable shows a generic connection-error toast, and results are ignored because
        // the filtered list arrives through getFilteredDoctors instead.
        BaseViewModel baseViewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        baseViewModel.observe(viewLifecycleOwner, new Function1<Boolean, Unit>() {
            public final void invoke(boolean isLoading) {
                ((SwipeRefreshLayout) DoctorSearchFragment.this.findCachedView(ViewIds.srlDoctors)).setRefreshing(isLoading);
            }

            @Override
            public Unit invoke(Boolean bool) {
                invoke(bool.booleanValue());
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            public final void onError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity activityCompatRequireActivity = DoctorSearchFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activityCompatRequireActivity, "requireActivity()");
                String string = DoctorSearchFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activityCompatRequireActivity, string, 0, 2, null);
            }

            @Override
            public Unit invoke(Throwable th) {
                onError(th);
                return Unit.INSTANCE;
            }
        }, IgnoreResultCallback.INSTANCE);
        // Observers are tied to the view lifecycle owner, so they stop with the view and are not
        // duplicated when the view is recreated.
        getViewModel().getFilteredDoctors().observe(getViewLifecycleOwner(), state -> observeViewModel$lambda$4(this, state));
        ((InjectedActivity) requireActivity()).getChatRepository().getBindState().observe(getViewLifecycleOwner(), response -> observeViewModel$lambda$5(this, response));
        ((InjectedActivity) requireActivity()).getChatRepository().getBindStateSecondary().observe(getViewLifecycleOwner(), response -> observeViewModel$lambda$6(this, response));
    }

    /**
     * Success replaces the list, Error shows its message, and any other Result state is ignored.
     */
    private static final void observeViewModel$lambda$4(DoctorSearchFragment this$0, Result state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (state instanceof Result.Success) {
            this$0.showDoctors((List) ((Result.Success) state).getData());
        } else if (state instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(state, "it");
            this$0.showToast((Result.Error) state);
        }
    }

    private static final void observeViewModel$lambda$5(DoctorSearchFragment this$0, BindResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().loadDoctorsWithBinds();
    }

    private static final void observeViewModel$lambda$6(DoctorSearchFragment this$0, BindResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().loadDoctorsWithBinds();
    }

    /**
     * Maps doctors to Groupie items through doctorSpecialistItems with the activity as context,
     * and update diffs them against the rows already shown.
     */
    private final void showDoctors(List<Doctor> doctors) {
        GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> itemAdapter = this.doctorAdapter;
        FragmentActivity activityCompatRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activityCompatRequireActivity, "requireActivity()");
        itemAdapter.update(ListMappersKt.doctorSpecialistItems(activityCompatRequireActivity, doctors));
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or finds it under the current root view and caches it;
     * returns null when the fragment has no view yet or the id is absent, and misses are not
     * cached, so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_search_doctor, container, false);
    }

    /**
     * Clearing the cache after the view is destroyed keeps findCachedView from returning views of
     * a discarded hierarchy once a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefresh();
        observeViewModel();
        setupSearchView();
        // The initial load runs last, after the adapter, refresh, observers and search listener
        // are in place.
        getViewModel().loadDoctorsWithBinds();
    }

    /**
     * No-op result callback for BaseViewModel.observe; it only checks its argument for null.
     */
    static final class IgnoreResultCallback extends Lambda implements Function1 {
        public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

        IgnoreResultCallback() {
            super(1);
        }

        public final void invoke(Result<? extends List<Doctor>, String> it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }

        @Override
        public Object invoke(Object result) {
            invoke((Result) result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Function0 passed to LazyKt.lazy: on first access it asks Koin for a DoctorsViewModel bound
     * to the owner from $owner, with the qualifier and parameters given at construction, here both
     * null.
     */
    public static final class ViewModelFactorySupplier extends Lambda implements Function0 {
        final ComponentCallbacks $this_viewModel;
        final org.koin.core.qualifier.Qualifier $qualifier;
        final Function0 $owner;
        final Function0 $parameters;

        public ViewModelFactorySupplier(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 owner, Function0 parameters) {
            super(0);
            this.$this_viewModel = componentCallbacks;
            this.$qualifier = qualifier;
            this.$owner = owner;
            this.$parameters = parameters;
        }

        @Override
        public final ViewModel invoke() {
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this.$this_viewModel, this.$qualifier, Reflection.getOrCreateKotlinClass(DoctorsViewModel.class), this.$owner, this.$parameters);
        }
    }

    /**
     * Builds the Koin ViewModelOwner from the fragment, using it as ViewModelStoreOwner and, when
     * it also implements SavedStateRegistryOwner, as the saved-state owner; otherwise null is
     * passed for the latter.
     */
    public static final class ViewModelOwnerSupplier extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
        final ComponentCallbacks $this_viewModel;

        public ViewModelOwnerSupplier(ComponentCallbacks componentCallbacks) {
            super(0);
            this.$this_viewModel = componentCallbacks;
        }

        @Override
        public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
            ComponentCallbacks componentCallbacks = this.$this_viewModel;
            return companion.from((ViewModelStoreOwner) componentCallbacks, componentCallbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) componentCallbacks : null);
        }
    }
}
