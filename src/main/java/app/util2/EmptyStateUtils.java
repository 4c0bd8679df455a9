/*
 * Collapses a list row to zero height so it takes no space while its item stays in the adapter.
 */
package app.util2;

import android.view.ViewGroup;

public final class EmptyStateUtils {
    public static final void hideItemView(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder $this$hideItemView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$hideItemView, "<this>");
        // Throws if the item view has no layout params yet.
        ViewGroup.LayoutParams params = $this$hideItemView.itemView.getLayoutParams();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(params, "this.itemView.layoutParams");
        params.height = 0;
        $this$hideItemView.itemView.setLayoutParams(params);
    }
}
