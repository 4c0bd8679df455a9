package app.util2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ListUtilsKt {
    /**
     * The first element becomes the header key and the remaining elements become its children.
     * headerItem receives true only when the list has more than one element. An empty list adds
     * nothing. A single element maps to an empty child list.
     */
    public static final <T> void groupWithHeaders(Map<jf.b_2, List<jf.b_2>> $this$groupWithHeaders, List<? extends T> list, zf.p_2<? super T, ? super Boolean, ? extends jf.b_2> headerItem, zf.l_2<? super T, ? extends jf.b_2> item) {
        ag.l_2.e($this$groupWithHeaders, "<this>");
        ag.l_2.e(list, "list");
        ag.l_2.e(headerItem, "headerItem");
        ag.l_2.e(item, "item");
        List<jf.b_2> children = new ArrayList<>();
        int index = 0;
        jf.b_2 header = null;
        for (T v : list) {
            int index2 = index + 1;
            if (index == 0) {
                header = headerItem.n(v, Boolean.valueOf(index != list.size() - 1));
            } else {
                children.add(item.invoke(v));
            }
            index = index2;
        }
        if (header != null) {
            // An existing entry under an equal header is replaced, not merged.
            $this$groupWithHeaders.put(header, children);
        }
    }

    /**
     * Builds a new list with item at index 0 and does not modify the input.
     */
    public static final <T> List<T> prependItem(List<? extends T> list, T item) {
        ag.l_2.e(list, "<this>");
        ArrayList<T> arrayList = new ArrayList<>(list.size() + 1);
        arrayList.add(item);
        arrayList.addAll(list);
        return arrayList;
    }
}
