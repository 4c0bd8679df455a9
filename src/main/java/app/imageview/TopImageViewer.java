/*
 * Header strip for an image viewer. It inflates the top_image_viewer layout into itself, turns
 * taps on its close image into a DismissListener call, and shows the current position and total as
 * text. Its views are fetched through findCachedView, which keeps findViewById results in
 * viewCache so repeated lookups skip the view-tree search.
 */
package app.imageview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TopImageViewer extends FrameLayout {
    /**
     * Keyed by view id; only ids that were actually found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private DismissListener closeListener;

    public TopImageViewer(Context context) {
        super(context);
        // Inflation must come first: it attaches the layout to this view, and the close-button
        // lookup below searches that layout.
        FrameLayout.inflate(this.getContext(), R.layout.top_image_viewer,this);
        ((ImageView)this.findCachedView(ViewIds.topImageClose)).setOnClickListener((view) -> handleCloseClick(this, view));
    }

    /**
     * Reads the listener at click time, so a listener set after construction is used. With none
     * set, the click does nothing.
     */
    private static final void handleCloseClick(TopImageViewer this$0, View it) {
        DismissListener listener = this$0.closeListener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    // Looks a view up by id, keeping found views in the cache.
    public View findCachedView(int view) {
        Map<Integer, View> viewMap = this.viewCache;
        View cachedView = viewMap.get(view);
        // An id that is not found is not cached, so each later call searches again and still
        // returns null.
        if (cachedView == null) {
            cachedView = this.findViewById(view);
            if (cachedView != null) {
                viewMap.put(view, cachedView);
            } else {
                cachedView = null;
            }
        }

        return cachedView;
    }

    public final void setPositionText(int position, int total) {
        // The position_of_all resource formats both numbers, for example position 3 and total 10.
        String str = this.getContext().getString(R.string.position_of_all, position, total);
        TextView textView = (TextView)this.findCachedView(ViewIds.topImagePosition);
        textView.setText(str);
    }

    public final DismissListener getCloseListener() {
        return this.closeListener;
    }

    public final void setCloseListener(DismissListener dismissListener) {
        this.closeListener = dismissListener;
    }
}
