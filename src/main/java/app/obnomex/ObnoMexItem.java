/*
 * Binds one Laboratory into a directory card row for a Groupie list. bind fills in the name,
 * photo, description, opening status, rating and reviews, and shows or hides the margin,
 * appointment and favourite views from the constructor flags and the position. It also builds a
 * nested address list in the row's own GroupAdapter. Each tappable view passes the held Laboratory
 * to one of five caller-supplied callbacks. Two favourite states are kept apart: the row's own
 * flag, set by setChecked, drives the progress indicator, and the laboratory's flag, set by
 * setFavourite, drives the favourite button.
 */
package app.obnomex;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressItem;
import app.address.ExpandableAddressItem;

import app.attrs.ViewIds;

import app.clinic.viewmodel.ClinicPageFragment;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.ViewUtils;

import app.util.WorkingHoursKt;

public final class ObnoMexItem extends Item implements DirectoryItem {
    /**
     * Nested adapter for this row's addresses; bind clears and refills it on every call.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * The row's own flag, changed only by setChecked and separate from the laboratory's favourite
     * flag.
     */
    private boolean favourite;
    /**
     * When true, bind hides the appointment and favourite cards; when false it shows both.
     */
    private final boolean showAppointmentButton;
    /**
     * When true, bind hides the margin view at every position.
     */
    private final boolean showMargin;
    private final Function1<Laboratory, Unit> onClickAppointment;
    private final Function1<Laboratory, Unit> onClickCard;
    private final Function1<Laboratory, Unit> onClickFavourite;
    private final Function1<Laboratory, Unit> onClickRating;
    private final Function1<Laboratory, Unit> onClickWorkingTime;
    private Laboratory laboratory;
    /**
     * Captured once from the laboratory's id in the constructor and returned by getItemId.
     */
    private final long itemId;

    /**
     * Every callback is null-checked before any field is set, so a null one stops construction.
     * The casts below only narrow ? super Laboratory to Laboratory for storage, and the stored
     * callbacks are only invoked with the held Laboratory.
     */
    public ObnoMexItem(
            Laboratory laboratory,
            boolean favourite,
            boolean showMargin,
            boolean z2,
            Function1<? super Laboratory, Unit> onClickCard,
            Function1<? super Laboratory, Unit> onClickRating,
            Function1<? super Laboratory, Unit> onClickWorkingTime,
            Function1<? super Laboratory, Unit> onClickAppointment,
            Function1<? super Laboratory, Unit> onClickFavourite
    ) {
        super();
        Intrinsics.checkNotNullParameter(laboratory, "laboratory");
        Intrinsics.checkNotNullParameter(onClickCard, "onClickCard");
        Intrinsics.checkNotNullParameter(onClickRating, "onClickRating");
        Intrinsics.checkNotNullParameter(onClickWorkingTime, "onClickWorkingTime");
        Intrinsics.checkNotNullParameter(onClickAppointment, "onClickAppointment");
        Intrinsics.checkNotNullParameter(onClickFavourite, "clickFavouriteButton");

        this.laboratory = laboratory;
        this.favourite = favourite;
        this.showMargin = showMargin;
        this.showAppointmentButton = z2;

        this.onClickCard = (Function1 <Laboratory, Unit>) onClickCard;
        this.onClickRating = (Function1 <Laboratory, Unit>) onClickRating;
        this.onClickWorkingTime = (Function1 <Laboratory, Unit>) onClickWorkingTime;
        this.onClickAppointment = (Function1 <Laboratory, Unit>) onClickAppointment;
        this.onClickFavourite = (Function1 <Laboratory, Unit>) onClickFavourite;

        this.adapter = new GroupAdapter<>();
        this.itemId = this.laboratory.getId();
    }

    /**
     * Mask bits replace omitted arguments. Bit 4 makes showMargin false, bit 8 makes the
     * appointment flag false, and bit 0x100 swaps in EmptyClinicClickHandler for the favourite
     * callback. Example: mask 0x10C gives false, false and the no-op handler whatever was passed.
     */
    public ObnoMexItem(Laboratory laboratory, boolean favourite, boolean gg, boolean ppp, Function1 onClickCard, Function1 onClickRating, Function1 onClickWorkingTime, Function1 onClickAppointment, Function1 onClickFavourite, int mask, DefaultConstructorMarker marker) {
        this(laboratory, favourite, (mask & 4) != 0 ? false : gg, (mask & 8) != 0 ? false : ppp,
                (Function1<? super Laboratory, Unit>) onClickCard,
                (Function1<? super Laboratory, Unit>) onClickRating,
                (Function1<? super Laboratory, Unit>) onClickWorkingTime,
                (Function1<? super Laboratory, Unit>) onClickAppointment,
                (mask & 0x100) != 0 ? EmptyClinicClickHandler.INSTANCE : onClickFavourite
        );
    }

