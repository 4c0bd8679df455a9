/*
 * Adapts three Kotlin function values to TabLayout's tab-selection listener, each listener method
 * forwarding its tab to the matching function. The second constructor has the shape Kotlin
 * generates for default arguments: mask bits mark the parameters the caller left out, and those
 * are swapped for no-op functions before the main constructor checks and stores all three.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A tab listener built from three callbacks; unselect and reselect do nothing unless given.
 */
public final class TabConfig implements TabLayout.OnTabSelectedListener {
    private final Function1<TabLayout.Tab, Unit> onSelected;
    private final Function1<TabLayout.Tab, Unit> onUnselected;
    private final Function1<TabLayout.Tab, Unit> onReselected;

    public TabConfig(Function1<TabLayout.Tab, Unit> onSelected, Function1<TabLayout.Tab, Unit> onUnselected, Function1<TabLayout.Tab, Unit> onReselected) {
        // A null function throws here, at construction, instead of on the first tab event.
        Intrinsics.checkNotNullParameter(onSelected, "onSelected");
        Intrinsics.checkNotNullParameter(onUnselected, "onUnselected");
        Intrinsics.checkNotNullParameter(onReselected, "onReselected");
        this.onSelected = onSelected;
        this.onUnselected = onUnselected;
        this.onReselected = onReselected;
    }

    /**
     * Mask bits 1, 2 and 4 replace the three callbacks with ones that do nothing.
     */
    public TabConfig(Function1 onSelected, Function1 onUnselected, Function1 onReselected, int mask, DefaultConstructorMarker marker) {
        // With mask 6, for example, only the given onSelected is kept; the values passed for the
        // other two are not used.
        this((mask & 1) != 0 ? tab -> Unit.INSTANCE : onSelected,
                (mask & 2) != 0 ? tab -> Unit.INSTANCE : onUnselected,
                (mask & 4) != 0 ? tab -> Unit.INSTANCE : onReselected);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onSelected.invoke(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        onUnselected.invoke(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onReselected.invoke(tab);
    }
}
