/*
 * Shows a patient's consultation notes in a swipe-to-refresh list. In onViewCreated it sets up the
 * refresh layout, attaches the Groupie adapter to the RecyclerView, subscribes to the view model,
 * then requests consultations for the id taken from the host activity's chat settings; a swipe
 * repeats that request. A successful result is mapped to note items that replace the adapter's
 * contents, while an empty list or an error is reported with a toast. View lookups are cached in
 * viewCache, which onDestroyView clears so a recreated view never gets views from the old
 * hierarchy.
 */
package consultations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.network2.PatientDetailViewModel;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.Unit;

public final class ConsultationsFragment extends Fragment {
    /**
     * Maps a view id to its View in the current view hierarchy; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Lives as long as the fragment rather than its view, so the same adapter instance is attached
     * to each recreated RecyclerView.
     */
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter();
    private final Lazy viewModel$delegate;

    public ConsultationsFragment() {
        StoreOwnerProvider ownerProvider = new StoreOwnerProvider(this);
        // The view model is resolved through ViewModelCreator on the first getValue call, with
        // this fragment as store owner and no qualifier or extras; NONE means the lazy does no
        // locking.
        this.viewModel$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelCreator(this, null, ownerProvider, null));
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Returns the view with the given id, caching lookups until the view is destroyed.
    public View findCachedView(int i) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(i));
        if (view2 == null) {
            View view_ = getView();
            if (view_ != null) {
                view = view_.findViewById(i);
            } else {
                view = null;
            }
            // A miss (no view yet, or the id is not in the layout) is returned without being
            // cached, so a later call looks it up again.
            if (view == null) {
                return view;
            }
            map.put(Integer.valueOf(i), view);
            return view;
        }
        return view2;
    }

    private final PatientDetailViewModel getViewModel() {
        return (PatientDetailViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Must run while the view exists; otherwise the lookup returns null and the cast call throws.
     */
    private final void initRecyclerView() {
        ((RecyclerView) findCachedView(ViewIds.rvConsultations)).setAdapter(this.adapter);
    }

    /**
     * Issues the same request as onViewCreated; the host activity must be an InjectedActivity or
     * the cast throws.
     */
    private static final void onRefresh(ConsultationsFragment consultationsFragment) {
        PatientDetailViewModel viewModel = consultationsFragment.getViewModel();
        InjectedActivity injectedActivity = (InjectedActivity) consultationsFragment.requireActivity();
        viewModel.getPatientConsultations(injectedActivity.getChatSettings().getId());
    }

    private final void setupRefresh() {
        // Both calls below look up the same id, so the second one is served from viewCache.
        int swipeRefreshId = ViewIds.srlConsultations;
        ((SwipeRefreshLayout) findCachedView(swipeRefreshId)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(swipeRefreshId)).setOnRefreshListener(() -> ConsultationsFragment.onRefresh(this));
    }

    private final void observeViewModel() {
        // The first callback's Boolean drives the refresh spinner, the second shows the generic
        // connection toast, and ResultCallbackInstance, passed for the third, does nothing with
        // its value.
        getViewModel().observe(getViewLifecycleOwner(), loading -> {
            setRefreshing((Boolean) loading);
            return Unit.INSTANCE;
        }, error -> {
            showConnectionError();
            return Unit.INSTANCE;
        }, ResultCallbackInstance.INSTANCE);
        // The view lifecycle owner is passed here, and this runs again on every
        // onViewCreated.
        getViewModel().getConsultations().observe(getViewLifecycleOwner(), result -> ConsultationsFragment.handleState(this, result));
    }

    /**
     * A Success carries the list of notes and an Error carries a String shown as a toast; any
     * other Result is ignored.
     */
    private static final void handleState(ConsultationsFragment consultationsFragment, Result result) {
        if (result instanceof Result.Success) {
            consultationsFragment.showConsultations((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            FragmentActivity activity = consultationsFragment.requireActivity();
            ToastUtils.showToast$default(activity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    private final void showConsultations(List<DoctorNoteResponse> list) {
        // On an empty list the adapter is left untouched, so any rows from an earlier load stay on
        // screen under the toast.
        if (list.isEmpty()) {
            FragmentActivity activity = requireActivity();
            String string = getString(R.string.no_consultations_with_doctor);
            ToastUtils.showToast$default(activity, string, 0, 2, null);
            return;
        }
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
        FragmentActivity activity = requireActivity();
        // GroupAdapter.update diffs the new items against the current groups rather than clearing
        // and re-adding them.
        itemAdapter.update(ListMappersKt.doctorNoteItems(activity, list));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_consultations, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are configured before the observers are registered because the loading and
        // result callbacks use the refresh layout and the adapter.
        setupRefresh();
        initRecyclerView();
        observeViewModel();
        PatientDetailViewModel viewModel = getViewModel();
        InjectedActivity injectedActivity = (InjectedActivity) requireActivity();
        viewModel.getPatientConsultations(injectedActivity.getChatSettings().getId());
    }

    /**
     * Also stops the spinner that a swipe started, once the loading flag turns false.
     */
    private void setRefreshing(boolean z) {
        ((SwipeRefreshLayout) findCachedView(ViewIds.srlConsultations)).setRefreshing(z);
    }

    /**
     * The message is fixed and does not depend on what the error contained.
     */
    private void showConnectionError() {
        FragmentActivity activity = requireActivity();
        String string = getString(R.string.error_check_inet_connection);
        ToastUtils.showToast$default(activity, string, 0, 2, null);
    }

}