    /**
     * The rating text, the rating icon and the reviews text (this and the next two handlers) all
     * fire onClickRating with the current laboratory.
     */
    private static final void onRatingTextClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickRating.invoke(obnoMexItem.laboratory);
    }

    private static final void onRatingIconClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickRating.invoke(obnoMexItem.laboratory);
    }

    private static final void onReviewsClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickRating.invoke(obnoMexItem.laboratory);
    }

    private static final void onWorkingTimeClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickWorkingTime.invoke(obnoMexItem.laboratory);
    }

    private static final void onCardClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickCard.invoke(obnoMexItem.laboratory);
    }

    private static final void onAppointmentClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickAppointment.invoke(obnoMexItem.laboratory);
    }

    private static final void onFavouriteClick(ObnoMexItem obnoMexItem, View view) {
        Intrinsics.checkNotNullParameter(obnoMexItem, "this$0");
        obnoMexItem.onClickFavourite.invoke(obnoMexItem.laboratory);
    }

    /**
     * Sets every view and listener from scratch, so a recycled holder keeps nothing from the item
     * bound before. i is the adapter position and is used only for the margin rule.
     */
    @Override
    public void bind(GroupieViewHolder storeViewHolder, int i) {
        Intrinsics.checkNotNullParameter(storeViewHolder, "viewHolder");
        // Without this clear, each rebind would append another address group to the same adapter.
        this.adapter.clear();
        ((RecyclerView) storeViewHolder._$_findCachedViewById(ViewIds.rvAddresses)).setAdapter(this.adapter);
        List<Item> expandableItem = new ArrayList<>();
        List<Item> arrayList2 = new ArrayList<>();
        Iterator<AddressResponse> it = this.laboratory.getAddresses().iterator();
        int i2 = 0;
        while (it.hasNext()) {
            int i3 = i2;
            i2++;
            AddressResponse addressInfoResponse = it.next();
            // The first address becomes the expandable header. Its third argument is true when
            // more addresses follow, and its fourth is how many follow. With 3 addresses it gets
            // true and 2; with 1 address it gets false and 0.
            if (i3 == 0) {
                ExpandableAddressItem addressExpandableItem = new ExpandableAddressItem(
                        this.laboratory.getName(), addressInfoResponse, i3 != this.laboratory.getAddresses().size() - 1,
                        this.laboratory.getAddresses().size() - 1, false, false, 32, null);
                expandableItem.add(addressExpandableItem);
            } else {
                // Every later address becomes a plain AddressItem child.
                arrayList2.add(new AddressItem(this.laboratory.getName(), addressInfoResponse, false, false, 8, null));
            }
        }
        GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;

        // the first address heads an expandable group holding the remaining addresses
        for (Item headerItem : expandableItem) {
            ExpandableGroup itemGroup = new ExpandableGroup(headerItem);
            for (Item baseItem2 : arrayList2) {
                itemGroup.add(baseItem2);
            }
            itemAdapter.add(itemGroup);
        }
        // The margin shows only at position 0 when showMargin is false; at position 3, or with
        // showMargin true, it is hidden.
        if (this.showMargin || i != 0) {
            View findView = storeViewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(findView, "marginView");
            ViewUtils.hide(findView);
        } else {
            View findView2 = storeViewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(findView2, "marginView");
            ViewUtils.show(findView2);
        }
        if (this.showAppointmentButton) {
            CardView cardView = (CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment);
            Intrinsics.checkNotNullExpressionValue(cardView, "cvToMakeAnAppointment");
            ViewUtils.hide(cardView);
            CardView cardView2 = (CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvFavourite);
            Intrinsics.checkNotNullExpressionValue(cardView2, "cvFavourite");
            ViewUtils.hide(cardView2);
        } else {
            CardView cardView3 = (CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment);
            Intrinsics.checkNotNullExpressionValue(cardView3, "cvToMakeAnAppointment");
            ViewUtils.show(cardView3);
            CardView cardView4 = (CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvFavourite);
            Intrinsics.checkNotNullExpressionValue(cardView4, "cvFavourite");
            ViewUtils.show(cardView4);
        }
        ClinicPageFragment.Companion companion = ClinicPageFragment.Companion;
        ProgressBar progressBar = (ProgressBar) storeViewHolder._$_findCachedViewById(ViewIds.progressBarInFavourite);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBarInFavourite");
        ImageView imageView = (ImageView) storeViewHolder._$_findCachedViewById(ViewIds.ivFavouriteInObnoMexItem);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivFavouriteInObnoMexItem");
        // The progress indicator takes the row's own flag from isFavourite.
        companion.setProgressVisible(progressBar, imageView, isFavourite());
        ClinicPageFragment.Companion companion2 = ClinicPageFragment.Companion;
        CardView cardView5 = (CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvFavourite);
        Intrinsics.checkNotNullExpressionValue(cardView5, "cvFavourite");
        ImageView imageView2 = (ImageView) storeViewHolder._$_findCachedViewById(ViewIds.ivFavouriteInObnoMexItem);
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivFavouriteInObnoMexItem");
        // The favourite button takes the laboratory's flag, not the row's, so the two can disagree
        // after setChecked or setFavourite.
        companion2.bindFavouriteButton(cardView5, imageView2, this.laboratory.isFavourite());
        ImageView imageView3 = (ImageView) storeViewHolder._$_findCachedViewById(ViewIds.ivPhotoOfClinic);
        Intrinsics.checkNotNullExpressionValue(imageView3, "ivPhotoOfClinic");
        // ic_clinic_no_photo is passed as the fallback image.
        ImageLoader.loadImageOrPlaceholder(imageView3, this.laboratory.getImage(), R.drawable.ic_clinic_no_photo);
        ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicName)).setText(this.laboratory.getName());
        TextView textView = (TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicDescription);
        CharSequence metaDescription = this.laboratory.getMetaDescription();
        // An empty meta description is replaced by the no_description string from the view's
        // context.
        if (metaDescription.length() == 0 ? true : false) {
            metaDescription = ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicDescription)).getContext().getString(R.string.no_description);
            Intrinsics.checkNotNullExpressionValue(metaDescription, "tvClinicDescription.cont…(R.string.no_description)");
        }
        // The two lines after this call getOpeningStatus on the working times, once each. The
        // pair's first part becomes the text, and its Boolean second part selects colorViolet when
        // true or colorLightMono when false.
        textView.setText(metaDescription);
        ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingTime)).setText((CharSequence) WorkingHoursKt.getOpeningStatus(this.laboratory.getWorkingTimes()).getFirst());
        ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingTime)).setTextColor(((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingTime)).getContext().getResources().getColor(((Boolean) WorkingHoursKt.getOpeningStatus(this.laboratory.getWorkingTimes()).getSecond()).booleanValue() ? R.color.colorViolet : R.color.colorLightMono));
        // A rating under 1.0 hides the whole rating group: 0.8 hides it. A rating of 4.3 shows the
        // stars, the value from roundFloat with 1, and the review count. That count's intValue
        // picks the plural form and is also formatted into the string.
        if (this.laboratory.getRating() < 1.0f) {
            Group group = (Group) storeViewHolder._$_findCachedViewById(ViewIds.grClinicRating);
            Intrinsics.checkNotNullExpressionValue(group, "grClinicRating");
            ViewUtils.hide(group);
        } else {
            Group group2 = (Group) storeViewHolder._$_findCachedViewById(ViewIds.grClinicRating);
            Intrinsics.checkNotNullExpressionValue(group2, "grClinicRating");
            ViewUtils.show(group2);
            ImageView imageView4 = (ImageView) storeViewHolder._$_findCachedViewById(ViewIds.ivClinicRating);
            Intrinsics.checkNotNullExpressionValue(imageView4, "ivClinicRating");
            ImageLoader.setRatingStars(imageView4, this.laboratory.getRating());
            ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicRating)).setText(String.valueOf(RatingFormatter.roundFloat$default(this.laboratory.getRating(), 1, null, 2, null)));
            ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicReviews)).setText(((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicReviews)).getContext().getResources().getQuantityString(R.plurals.plurals_reviews, this.laboratory.getAmountReviews().intValue(), this.laboratory.getAmountReviews()));
        }
        ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvToMakeAnAppointment)).setText(((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvToMakeAnAppointment)).getContext().getString(R.string.to_make_an_appointment));
        ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicRating)).setOnClickListener(view -> {
            // setOnClickListener replaces any listener from an earlier bind of this holder, so
            // taps reach the item bound last.
            onRatingTextClick(this, view);
        });
        ((ImageView) storeViewHolder._$_findCachedViewById(ViewIds.ivClinicRating)).setOnClickListener(view -> {
            onRatingIconClick(this, view);
        });
        ((TextView) storeViewHolder._$_findCachedViewById(ViewIds.tvClinicReviews)).setOnClickListener(view -> {
            onReviewsClick(this, view);
        });
        storeViewHolder._$_findCachedViewById(ViewIds.workingTimeView).setOnClickListener(view -> {
            onWorkingTimeClick(this, view);
        });
        ((CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvClinic)).setOnClickListener(view -> {
            onCardClick(this, view);
        });
        ((CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment)).setOnClickListener(view -> {
            onAppointmentClick(this, view);
        });
        ((CardView) storeViewHolder._$_findCachedViewById(ViewIds.cvFavourite)).setOnClickListener(view -> {
            onFavouriteClick(this, view);
        });
    }

    public final Laboratory getLaboratory() {
        return this.laboratory;
    }

    /**
     * Returns the row's own flag, not laboratory.isFavourite().
     */
    public boolean isFavourite() {
        return this.favourite;
    }

    /**
     * Changes only the row's flag; the screen shows it at the next bind.
     */
    @Override
    public void setChecked(boolean z) {
        this.favourite = z;
    }

    /**
     * Writes into the held Laboratory object, so any other holder of that object sees the change;
     * the button updates at the next bind.
     */
    @Override
    public void setFavourite(boolean z) {
        this.laboratory.setFavourite(z);
    }

    @Override
    public long getItemId() {
        return this.itemId;
    }

    /**
     * Groupie's id for this item, read from the laboratory on each call.
     */
    @Override
    public long getId() {
        return (long) this.laboratory.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_clinic_directory;
    }
}
