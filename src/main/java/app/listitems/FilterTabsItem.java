package app.listitems;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.jalvelix.mobile.features.main.filter.FacilityType;

import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import tabs.TabConfig;

import app.util2.TabLayoutUtils;
import app.attrs.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Tab strip whose tabs depend on mode. Each tab tag is an int from 0. Clinic: doctors, licenses,
 * reviews, about (0 to 3). Laboratory: licenses, reviews, about (0 to 2). Doctor and Coach: three
 * tabs, about, documents (0 to 4).
 */
public final class FilterTabsItem extends Item {
    private final int itemId;
    private final Context context;
    private final FacilityType mode;
    private List<Integer> hideItemList;
    private final Function1<TabLayout.Tab, Unit> action;
    private final Lazy tabConfig;

    public FilterTabsItem(int itemId, Context context, FacilityType mode, List<Integer> hideItemList, Function1<? super TabLayout.Tab, Unit> action) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(hideItemList, "hideItemList");
        Intrinsics.checkNotNullParameter(action, "action");
        this.itemId = itemId;
        this.context = context;
        this.mode = mode;
        this.hideItemList = hideItemList;
        this.action = (Function1<TabLayout.Tab, Unit>) action;
        final class TabsConfigHolder extends Lambda<TabConfig> implements Function0<TabConfig> {
            TabsConfigHolder() {
                super(0);
            }

            @Override
            public final TabConfig invoke() {
                return new TabConfig(new TabSelectedListener(FilterTabsItem.this), null, null, 6, null);
            }
        }
        // Created once per item, so the same listener instance can be removed and re-added on each
        // bind.
        tabConfig = LazyKt.lazy(new TabsConfigHolder());
    }

    // Uses the default mode and an empty hidden-tab list where the mask bits are set.
    public FilterTabsItem(int itemId, Context context, FacilityType mode, List hideItemList, Function1 action, int mask, DefaultConstructorMarker marker) {
        // Mask 4 forces Doctor and mask 8 forces an empty list; 12 does both. The other arguments
        // are always taken as given.
        this(itemId, context, (mask & 4) != 0 ? FacilityType.Doctor : mode, (mask & 8) != 0 ? CollectionsKt.emptyList() : hideItemList, action);
    }

    // Gives the tab listener access to the private action.
    public static final Function1 getAction(FilterTabsItem item) {
        return item.action;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int tabLayoutId = ViewIds.tlInfo;
        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).removeAllTabs();
        FacilityType type = this.mode;
        // Clinic and Laboratory leave l2 with their about tab pending. Doctor and Coach fall out
        // of the switch to add about and documents. Any other mode adds no tabs but is still
        // hidden, styled and listened to below.
        l1: {
            TabLayout layout;
            TabLayout.Tab tab;
            Integer tabIndex;
            l2: {
                TabLayout layout1;
                TabLayout.Tab tab1;
                Context tabContext;
                int titleRes;
                switch (type) {
                    case Clinic:
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.doctors)).setTag(0));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.licenses)).setTag(1));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.reviews)).setTag(2));
                        layout = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
                        tab = ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.about_clinic));
                        tabIndex = 3;
                        break l2;
                    case Doctor:
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.accepts)).setTag(0));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.reviews)).setTag(1));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.certificates)).setTag(2));
                        layout1 = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
                        tab1 = ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab();
                        tabContext = this.context;
                        titleRes = com.jalvelix.mobile.R.string.about_doctor;
                        break;
                    case Coach:
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.coach_training)).setTag(0));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.reviews)).setTag(1));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.certificates)).setTag(2));
                        layout1 = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
                        tab1 = ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab();
                        tabContext = this.context;
                        titleRes = com.jalvelix.mobile.R.string.about_coach;
                        break;
                    case Laboratory:
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.licenses)).setTag(0));
                        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addTab(((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.reviews)).setTag(1));
                        layout = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
                        tab = ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.about_laboratory));
                        tabIndex = 2;
                        break l2;
                    default:
                        break l1;
                }
                // Shared Doctor and Coach tail: about gets tag 3, then documents gets tag 4.
                layout1.addTab(tab1.setText(tabContext.getString(titleRes)).setTag(3));
                layout = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
                tab = ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).newTab().setText(this.context.getString(com.jalvelix.mobile.R.string.documents));
                tabIndex = 4;
            }
            // Adds the pending last tab: about with tag 3 for Clinic, about with tag 2 for
            // Laboratory, documents with tag 4 for Doctor and Coach.
            layout.addTab(tab.setTag(tabIndex));
        }
        // Runs after the tabs are built. Removing the same lazily created TabConfig before adding
        // it keeps a single registration when a view is bound again.
        TabLayout layout = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
        Intrinsics.checkNotNullExpressionValue(layout, "tlInfo");
        // hideItemList is read here, so setHideItemList takes effect only on the next bind.
        TabLayoutUtils.applyTabVisibility(layout, hideItemList);
        TabLayout layout1 = (TabLayout) viewHolder._$_findCachedViewById(tabLayoutId);
        Intrinsics.checkNotNullExpressionValue(layout1, "tlInfo");
        TabLayoutUtils.setTabSpacing(layout1);
        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).removeOnTabSelectedListener(getTabConfig());
        ((TabLayout) viewHolder._$_findCachedViewById(tabLayoutId)).addOnTabSelectedListener(getTabConfig());
    }

    public final TabConfig getTabConfig() {
        return (TabConfig) tabConfig.getValue();
    }

    /**
     * Affects tabs only from the next bind onward.
     */
    public final void setHideItemList(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.hideItemList = list;
    }

    @Override
    public long getId() {
        return itemId;
    }

    @Override
    public int getLayout() {
        return com.jalvelix.mobile.R.layout.item_tab_layout_selector;
    }
}
