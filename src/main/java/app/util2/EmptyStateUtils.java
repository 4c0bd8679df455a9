package app.util2;

import android.view.ViewGroup;

public final class EmptyStateUtils {
    /**
     * Collapses the view to zero height. Its width and visibility stay unchanged.
     */
    public static final void hideItemView(jf.a_2 $this$hideItemView) {
        ag.l_2.e($this$hideItemView, "<this>");
        ViewGroup.LayoutParams params = $this$hideItemView.a.getLayoutParams();
        ag.l_2.d(params, "this.itemView.layoutParams");
        params.height = 0;
        $this$hideItemView.a.setLayoutParams(params);
    }
}
