/*
 * A Koin view model, created lazily on first use, loads the doctor's binds. onViewCreated attaches
 * the Groupie adapter, the swipe-to-refresh action and the observers, and onResume starts a load.
 * Results are filtered to binds that have a patient and mapped to rows through patientItems, with
 * tvEmpty shown when none remain. Views are reached through findCachedView, whose cache lives only
 * as long as the fragment's view.
 */
package patientspage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.ui.patient.PatientsSearchViewModel;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Page 0 of the doctor's patients: every bind that has a patient, its row marked invited, declined
 * or accepted; a tap opens the patient's card. It reloads when shown and when a bind is made, accepted or declined elsewhere.
 */
public final class PatientsPageFragment extends Fragment {
    /**
     * Id-to-view cache behind findCachedView; onDestroyView clears it so views from an old layout
     * are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel;
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();

    public PatientsPageFragment() {
        // This fragment is the store owner, so the view model is scoped to the fragment rather
        // than to its activity.
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        // LazyThreadSafetyMode.NONE does no locking, so the first getViewModel call must come from
        // a single thread; here that is the main thread.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(PatientsSearchViewModel.class), ownerFactory, null));
    }

    private PatientsSearchViewModel getViewModel() {
        return (PatientsSearchViewModel) this.viewModel.getValue();
    }

    private void showPatients(List<BindResponse> binds) {
        List<BindResponse> patients = new ArrayList<>();
        for (BindResponse bind : binds) {
            if (bind.getPatient() != null) {
                patients.add(bind);
            }
        }
        // For example, three binds with one lacking a patient give two rows and hide tvEmpty;
        // binds that all lack a patient show it.
        findCachedView(ViewIds.tvEmpty).setVisibility(patients.isEmpty() ? View.VISIBLE : View.GONE);
        // update diffs the new rows against the current ones instead of clearing the list.
        this.adapter.update(ListMappersKt.patientItems(requireActivity(), patients));
    }

    private void observeViewModel() {
        // All three callbacks are tied to the view's lifecycle and stop after onDestroyView.
        getViewModel().observe(getViewLifecycleOwner(), loading -> {
            ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefresh)).setRefreshing(loading);
            return Unit.INSTANCE;
        }, throwable -> {
            // A thrown failure shows a fixed connection-error text, while a Result.Error shows the
            // error string it carries.
            ToastUtils.showToast$default(requireActivity(), getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> {
            if (result instanceof Result.Success) {
                showPatients((List<BindResponse>) ((Result.Success) result).getData());
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(requireActivity(), (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
        // The host must be an InjectedActivity, or this cast throws ClassCastException.
        InjectedActivity activity = (InjectedActivity) requireActivity();
        // Any new value on either bind state reloads the list; the value itself is not read.
        activity.getChatRepository().getBindState().observe(getViewLifecycleOwner(), bind -> getViewModel().fetchPatientsBinds());
        activity.getChatRepository().getBindStateSecondary().observe(getViewLifecycleOwner(), bind -> getViewModel().fetchPatientsBinds());
    }

    /** Looks a view up in the fragment's view once; nothing is found before onCreateView. */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        // A miss returns null and is not cached, so the search is retried on the next call.
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_patients_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((RecyclerView) findCachedView(ViewIds.rvPatients)).setAdapter(this.adapter);
        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(() -> getViewModel().fetchPatientsBinds());
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, the first included, so the list loads without a swipe and refreshes
        // on return to the screen.
        getViewModel().fetchPatientsBinds();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }
}
