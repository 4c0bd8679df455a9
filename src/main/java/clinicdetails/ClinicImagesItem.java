package clinicdetails;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvelix.mobile.R;

import ag.l_2;

import app.clinic.BrimeMex;

import app.attrs.ViewIds;

import if_.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jf.b_2;

import of.y_2;

import pf.o_2;

import app.util2.TabLayoutUtils;

public final class ClinicImagesItem extends b_2 {
    private final BrimeMex clinic;
    private final zf.a_2<y_2> onClose;
    /**
     * This adapter belongs to the item and is reused on each bind, so its content is rebuilt every
     * time instead of a new adapter being created.
     */
    private final f_2<jf.a_2> adapter = new f_2<>();
    private TabLayoutMediator tabLayoutMediator;

    public ClinicImagesItem(BrimeMex clinic, zf.a_2<y_2> onClose) {
        l_2.e(clinic, "clinic");
        l_2.e(onClose, "onClose");
        this.clinic = clinic;
        this.onClose = onClose;
    }

    @Override
    public int p() {
        return R.layout.item_clinic_images;
    }

    @Override
    public void i(final jf.a_2 viewHolder, int position) {
        l_2.e(viewHolder, "viewHolder");
        this.adapter.P();
        f_2<jf.a_2> itemAdapter = this.adapter;
        Iterable images = this.clinic.getImages();
        Collection imageItems = new ArrayList(o_2.r(images, 10));
        Iterator it = images.iterator();
        while (it.hasNext()) {
            // One page per image string, in the same order as the place's list.
            imageItems.add(new ClinicImageItem((String) it.next()));
        }
        itemAdapter.i0((List) imageItems);
        ((ViewPager2) viewHolder.V(ViewIds.vpClinicImages)).setAdapter(this.adapter);
        // A mediator from a previous bind is detached before a new one is attached.
        TabLayoutMediator oldMediator = this.tabLayoutMediator;
        if (oldMediator != null) {
            oldMediator.b();
        }
        // The tab callback sets nothing on the tab, so the tabs act only as page position markers.
        this.tabLayoutMediator = new TabLayoutMediator((TabLayout) viewHolder.V(ViewIds.tlClinicImages), (ViewPager2) viewHolder.V(ViewIds.vpClinicImages), (tab, tabPosition) -> l_2.e(tab, "<anonymous parameter 0>"));
        TabLayoutMediator newMediator = this.tabLayoutMediator;
        if (newMediator != null) {
            newMediator.a();
        }
        TabLayout tlClinicImages = (TabLayout) viewHolder.V(ViewIds.tlClinicImages);
        l_2.d(tlClinicImages, "tlClinicImages");
        // Only the first argument is passed, and the trailing arguments select the defaults.
        TabLayoutUtils.setTabMargins$default(tlClinicImages, 0, 0, 0, 7, null);
        ((ImageView) viewHolder.V(ViewIds.ivClinicImagesClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClinicImagesItem.this.onClose.b();
            }
        });
    }
}
