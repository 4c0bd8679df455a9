/*
 * Helpers that build grouped Groupie list content and that put one item in front of a list.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ListUtilsKt {
    /**
     * The first element becomes the header, built with true when more elements follow; the rest
     * become children via item. For [a, b, c] this puts headerItem(a, true) mapped to [item(b),
     * item(c)]; one element gives headerItem(a, false) with no children. An empty list adds
     * nothing, and a header equal to an existing key replaces that group.
     */
    public static final <T> void groupWithHeaders(Map<com.xwray.groupie.kotlinandroidextensions.Item, List<com.xwray.groupie.kotlinandroidextensions.Item>> $this$groupWithHeaders, List<? extends T> list, kotlin.jvm.functions.Function2<? super T, ? super Boolean, ? extends com.xwray.groupie.kotlinandroidextensions.Item> headerItem, kotlin.jvm.functions.Function1<? super T, ? extends com.xwray.groupie.kotlinandroidextensions.Item> item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$groupWithHeaders, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headerItem, "headerItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        List<com.xwray.groupie.kotlinandroidextensions.Item> children = new ArrayList<>();
        int index = 0;
        com.xwray.groupie.kotlinandroidextensions.Item header = null;
        for (T v : list) {
            int index2 = index + 1;
            if (index == 0) {
                header = headerItem.invoke(v, Boolean.valueOf(index != list.size() - 1));
            } else {
                children.add(item.invoke(v));
            }
            index = index2;
        }
        if (header != null) {
            $this$groupWithHeaders.put(header, children);
        }
    }

    public static final <T> List<T> prependItem(List<? extends T> list, T item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "<this>");
        // Builds a new list sized for the extra item; the input list is left unchanged.
        ArrayList<T> arrayList = new ArrayList<>(list.size() + 1);
        arrayList.add(item);
        arrayList.addAll(list);
        return arrayList;
    }
}
