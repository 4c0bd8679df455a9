/*
 * Shows the archived analyses in a RecyclerView backed by a Groupie adapter, with a progress bar
 * and an empty-state card as the other two states. onViewCreated attaches the adapter and
 * subscribes to AnalyzesViewModel through three callbacks. A loading flag swaps the progress bar
 * and the list. A throwable shows a fixed connection-error toast. A Result either fills the list
 * or shows the empty card with a toast of the error text. onResume asks the view model for data
 * only while the host activity's session repository flags a reload. All view lookups go through
 * findCachedView, whose cache is emptied when the view is destroyed.
 */
package app.archive;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.profile.analyzes.AnalyzesViewModel;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class ArchiveFragment extends Fragment {
    /**
     * Created on the first getViewModel call; LazyThreadSafetyMode.NONE adds no locking, so that
     * first access should stay on one thread.
     */
    private final Lazy viewModel;
    /**
     * Maps a view id to the view found for it; findCachedView fills it, and onDestroyView empties
     * it so views of a destroyed hierarchy are never handed out for a new one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final GroupAdapter<GroupieViewHolder> adapter;

    public ArchiveFragment() {
        super();
        // The fragment serves as both the Koin component and the ViewModel store owner, with no
        // qualifier or parameters, so the view model is scoped to this fragment.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInjectFactory(this, null, new ViewModelOwnerProvider(this), null));
        adapter = new GroupAdapter<>();
    }

    private AnalyzesViewModel getViewModel() {
        return (AnalyzesViewModel) viewModel.getValue();
    }

    /**
     * Used for Result.Error: the list is emptied and the empty card shown before the error text is
     * toasted.
     */
    private final void showToast(Result.Error<String> error) {
        showEmptyView();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

        ToastUtils.showToast$default(activity, error.getError(), 0, 2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        initEmptyState();
        setupRecyclerView();
        // Subscribing last means the first emitted data reaches a RecyclerView that already has
        // its adapter.
        observeState();
    }

    /**
     * true hides the list and shows the progress bar; false does the reverse. The empty card is
     * left as it is, so a later Result decides between the list and the card.
     */
    private void handleLoading(boolean isLoading) {
        View view;
        if (isLoading) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvArchiveAnalyzes);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rvArchiveAnalyzes");
            ViewUtils.hide(recyclerView);

            ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.pbLoading);
            Intrinsics.checkNotNullExpressionValue(progressBar, "pbLoading");
            view = progressBar;
        } else {
            ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.pbLoading);
            Intrinsics.checkNotNullExpressionValue(progressBar, "pbLoading");
            ViewUtils.hide(progressBar);

            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvArchiveAnalyzes);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rvArchiveAnalyzes");
            view = recyclerView;
        }
        ViewUtils.show(view);
    }

    private void setupRecyclerView() {
        ((RecyclerView) findCachedView(ViewIds.rvArchiveAnalyzes)).setAdapter(adapter);
    }

    private void initEmptyState() {
    }

    /**
     * Runs adapter.clear() first, as showList does.
     */
    private void showEmptyView() {
        adapter.clear();

        CardView cardView = (CardView) findCachedView(ViewIds.cvEmptyView);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvEmptyView");
        ViewUtils.show(cardView);

        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvArchiveAnalyzes);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvArchiveAnalyzes");
        ViewUtils.hide(recyclerView);
    }

    /**
     * The Throwable's content is not used; every error shows the same connection message, and no
     * view is shown or hidden.
     */
    private final void showError(Throwable error) {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

        String message = getString(R.string.error_check_inet_connection);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");

        ToastUtils.showToast$default(activity, message, 0, 2, null);
    }

    /**
     * Static bridge called from the Result observer in observeState.
     */
    public static final void handleError(ArchiveFragment this_, Result.Error error) {
        this_.showToast(error);
    }

    /**
     * A null or empty list shows the empty card. Otherwise showList clears the adapter, and the
     * items are rebuilt from the reversed list, so [A, B, C] is displayed as C, B, A.
     */
    private void showAnalyses(List<AnalysisResponse> data) {
        if (data == null ? true : data.isEmpty()) {
            showEmptyView();
            return;
        }
        showList();

        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

        // The host activity must be an InjectedActivity, or the cast throws ClassCastException; it
        // supplies the analysis types used to build each item.
        itemAdapter.update(ListMappersKt.analysisItems(activity, CollectionsKt.reversed(data), ((InjectedActivity) requireActivity()).getAccountRepository().getAnalysisTypes()));
    }

    public static final void handleAnalyses(ArchiveFragment this_, List analysisResponses) {
        this_.showAnalyses(analysisResponses);
    }

    private void showList() {
        adapter.clear();

        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvArchiveAnalyzes);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvArchiveAnalyzes");
        ViewUtils.show(recyclerView);
        CardView cardView = (CardView) findCachedView(ViewIds.cvEmptyView);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvEmptyView");
        ViewUtils.hide(cardView);
    }

    /**
     * Registers the loading, error and result callbacks with this fragment passed as the first
     * argument. A Success is routed to handleAnalyses and an Error to handleError; any other
     * Result subtype is ignored.
     */
    private void observeState() {
         getViewModel().observe(this, new Function1() {
             @Override
             public Object invoke(Object obj) {
                 handleLoading((Boolean) obj);
                 return Unit.INSTANCE;
             }
         }, new Function1() {
             @Override
             public Object invoke(Object obj) {
                 showError((Throwable) obj);
                 return Unit.INSTANCE;
             }
         }, new Function1() {
             @Override
             public Object invoke(Object obj) {
                 Result<List<AnalysisResponse>, String> it = (Result<List<AnalysisResponse>, String>) obj;
                 Intrinsics.checkNotNullParameter(it, "it");

                 if (it instanceof Result.Success) {
                     handleAnalyses(ArchiveFragment.this, ((Result.Success<List<AnalysisResponse>>) it).getData());
                 } else if (it instanceof Result.Error) {
                     handleError(ArchiveFragment.this, (Result.Error<?>) it);
                 }
                 return Unit.INSTANCE;
             }
         });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared right after the request is issued, so later resumes do not fetch
        // again until something sets it back to true.
        if (((InjectedActivity) requireActivity()).getSessionRepository().isReloadNeeded()) {
            getViewModel().getAnalyzes(0);

            ((InjectedActivity) this.requireActivity()).getSessionRepository().setReloadNeeded(false);
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * A cache hit returns at once. On a miss the id is searched under the root view. null comes
     * back when there is no view yet or the id is absent, and misses are not cached, so a later
     * call retries. Callers pass the result to checkNotNullExpressionValue, which throws
     * NullPointerException on null.
     */
    public View findCachedView(int key) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(key);
        if (view == null) {
            View rootView;
            View rootView2 = this.getView();
            if (rootView2 == null) {
                rootView = null;
            } else {
                rootView = rootView2.findViewById(key);
            }
            if (rootView == null) {
                return null;
            } else {
                view = rootView;
                map.put(key, view);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_analyzes_archive, container, false);
    }
}
