/*
 * Draws sticky section headers over a RecyclerView and reserves space for them. getItemOffsets
 * opens a gap, the header's size plus its margins, in front of each item that starts a header
 * group. onDrawOver walks the visible children and asks StickyHeaderHelper whether each one starts
 * a group or has reached the leading edge. It then draws the header view at the rectangle the
 * helper computes. One HeaderViewCache is shared with the helper, so both read header views from
 * the same provider.
 */
package app.ui.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header rectangles drawn in the latest pass, keyed by adapter position.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    private final StickyAdapter adapter;
    private final com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer drawer;
    private final com.timehop.stickyheadersrecyclerview.util.OrientationProvider layoutHelper;
    private final com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator offsetCalculator;
    private final com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerCalculator;
    private final StickyHeaderHelper headerHelper;

    public StickyHeaderDecoration(StickyAdapter adapter) {
        // Builds the defaults, a linear-layout orientation provider and a dimension calculator.
        // The private constructor chain then adds the renderer, the header cache and the helper,
        // all of which share these instances.
        this(adapter, new com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider(), new com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator());
    }

    private StickyHeaderDecoration(StickyAdapter adapter, com.timehop.stickyheadersrecyclerview.util.OrientationProvider helper,
                                   com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator offsetCalculator) {
        this(adapter, helper, offsetCalculator,
                new com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer(helper),
                new com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache(adapter, helper));
    }

    private StickyHeaderDecoration(StickyAdapter adapter, com.timehop.stickyheadersrecyclerview.util.OrientationProvider layoutHelper,
                                   com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator offsetCalculator,
                                   com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer drawer, com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerCalculator) {
        this(adapter, drawer, layoutHelper, offsetCalculator, headerCalculator,
                new StickyHeaderHelper(adapter, headerCalculator, layoutHelper, offsetCalculator));
    }

    private StickyHeaderDecoration(StickyAdapter adapter, com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer drawer,
                                   com.timehop.stickyheadersrecyclerview.util.OrientationProvider layoutHelper, com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator offsetCalculator,
                                   com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerCalculator, StickyHeaderHelper headerHelper) {
        this.adapter = adapter;
        this.headerCalculator = headerCalculator;
        this.layoutHelper = layoutHelper;
        this.drawer = drawer;
        this.offsetCalculator = offsetCalculator;
        this.headerHelper = headerHelper;
    }

    /**
     * Only the leading edge is set: top for vertical lists, left otherwise. Example: a 40px header
     * with 4px top and bottom margins gives the item a 48px top offset.
     */
    private void applyHeaderOffset(Rect outRect, View header, int orientation) {
        Rect dec = offsetCalculator.getMargins(header);
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = header.getHeight() + dec.top + dec.bottom;
        } else {
            outRect.left = header.getWidth() + dec.left + dec.right;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childPosition = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no extra offset.
        if (childPosition == RecyclerView.NO_POSITION) return;

        // Space is reserved only in front of the first item of each header group.
        if (headerHelper.hasHeaderAt(childPosition, layoutHelper.isReverseLayout(parent))) {
            View header = getHeaderView(parent, childPosition);
            applyHeaderOffset(outRect, header, layoutHelper.getOrientation(parent));
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Cleared at the start so rectangles from the previous frame never linger.
        headerRects.clear();
        // Nothing is drawn when no children are laid out or the adapter is empty.
        if (parent.getChildCount() <= 0 || adapter.getItemCount() <= 0) return;

        for (int layoutPos = 0; layoutPos < parent.getChildCount(); layoutPos++) {
            View itemView = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(itemView);
            if (adapterPos == RecyclerView.NO_POSITION) continue;

            // A child gets a header drawn when it has reached the leading edge with a non-negative
            // header id, or when it starts a new group.
            boolean isHeaderStuckToTop = headerHelper.isHeaderStuck(itemView, layoutHelper.getOrientation(parent), adapterPos);
            if (isHeaderStuckToTop ||
                    headerHelper.hasHeaderAt(adapterPos, layoutHelper.isReverseLayout(parent))) {

                View header = headerCalculator.getHeader(parent, adapterPos);
                Rect headerOffset = headerHelper.getHeaderRect(parent, header, itemView, isHeaderStuckToTop);
                // Drawing happens for each qualifying child, so one pass can draw several headers.
                drawer.drawHeader(parent, canvas, header, headerOffset);

                headerRects.put(adapterPos, headerOffset);
            }
        }
    }

    /**
     * Asks the shared provider for the header view at this adapter position.
     */
    public View getHeaderView(RecyclerView parent, int position) {
        return headerCalculator.getHeader(parent, position);
    }
}
