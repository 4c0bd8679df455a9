/*
 * Static helpers that each append one Groupie item to a GroupAdapter: a blank item, a header built
 * from a title string resource, or an info item built from a text string resource.
 */
package app.util;

import app.personaldata.EmptyItem;
import app.personaldata.HeaderItem;
import app.personaldata.InfoItem;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public final class AdapterExtensions {
    /**
     * A null adapter makes the Kotlin intrinsic throw before anything is added.
     */
    public static final void addDefaultItem(com.xwray.groupie.GroupAdapter<GroupieViewHolder> adapter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.add(new EmptyItem());
    }

    public static final void addIndexedItem(com.xwray.groupie.GroupAdapter<GroupieViewHolder> adapter, int titleResId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.add(new HeaderItem(titleResId));
    }

    public static final void addSizedItem(com.xwray.groupie.GroupAdapter<GroupieViewHolder> adapter, int textResId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.add(new InfoItem(textResId));
    }
}
