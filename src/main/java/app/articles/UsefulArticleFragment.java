/*
 * Screen that lists useful articles in a RecyclerView, fed by a Koin-provided view model that is
 * created on first use. When its view is created, the screen wires up the list, pull-to-refresh,
 * the view model observers and the search box, and then asks the view model to load articles.
 * Filtered results arrive as Success or Error and become list rows or a toast. The loading state
 * drives the refresh spinner, and failures show a connection-error toast. A filter card over the
 * list hides during scrolling and comes back when scrolling stops; tapping it opens the filter
 * screen.
 */
package app.articles;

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

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponse;
import com.xwray.groupie.GroupAdapter;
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UsefulArticleFragment extends Fragment {
    /**
     * Static entry point for creating the screen; its constructor takes an ignored marker, so null
     * is passed.
     */
    public static final ArticleFragmentFactory FACTORY = new ArticleFragmentFactory(null);
    private final Lazy viewModel;
    private final GroupAdapter<GroupieViewHolder> adapter;

    /**
     * Maps a view id to the view found in the current view hierarchy; its entries are only valid
     * between onViewCreated and onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class ArticleFragmentFactory {
        private ArticleFragmentFactory() {
            super();
        }

        public ArticleFragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final UsefulArticleFragment createFragment() {
            return new UsefulArticleFragment();
        }
    }

    public UsefulArticleFragment() {
        super();
        FragmentScopeProvider fragmentScopeProvider = new FragmentScopeProvider(this);
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        // The qualifier and parameters are null, and the scope provider makes this fragment the
        // view model's store owner.
        Function0 viewModelLazy = new ViewModelLazyProvider(this, null, fragmentScopeProvider, null);
        // NONE mode skips synchronization, so the first read must come from a single thread; here
        // every read happens in lifecycle callbacks and UI listeners.
        this.viewModel = LazyKt.lazy(lazyThreadSafetyMode, viewModelLazy);
        this.adapter = new GroupAdapter<>();
    }

    /**
     * Static bridge that lets the anonymous listeners and lambdas reach the private getViewModel.
     */
    public static final UsefulArticleViewModel access$getViewModel(UsefulArticleFragment usefulArticleFragment) {
        return usefulArticleFragment.getViewModel();
    }

    private final UsefulArticleViewModel getViewModel() {
        return (UsefulArticleViewModel) this.viewModel.getValue();
    }

    private final void showError(Result.Error<String> state) {
        FragmentActivity requireActivity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The 2 is a default-argument mask marking the duration as not supplied, so the 0 is
        // ignored and the toast helper's default duration applies.
        ToastUtils.showToast$default(requireActivity, state.getError(), 0, 2, null);
    }

    private final void setupRecyclerView() {
        ((RecyclerView) this.findCachedView(ViewIds.rvArticles)).setAdapter(this.adapter);
        ((RecyclerView) this.findCachedView(ViewIds.rvArticles)).addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int n) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // State 0 is SCROLL_STATE_IDLE, so the filter card is shown again once the list
                // stops moving.
                if (n == 0) {
                    CardView cardView = (CardView) UsefulArticleFragment.this.findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(cardView, "cvFilter");
                    ViewUtils.show(cardView);
                }
                super.onScrollStateChanged(recyclerView, n);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int n, int n2) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Any downward scroll hides the card, and an upward scroll hides it only while it
                // is still visible (0 is View.VISIBLE). For example, dy = 12 hides it, dy = -5
                // hides it only if it was showing, and dy = 0 leaves it unchanged.
                if (n2 > 0 || (n2 < 0 && ((CardView) UsefulArticleFragment.this.findCachedView(ViewIds.cvFilter)).getVisibility() == 0)) {
                    CardView cardView = (CardView) UsefulArticleFragment.this.findCachedView(ViewIds.cvFilter);
                    Intrinsics.checkNotNullExpressionValue(cardView, "cvFilter");
                    ViewUtils.hide(cardView);
                }
            }
        });
        ((CardView) this.findCachedView(ViewIds.cvFilter)).setOnClickListener(view -> onFilterClick(this, view));
    }

    private static final void onFilterClick(UsefulArticleFragment usefulArticleFragment, View view) {
        Intrinsics.checkNotNullParameter(usefulArticleFragment, "this$0");
        FragmentActivity requireActivity = usefulArticleFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        NavigationKt.openUsefulArticleFilter(requireActivity);
    }

    private final void setupSearch() {
        ((SearchView) this.findCachedView(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String string) {
                Intrinsics.checkNotNullParameter(string, "newText");
                UsefulArticleFragment.access$getViewModel(UsefulArticleFragment.this).setSearchQuery(string);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String string) {
                Intrinsics.checkNotNullParameter(string, "query");
                UsefulArticleFragment.access$getViewModel(UsefulArticleFragment.this).setSearchQuery(string);
                return true;
            }
        });
    }

    private final void setupRefresh() {
        ((SwipeRefreshLayout) this.findCachedView(ViewIds.swipeRefresh)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) this.findCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(() -> onRefresh(this));
    }

    private static final void onRefresh(UsefulArticleFragment usefulArticleFragment) {
        Intrinsics.checkNotNullParameter(usefulArticleFragment, "this$0");
        // The spinner then follows the boolean that the view model hands to RefreshingCallback.
        UsefulArticleFragment.access$getViewModel(usefulArticleFragment).loadArticles();
    }

    private final void observeViewModel() {
        BaseViewModel baseViewModel = this.getViewModel();
        // Observers are tied to the view's lifecycle rather than the fragment's, so they stop when
        // the view is destroyed and are not stacked up when a new view is created.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // Mirrors a boolean loading flag onto the swipe-refresh spinner.
        final class RefreshingCallback extends Lambda implements Function1 {
            RefreshingCallback() {
                super(1);
            }

            public final void accept(boolean bL) {
                ((SwipeRefreshLayout) UsefulArticleFragment.this.findCachedView(ViewIds.swipeRefresh)).setRefreshing(bL);
            }

            @Override
            public Object invoke(Object object) {
                this.accept((Boolean) object);
                return Unit.INSTANCE;
            }
        }
        // Shows a fixed check-connection toast for any throwable and ignores its message.
        final class ErrorCallback extends Lambda implements Function1 {
            ErrorCallback() {
                super(1);
            }

            public final void accept(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "it");
                FragmentActivity requireActivity = UsefulArticleFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                String string = UsefulArticleFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(requireActivity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object object) {
                this.accept((Throwable) object);
                return Unit.INSTANCE;
            }
        }
        // The result slot gets the no-op EmptyPairObserver because article results are read from
        // getFilteredArticles on the next line instead.
        baseViewModel.observe(lifecycleOwner, new RefreshingCallback(), new ErrorCallback(), EmptyPairObserver.INSTANCE);
        this.getViewModel().getFilteredArticles().observe(this.getViewLifecycleOwner(), result -> onArticlesChanged(this, result));
    }

    private static final void onArticlesChanged(UsefulArticleFragment usefulArticleFragment, Result result) {
        Intrinsics.checkNotNullParameter(usefulArticleFragment, "this$0");
        // Only Success and Error are handled; any other Result kind leaves the list unchanged.
        if (result instanceof Result.Success) {
            usefulArticleFragment.showArticles((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            Intrinsics.checkNotNullExpressionValue(result, "it");
            usefulArticleFragment.showError((Result.Error) result);
        }
    }

    private final void showArticles(List<ArticleResponse> list) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
        FragmentActivity requireActivity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Groupie's update diffs the new rows against the current ones by item id, so rows that
        // are still present are kept rather than rebuilt.
        itemAdapter.update(ListMappersKt.articleItems(requireActivity, list));
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or else searches the current root view and caches a hit.
     * It returns null without caching anything when there is no view yet or the id is not in it.
     */
    public View findCachedView(int n) {
        Map<Integer, View> map = this.viewCache;
        Integer n2 = n;
        View view = map.get(n2);
        if (view == null) {
            View view2 = this.getView();
            if (view2 != null && (view2 = view2.findViewById(n)) != null) {
                map.put(n2, view2);
                view = view2;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_useful_article, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops later lookups from returning views from the destroyed
        // hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The list, refresh and observers are wired before loadArticles runs, so the spinner and
        // the results of this first load reach views that are ready.
        this.setupRecyclerView();
        this.setupRefresh();
        this.observeViewModel();
        this.setupSearch();
        this.getViewModel().loadArticles();
    }
}
