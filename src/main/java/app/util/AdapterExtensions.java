package app.util;

import app.personaldata.EmptyItem;
import app.personaldata.HeaderItem;
import app.personaldata.InfoItem;

import jf.a_2;

public final class AdapterExtensions {
    /**
     * Each helper passes one new item to N; the resource id goes to the item unchanged.
     */
    public static final void addDefaultItem(if_.f_2<a_2> adapter) {
        ag.l_2.e(adapter, "adapter");
        adapter.N(new EmptyItem());
    }

    public static final void addIndexedItem(if_.f_2<a_2> adapter, int titleResId) {
        ag.l_2.e(adapter, "adapter");
        adapter.N(new HeaderItem(titleResId));
    }

    public static final void addSizedItem(if_.f_2<a_2> adapter, int textResId) {
        ag.l_2.e(adapter, "adapter");
        adapter.N(new InfoItem(textResId));
    }
}
