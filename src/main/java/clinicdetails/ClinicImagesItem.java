/*
 * Groupie row holding a swipeable gallery of a BrimeMex's images, with a tab indicator and a close
 * button. On each bind it refills its own GroupAdapter with one ClinicImageItem per image URL and
 * installs that adapter on the ViewPager2. It then links the TabLayout to the pager through a
 * TabLayoutMediator, which is kept in a field so the next bind can detach it. Tapping the close
 * image invokes onClose.
 */
package clinicdetails;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvelix.mobile.R;

import kotlin.jvm.internal.Intrinsics;

import app.clinic.BrimeMex;

import app.attrs.ViewIds;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.util2.TabLayoutUtils;

public final class ClinicImagesItem extends Item {
    private final BrimeMex clinic;
    private final kotlin.jvm.functions.Function0<Unit> onClose;
    /**
     * One adapter lives as long as this item; it is cleared and refilled on every bind rather than
     * created again.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = new GroupAdapter<>();
    private TabLayoutMediator tabLayoutMediator;

    public ClinicImagesItem(BrimeMex clinic, kotlin.jvm.functions.Function0<Unit> onClose) {
        Intrinsics.checkNotNullParameter(clinic, "clinic");
        Intrinsics.checkNotNullParameter(onClose, "onClose");
        this.clinic = clinic;
        this.onClose = onClose;
    }

    @Override
    public int getLayout() {
        return R.layout.item_clinic_images;
    }

    @Override
    public void bind(final com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        this.adapter.clear();
        GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> itemAdapter = this.adapter;
        Iterable images = this.clinic.getImages();
        // The initial capacity is the image count when getImages() is a Collection and 10
        // otherwise; the list ends with one item per URL, in the same order.
        Collection imageItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
        Iterator it = images.iterator();
        while (it.hasNext()) {
            imageItems.add(new ClinicImageItem((String) it.next()));
        }
        itemAdapter.update((List) imageItems);
        ((ViewPager2) viewHolder._$_findCachedViewById(ViewIds.vpClinicImages)).setAdapter(this.adapter);
        // A mediator from a previous bind is detached before a new one is attached.
        TabLayoutMediator oldMediator = this.tabLayoutMediator;
        if (oldMediator != null) {
            oldMediator.detach();
        }
        // The pager's adapter is set above before attach, because TabLayoutMediator.attach
        // requires the ViewPager2 to have an adapter; attach then creates one tab per page, and
        // the callback leaves each tab without text or icon.
        this.tabLayoutMediator = new TabLayoutMediator((TabLayout) viewHolder._$_findCachedViewById(ViewIds.tlClinicImages), (ViewPager2) viewHolder._$_findCachedViewById(ViewIds.vpClinicImages), (tab, tabPosition) -> Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>"));
        TabLayoutMediator newMediator = this.tabLayoutMediator;
        if (newMediator != null) {
            newMediator.attach();
        }
        TabLayout tlClinicImages = (TabLayout) viewHolder._$_findCachedViewById(ViewIds.tlClinicImages);
        Intrinsics.checkNotNullExpressionValue(tlClinicImages, "tlClinicImages");
        TabLayoutUtils.setTabSpacing(tlClinicImages);
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivClinicImagesClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicImagesItem.this.onClose.invoke();
            }
        });
    }
}
