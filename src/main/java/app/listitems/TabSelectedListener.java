/*
 * A one-argument Kotlin function object that passes each selected tab to its owning
 * FilterTabsItem's action. It goes through the static getAction accessor because that field is
 * private.
 */
package app.listitems;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class TabSelectedListener extends Lambda implements Function1 {
    final FilterTabsItem owner;

    TabSelectedListener(FilterTabsItem owner) {
        super(1);
        this.owner = owner;
    }

    public final void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The owner is fixed at construction, so selections go to the item whose TabConfig created
        // this listener.
        FilterTabsItem.getAction(owner).invoke(tab);
    }

    @Override
    public Object invoke(Object o) {
        onTabSelected((TabLayout.Tab) o);
        return Unit.INSTANCE;
    }
}
