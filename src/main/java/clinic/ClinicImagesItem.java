/*
 * Groupie row showing a laboratory's images in a ViewPager2 with a TabLayout beneath it and a
 * close button. Each bind rebuilds the item's own pager adapter from the image list, points the
 * pager at it and replaces the TabLayoutMediator that links pager and tabs, keeping the mediator
 * in a field so the old one can be detached on the next bind. The close button runs the onClose
 * callback.
 */
package clinic;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.attrs.ViewIds;
import app.util2.TabLayoutUtils;

import clinicdetails.ClinicImageItem;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collection;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClinicImagesItem extends Item {
    /**
     * Owned by this item and reused across binds; it is cleared and refilled each time.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> imagesAdapter = new GroupAdapter<>();
    private final Laboratory laboratory;
    private final Function0<Unit> onClose;
    private TabLayoutMediator tabMediator;

    public ClinicImagesItem(Laboratory laboratory2, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(laboratory2, "laboratory");
        Intrinsics.checkNotNullParameter(callback, "onClose");
        this.laboratory = laboratory2;
        this.onClose = callback;
    }

    @Override
    public int getLayout() {
        return R.layout.item_laboratory_images;
    }

    /**
     * The configuration callback does nothing, so every tab stays without text or icon and the
     * tabs only mark pages.
     */
    private static final void configureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>");
    }

    private static final void onCloseClick(ClinicImagesItem clinicImagesItem, View view) {
        Intrinsics.checkNotNullParameter(clinicImagesItem, "this$0");
        clinicImagesItem.onClose.invoke();
    }

    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        this.imagesAdapter.clear();
        GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> itemAdapter = this.imagesAdapter;
        Iterable<String> images = this.laboratory.getImages();
        // Pre-sizes the list to the number of images, or to 10 when the iterable is not a
        // Collection.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
        for (String clinicImageItem : images) {
            arrayList.add(new ClinicImageItem(clinicImageItem));
        }
        itemAdapter.update(arrayList);
        ((ViewPager2) itemViewHolder._$_findCachedViewById(ViewIds.vpClinicImages)).setAdapter(this.imagesAdapter);
        // Detaching the previous mediator removes its listeners from the pager and tabs before a
        // new one is attached to the same views.
        TabLayoutMediator tabLayoutMediator = this.tabMediator;
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        // The pager adapter is set on the line above; TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter yet.
        TabLayoutMediator tabLayoutMediator2 = new TabLayoutMediator((TabLayout) itemViewHolder._$_findCachedViewById(ViewIds.tlClinicImages), (ViewPager2) itemViewHolder._$_findCachedViewById(ViewIds.vpClinicImages), (tab, position) -> configureTab(tab, position));
        this.tabMediator = tabLayoutMediator2;
        tabLayoutMediator2.attach();
        // Spacing is applied after attach, once the mediator has created one tab per image.
        TabLayout tabLayout = (TabLayout) itemViewHolder._$_findCachedViewById(ViewIds.tlClinicImages);
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tlClinicImages");
        TabLayoutUtils.setTabSpacing(tabLayout);
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivClose)).setOnClickListener(view -> onCloseClick(this, view));
    }
}
