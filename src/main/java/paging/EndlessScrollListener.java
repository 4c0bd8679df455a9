/*
 * Asks for more list data as the user scrolls toward the end of a RecyclerView. On each scroll
 * event it reads the adapter's item count and the layout manager's last visible position. It
 * invokes the callback with the current item count when the number of items left falls below half
 * the threshold. No in-flight flag is kept, so every scroll event inside that zone calls the
 * callback again.
 */
package paging;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int lastVisiblePosition;
    private int totalItemCount;
    private final LinearLayoutManager layoutManager;
    private final GroupAdapter<GroupieViewHolder> adapter;
    private final int visibleThreshold;
    private Function1<? super Integer, Unit> onLoadMore;

    public EndlessScrollListener(LinearLayoutManager layoutManager, GroupAdapter<GroupieViewHolder> adapter, int visibleThreshold, Function1<? super Integer, Unit> loadData) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(loadData, "loadData");
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.visibleThreshold = visibleThreshold;
        this.onLoadMore = loadData;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        totalItemCount = adapter.getItemCount();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // Request more data once the list gets close to its end.
        if (totalItemCount - lastVisiblePosition < visibleThreshold / 2) {
            // The callback gets the current count. For example, with a threshold of 10, 50 items
            // and last visible position 46, 50 - 46 = 4 < 5, so it is called with 50. Integer
            // division turns a threshold of 5 into 2.
            onLoadMore.invoke(totalItemCount);
        }
    }
}
