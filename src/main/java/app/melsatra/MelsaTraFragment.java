/*
 * Shows a searchable, pull-to-refresh list of exercise types backed by MelsaTraViewModel, which
 * Koin resolves on first use through ViewModelCreator and ScopeSupplier. onViewCreated wires the
 * list, the refresh gesture, the observers and the search box, then asks the view model to
 * refresh. Results arrive through the view model's state. A success list is mapped to
 * ExerciseTaskItem rows and pushed into one GroupAdapter, and an error is shown as a toast. Views
 * are looked up by id through findCachedView, whose cache lives in viewCache and is emptied when
 * the view is destroyed.
 */
package app.melsatra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.Result;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponseKt;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.NavigationKt;

import taskitems.ExerciseTaskItem;

import app.util2.ToastUtils;
import app.util2.ViewUtils;

public final class MelsaTraFragment extends Fragment {
    static {
        new Companion(null);
    }

    /**
     * Id-to-view cache that findCachedView fills on demand. It holds views of the current
     * hierarchy only and is cleared in onDestroyView, so a recreated view does not get references
     * to the old one.
     */
    public Map<Integer, View> viewCache;
    /**
     * One adapter for the fragment's whole lifetime. setupRecycler attaches it to the list on each
     * view creation, and showExercises replaces its contents.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * A lazy with LazyThreadSafetyMode.NONE does no locking, so it relies on every read happening
     * on one thread; the reads here come from lifecycle callbacks and view listeners.
     */
    private final Lazy viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MelsaTraFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        final ScopeSupplier scopeSupplier = new ScopeSupplier(this);
        // Nothing is resolved here; Koin is only queried when getViewModel first reads the lazy
        // value.
        this.viewModel = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new ViewModelCreator(this, null, scopeSupplier, null)
        );
        this.adapter = new GroupAdapter<>();
    }

    /**
     * Static accessor so the anonymous listener classes below can reach the private getViewModel.
     */
    public static final MelsaTraViewModel viewModelOf(MelsaTraFragment melsaTraFragment) {
        return melsaTraFragment.getViewModel();
    }

    private final MelsaTraViewModel getViewModel() {
        return (MelsaTraViewModel) this.viewModel.getValue();
    }

    /**
     * Toasts the error's text unchanged, using the host activity as context; requireActivity
     * throws IllegalStateException if the fragment is not attached.
     */
    private final void showMessage(Result.Error<String> error) {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ToastUtils.showToast$default(requireActivity, error.getError(), 0, 2, null);
    }

    private final void setupRecycler() {
        // Attaches the shared adapter and makes the filter card hide while the list moves and
        // reappear when it settles.
        int i = ViewIds.rvUsefulExercises;
        ((RecyclerView) findCachedView(i)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // 0 is RecyclerView.SCROLL_STATE_IDLE: once scrolling stops, the filter card is
                // shown again whichever way the list moved.
                if (i == 0) {
                    CardView cardView = (CardView) MelsaTraFragment.this.findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(cardView, "cvFilter");
                    ViewUtils.show(cardView);
                }
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // A positive dy is a downward scroll and always hides the card; an upward scroll
                // hides it only while it is VISIBLE (0). Example: dy = 12 hides it, dy = -5 with
                // the card visible hides it, and the idle callback above then shows it again.
                if (i2 > 0 || (i2 < 0 && ((CardView) MelsaTraFragment.this.findCachedView(ViewIds.cvFilter)).getVisibility() == 0)) {
                    CardView cardView = (CardView) MelsaTraFragment.this.findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(cardView, "cvFilter");
                    ViewUtils.hide(cardView);
                }
            }
        });
        CardView cardView = (CardView) findCachedView(ViewIds.cvFilter);
        final MelsaTraFragment melsaTraFragment = this;
        // Tapping the filter card opens the filter screen from the host activity.
        cardView.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(melsaTraFragment, "this$0");
            FragmentActivity requireActivity = melsaTraFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            NavigationKt.openMelsaTraFilter(requireActivity);
        });
    }

    /**
     * Change and submit both forward the text to search and return true to mark the event handled,
     * so a search runs on every keystroke as well as on submit.
     */
    private final void setupSearch() {
        ((SearchView) findCachedView(ViewIds.svUsefulExercises)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String str) {
                Intrinsics.checkNotNullParameter(str, "newText");
                MelsaTraFragment.viewModelOf(MelsaTraFragment.this).search(str);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                Intrinsics.checkNotNullParameter(str, "query");
                MelsaTraFragment.viewModelOf(MelsaTraFragment.this).search(str);
                return true;
            }
        });
    }

    /**
     * The gesture only calls refresh; the spinner's state is then set by RefreshingHandler from
     * the view model's boolean, not by this listener.
     */
    private final void setupRefresh() {
        int i = ViewIds.srlUsefulExercises;
        ((SwipeRefreshLayout) findCachedView(i)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedView(i)).setOnRefreshListener(() -> {
            MelsaTraFragment.onRefresh(MelsaTraFragment.this);
        });
    }

    private static final void onRefresh(MelsaTraFragment melsaTraFragment) {
        Intrinsics.checkNotNullParameter(melsaTraFragment, "this$0");
        melsaTraFragment.getViewModel().refresh();
    }

    private final void observeState() {
        // Copies the view model's loading boolean onto the SwipeRefreshLayout spinner.
        final class RefreshingHandler extends Lambda implements Function1 {
            RefreshingHandler() {
                super(1);
            }

            public final void accept(boolean z) {
                ((SwipeRefreshLayout) MelsaTraFragment.this.findCachedView(ViewIds.srlUsefulExercises)).setRefreshing(z);
            }

            @Override
            public Object invoke(Object obj) {
                accept((Boolean) obj);
                return Unit.INSTANCE;
            }
        }
        // Any throwable produces the same connectivity message; the throwable's own text is never
        // shown.
        final class ErrorHandler extends Lambda implements Function1 {
            ErrorHandler() {
                super(1);
            }

            public final void accept(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "it");
                FragmentActivity requireActivity = MelsaTraFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                String string = MelsaTraFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(requireActivity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object obj) {
                accept((Throwable) obj);
                return Unit.INSTANCE;
            }
        }
        // The last handler, EmptyResultHandler, discards what it receives, so list content reaches
        // the screen only through getState below.
        getViewModel().observe(getViewLifecycleOwner(), new RefreshingHandler(), new ErrorHandler(), EmptyResultHandler.INSTANCE);
        // Tied to the view lifecycle owner rather than the fragment, because observeState runs
        // again each time the view is created.
        getViewModel().getState().observe(getViewLifecycleOwner(), state -> {
            MelsaTraFragment.onStateChanged(MelsaTraFragment.this, state);
        });
    }

    /**
     * Success carries the exercise list and Error carries a message string; any other Result
     * subtype falls through and changes nothing.
     */
    private static final void onStateChanged(MelsaTraFragment melsaTraFragment, Result result) {
        Intrinsics.checkNotNullParameter(melsaTraFragment, "this$0");
        if (result instanceof Result.Success) {
            melsaTraFragment.showExercises((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(result, "it");
            melsaTraFragment.showMessage((Result.Error) result);
        }
    }

    /**
     * Converts each response with toExerciseTask and wraps it in an ExerciseTaskItem whose click
     * opens that exercise's overview. update replaces the adapter's contents with the new rows, so
     * an empty list empties the screen.
     */
    private final void showExercises(List<ExerciseTypeResponse> list) {
        final class ExerciseClickHandler extends Lambda implements Function1 {
            ExerciseClickHandler() {
                super(1);
            }

            public final void accept(ExerciseTask exerciseTask) {
                Intrinsics.checkNotNullParameter(exerciseTask, "exercise");
                FragmentActivity requireActivity = MelsaTraFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                NavigationKt.openExerciseOverview(requireActivity, exerciseTask);
            }

            @Override
            public Object invoke(Object obj) {
                accept((ExerciseTask) obj);
                return Unit.INSTANCE;
            }
        }
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
        // For a Collection, collectionSizeOrDefault returns its size (10 is only the fallback for
        // other iterables), so the list starts at the exact capacity.
        Collection itemList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ExerciseTypeResponse exerciseTypeResponse : list) {
            itemList.add(new ExerciseTaskItem(ExerciseTypeResponseKt.toExerciseTask(exerciseTypeResponse), new ExerciseClickHandler()));
        }
        itemAdapter.update(itemList);
    }

    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or finds it in the current view and caches it. Only
     * non-null hits are cached. It returns null when there is no view (before onCreateView or
     * after onDestroyView) or when the id is not in the layout.
     */
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = cache.get(valueOf);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    cache.put(valueOf, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_useful_exercise, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache keeps views of the destroyed hierarchy from being handed out once a
        // new view exists.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The list, refresh control and observers are set up before refresh on the last line, so
        // the first loading flag and results land on prepared views. Because onViewCreated runs on
        // every view creation, a recreated view loads again.
        setupRecycler();
        setupRefresh();
        observeState();
        setupSearch();
        getViewModel().refresh();
    }
}
