/*
 * Binds one BrimeMex to a Groupie list row: the row's stable id is the clinic id, bind fills the
 * image, name, address and first working time, and a click on the row root invokes the callback
 * supplied at construction with this item's clinic.
 */
package app.clinic;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class BrimeMexItem extends Item {
    private final BrimeMex place;
    private final Function1<BrimeMex, Unit> click;

    public BrimeMexItem(BrimeMex place, Function1<? super BrimeMex, Unit> click) {
        super();
        this.place = place;
        this.click = (Function1<BrimeMex, Unit>) click;
    }

    @Override
    public int getLayout() {
        return R.layout.item_useful_place;
    }

    /**
     * The int clinic id widened to long, so rows for the same clinic share a stable id.
     */
    @Override
    public long getId() {
        return (long) this.place.getId();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        // An empty image string clears any Glide request and drawable left on the recycled view,
        // so a reused row never keeps another clinic's picture; otherwise the image is loaded
        // center-cropped.
        if (this.place.getImage().length() > 0) {
            ((RequestBuilder) Glide.with((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivClinicImage)).load(this.place.getImage()).centerCrop()).into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivClinicImage));
        } else {
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivClinicImage);
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }

        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicName)).setText(this.place.getDisplayName());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicAddress)).setText(this.place.getAddress());
        TextView workingTimeView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingTime);
        String workingTimeText = null;
        // Only the first working-time entry is shown; with an empty list firstOrNull gives null
        // and setText(null) leaves the label empty.
        WorkingTime time = (WorkingTime) CollectionsKt.firstOrNull(this.place.getWorkingTimes());
        if (time != null) {
            TextView timeView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingTime);
            Context context = timeView.getContext();
            workingTimeText = time.formatWorkTime(context);
        }

        workingTimeView.setText(workingTimeText);
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clClinicRoot)).setOnClickListener(view -> click.invoke(place));
    }
}
