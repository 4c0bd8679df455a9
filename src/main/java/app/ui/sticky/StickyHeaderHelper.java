/*
 * Does the geometry behind sticky headers. It decides which adapter positions start a header
 * group, whether an item has reached the list's leading edge, and where its header goes.
 * getHeaderRect places a header just before its item, clamped so it does not start before the
 * padded edge. For a stuck header it may shift it back so the next group's header pushes it out.
 * Vertical lists use tops and heights, horizontal ones lefts and widths, and margins come from the
 * dimension calculator.
 */
package app.ui.sticky;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderHelper {

    private final StickyAdapter adapter;
    private final com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerCalculator;
    private final com.timehop.stickyheadersrecyclerview.util.OrientationProvider layoutHelper;
    private final com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator decorationHelper;

    public StickyHeaderHelper(StickyAdapter adapter, com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerCalculator,
                              com.timehop.stickyheadersrecyclerview.util.OrientationProvider layoutHelper, com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator decorationHelper) {
        this.adapter = adapter;
        this.headerCalculator = headerCalculator;
        this.layoutHelper = layoutHelper;
        this.decorationHelper = decorationHelper;
    }

    /**
     * Vertical case: the header sits above the item (item top minus header height and bottom
     * margin), but no higher than the top offset plus the top margin. Example: item top 10, header
     * 40, bottom margin 2, offset 0, top margin 0 gives y = max(-32, 0) = 0.
     */
    private Rect computeHeaderRect(RecyclerView parent, View header, View list, int orientation) {
        Rect dec = decorationHelper.getMargins(header);
        int x = 0, y = 0;

        if (orientation == RecyclerView.VERTICAL) {
            x = list.getLeft() + dec.left;
            y = Math.max(list.getTop() - header.getHeight() - dec.bottom,
                    getHeaderTopOffset(parent) + dec.top);
        } else {
            x = Math.max(list.getLeft() - header.getWidth() - dec.right,
                    getHeaderLeftOffset(parent) + dec.left);
            y = list.getTop() + dec.top;
        }
        return new Rect(x, y, x + header.getWidth(), y + header.getHeight());
    }

    private View findHeaderView(RecyclerView parent, View header) {
        boolean reverse = layoutHelper.isReverseLayout(parent);
        // Walks children from the leading end of the layout; a reverse layout is walked from the
        // last child down.
        int delta = reverse ? -1 : 1;
        int start = reverse ? parent.getChildCount() - 1 : 0;
        for (int i = start; i >= 0 && i <= parent.getChildCount() - 1; i += delta) {
            View child = parent.getChildAt(i);
            // Skips children that belong to this same header and still lie under it. The first
            // child that does not is returned, and null if none qualifies.
            if (isHeaderOverlapping(parent, child, header, layoutHelper.getOrientation(parent))) continue;
            return child;
        }
        return null;
    }

    private int getHeaderLeftOffset(RecyclerView parent) {
        // With clipToPadding on, the padding is part of the leading edge, so headers stick below
        // it; with it off they stick at 0.
        if (parent.getLayoutManager().getClipToPadding()) return parent.getPaddingLeft();
        return 0;
    }

    private int getHeaderTopOffset(RecyclerView parent) {
        if (parent.getLayoutManager().getClipToPadding()) return parent.getPaddingTop();
        return 0;
    }

    private boolean isInvalidPosition(int childPosition) {
        // Anything outside 0 to itemCount - 1 is invalid, including NO_POSITION (-1).
        return childPosition < 0 || childPosition >= adapter.getItemCount();
    }

    private boolean shouldShowHeader(RecyclerView parent, View header) {
        // Uses the first child that is not covered by the current header.
        View child = findHeaderView(parent, header);
        int adapterPosition = parent.getChildAdapterPosition(child);
        if (adapterPosition == RecyclerView.NO_POSITION) return false;
        boolean reverse = layoutHelper.isReverseLayout(parent);

        // Position 0 is excluded. Otherwise this is true only when that child starts a new group
        // and its header would collide with the current one.
        if (adapterPosition > 0 && hasHeaderAt(adapterPosition, reverse)) {
            View nextHeader = headerCalculator.getHeader(parent, adapterPosition);
            Rect dec = decorationHelper.getMargins(nextHeader);
            Rect dec2 = decorationHelper.getMargins(header);

            if (layoutHelper.getOrientation(parent) == RecyclerView.VERTICAL) {
                // Vertical test: the room left above the child, after the next header and its
                // margins, is less than the current header's bottom plus the top padding and the
                // header's margins.
                if (child.getTop() - dec.bottom - nextHeader.getHeight() - dec.top <
                        parent.getPaddingTop() + header.getBottom() + dec2.top + dec2.bottom) {
                    return true;
                }
            } else {
                if (child.getLeft() - dec.right - nextHeader.getWidth() - dec.left <
                        parent.getPaddingLeft() + header.getRight() + dec2.left + dec2.right) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isHeaderOverlapping(RecyclerView parent, View list, View header, int orientation) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) list.getLayoutParams();
        Rect dec = decorationHelper.getMargins(header);

        int adapterPosition = parent.getChildAdapterPosition(list);
        // The header is compared by reference (==), so only a child whose provider returns this
        // exact view counts.
        boolean isSameHeader = adapterPosition != RecyclerView.NO_POSITION &&
                headerCalculator.getHeader(parent, adapterPosition) == header;
        if (!isSameHeader) return false;

        if (orientation == RecyclerView.VERTICAL) {
            // The child has moved past the header once its top, minus its top margin, lies beyond
            // the header's bottom plus both margins.
            if (list.getTop() - layoutParams.topMargin > header.getBottom() + dec.bottom + dec.top) return false;
        } else {
            if (list.getLeft() - layoutParams.leftMargin > header.getRight() + dec.right + dec.left) return false;
        }
        return true;
    }

    /**
     * Shifts only the leading edge of the stuck header by the amount the next header intrudes.
     * Example: offset and margins 0, next child top 70, next header 40, header 40 gives newBottom
     * = 70 - 40 - 40 - 0 = -10, so the top moves by -10.
     */
    private void pushHeaderBack(RecyclerView parent, int orientation, Rect headerRect, View header, View onUpdatedList, View next) {
        Rect dec2 = decorationHelper.getMargins(next);
        Rect dec1 = decorationHelper.getMargins(header);

        if (orientation == RecyclerView.VERTICAL) {
            int headerHeight = getHeaderTopOffset(parent) + dec1.top + dec1.bottom;
            int newBottom = onUpdatedList.getTop() - next.getHeight() - dec2.bottom - dec2.top -
                    header.getHeight() - headerHeight;
            if (newBottom < headerHeight) {
                headerRect.top += newBottom;
            }
        } else {
            int headerWidth = getHeaderLeftOffset(parent) + dec1.left + dec1.right;
            int newLeft = onUpdatedList.getLeft() - next.getWidth() - dec2.right - dec2.left -
                    header.getWidth() - headerWidth;
            if (newLeft < headerWidth) {
                headerRect.left += newLeft;
            }
        }
    }

    public Rect getHeaderRect(RecyclerView parent, View header, View itemView, boolean isStuck) {
        int orientation = layoutHelper.getOrientation(parent);
        Rect rect = computeHeaderRect(parent, header, itemView, orientation);

        // The rectangle is adjusted only when the item is stuck and the next group's header is
        // close enough to collide.
        if (isStuck && shouldShowHeader(parent, header)) {
            View child = findHeaderView(parent, header);
            int headerPosition = parent.getChildAdapterPosition(child);

            // The header of the first uncovered child is the next group's header, the one that
            // pushes this one.
            View next = headerCalculator.getHeader(parent, headerPosition);
            pushHeaderBack(parent, layoutHelper.getOrientation(parent), rect, header, child, next);
        }
        return rect;
    }

    /**
     * A position starts a group when its id is non-negative and either it comes first in layout
     * order or its id differs from the neighbour before it. That neighbour is position - 1, or
     * position + 1 in a reverse layout. Example: ids [1,1,2] in a normal layout give a header at
     * positions 0 and 2 but not at 1.
     */
    public boolean hasHeaderAt(int childAdapterPosition, boolean reverseLayout) {
        if (isInvalidPosition(childAdapterPosition)) return false;

        long headerId = adapter.getHeaderId(childAdapterPosition);
        if (headerId < 0) return false;

        // A neighbour outside the adapter counts as id -1.
        long nextItemHeaderId = isInvalidPosition(childAdapterPosition + (reverseLayout ? 1 : -1)) ?
                -1 : adapter.getHeaderId(childAdapterPosition + (reverseLayout ? 1 : -1));
        return childAdapterPosition == (reverseLayout ? adapter.getItemCount() - 1 : 0) ||
                headerId != nextItemHeaderId;
    }

    public boolean isHeaderStuck(View child, int orientation, int adapterPosition) {
        int childMarginStart;
        if (orientation == RecyclerView.VERTICAL) {
            childMarginStart = child.getTop() - decorationHelper.getMargins(child).top;
        } else {
            childMarginStart = child.getLeft() - decorationHelper.getMargins(child).left;
        }

        // An item is stuck once its leading edge, minus its own margin, reaches 0 or less; items
        // with a negative header id never stick.
        return childMarginStart <= 0 && adapter.getHeaderId(adapterPosition) >= 0;
    }
}
