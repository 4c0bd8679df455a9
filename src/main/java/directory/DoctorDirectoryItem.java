/*
 * Renders one doctor as a Groupie row and forwards taps to four callbacks, each given the doctor
 * held at tap time. bind sets every view on each call: the first-row margin, name and description,
 * favourite widgets, photo, rating block, a nested address list and six price labels. The nested
 * GroupAdapter lives as long as the item and is cleared and refilled from the doctor's places on
 * each bind. Two favourite flags are kept apart: setChecked changes the item's own flag, which
 * isFavourite reads, while setFavourite writes to the doctor, whose flag drives the favourite
 * button.
 */
package directory;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvelix.mobile.JalvelixApp;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import com.xwray.groupie.GroupAdapter;

import app.attrs.ViewIds;
import app.clinic.BrimeMex;
import app.clinic.viewmodel.ClinicPageFragment;
import app.obnomex.DirectoryItem;
import app.util.PriceLabelUpdater;
import app.util2.ListUtilsKt;
import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.RecyclerViewExtensions;
import app.util2.StringDateKt;
import app.util2.ViewUtils;

import doctor.Doctor;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DoctorDirectoryItem extends Item implements DirectoryItem {

    /**
     * Tap callbacks; all four receive the current doctor field, and onStarClick is shared by the
     * review count, the stars image and the rating value.
     */
    private final Function1<Doctor, Unit> onCardClick;
    private final Function1<Doctor, Unit> onStarClick;
    private final Function1<Doctor, Unit> onMainButtonClick;
    private final Function1<Doctor, Unit> onFavouriteClick;
    /**
     * Copied from the doctor once in the constructor and returned by getItemId, while getId reads
     * the doctor on every call.
     */
    private final long doctorId;
    /**
     * When false, the row at position 0 shows marginView; when true, marginView is hidden on every
     * row.
     */
    private final boolean firstItemMargin;
    /**
     * Item-level favourite flag, written by setChecked and passed to setProgressVisible in bind;
     * it is separate from the doctor's own flag.
     */
    private boolean favourite;
    private Doctor doctor;
    /**
     * One adapter per item, reattached to rvAddresses on every bind, so a recycled view switches
     * to this item's address list.
     */
    private final GroupAdapter<GroupieViewHolder> addressAdapter;

    /**
     * This handler and the next two do the same thing, so three rating views all open the same
     * callback.
     */
    private static final void handleStarClick(DoctorDirectoryItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onStarClick.invoke(this$0.doctor);
    }

    private static final void handleRatingClick(DoctorDirectoryItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onStarClick.invoke(this$0.doctor);
    }

    private static final void handleReviewsClick(DoctorDirectoryItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onStarClick.invoke(this$0.doctor);
    }

    /**
     * Whole-card tap; the doctor field is read when the tap happens, not when the listener is set.
     */
    private static final void handleCardClick(DoctorDirectoryItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onCardClick.invoke(this$0.doctor);
    }

    /**
     * Main-button tap goes to onMainButtonClick; the favourite card's tap goes to
     * onFavouriteClick.
     */
    private static final void handleMainButtonClick(DoctorDirectoryItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onMainButtonClick.invoke(this$0.doctor);
    }

    private static final void handleFavouriteClick(DoctorDirectoryItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onFavouriteClick.invoke(this$0.doctor);
    }

    /**
     * Every callback is required and non-null; the casts only narrow the wildcard generics so the
     * fields can be invoked with a Doctor.
     */
    public DoctorDirectoryItem(Doctor doctor2, boolean favourite2, boolean firstItemMargin2, Function1<? super Doctor, Unit> clickCard, Function1<? super Doctor, Unit> clickStar, Function1<? super Doctor, Unit> clickMainButton, Function1<? super Doctor, Unit> clickFavouriteButton) {
        Intrinsics.checkNotNullParameter(doctor2, "doctor");
        Intrinsics.checkNotNullParameter(clickCard, "clickCard");
        Intrinsics.checkNotNullParameter(clickStar, "clickStar");
        Intrinsics.checkNotNullParameter(clickMainButton, "clickMainButton");
        Intrinsics.checkNotNullParameter(clickFavouriteButton, "clickFavouriteButton");
        this.doctor = doctor2;
        this.favourite = favourite2;
        this.firstItemMargin = firstItemMargin2;
        this.onCardClick = (Function1<Doctor, Unit>) clickCard;
        this.onStarClick = (Function1<Doctor, Unit>) clickStar;
        this.onMainButtonClick = (Function1<Doctor, Unit>) clickMainButton;
        this.onFavouriteClick = (Function1<Doctor, Unit>) clickFavouriteButton;
        Intrinsics.checkNotNullExpressionValue(JalvelixApp.Companion.getInstance().getString(R.string.rouble), "JalvelixApp.getInstance\u2026etString(R.string.rouble)");
        NumberFormat.getInstance();
        // Empty until the first bind fills it.
        this.addressAdapter = new GroupAdapter<>();
        // getItemId keeps returning this value for the item's lifetime.
        this.doctorId = doctor2.getId();
    }

    // default-argument constructor: set bits in mask replace the matching arguments with their defaults
    public DoctorDirectoryItem(Doctor doctor2, boolean favourite2, boolean firstItemMargin2, Function1 clickCard, Function1 clickStar, Function1 clickMainButton, Function1 clickFavouriteButton, int mask, DefaultConstructorMarker marker) {
        // Bits 0x1 and 0x2 are never tested, so doctor and favourite are always used as passed;
        // 0x4 forces firstItemMargin to false, and 0x8, 0x10, 0x20 and 0x40 swap in the no-op
        // card, star, main-button and favourite callbacks. Example: mask 0x48 keeps the given star
        // and main-button callbacks but replaces the card and favourite ones.
        this(doctor2, favourite2, (mask & 4) != 0 ? false : firstItemMargin2,
                (mask & 8) != 0 ? DoctorDirectoryItem$defaultClickCard.INSTANCE : clickCard,
                (mask & 0x10) != 0 ? DoctorDirectoryItem$defaultClickStar.INSTANCE : clickStar,
                (mask & 0x20) != 0 ? DoctorDirectoryItem$defaultClickMainButton.INSTANCE : clickMainButton,
                (mask & 0x40) != 0 ? DoctorDirectoryItem$defaultClickFavouriteButton.INSTANCE : clickFavouriteButton);
    }

    /**
     * Returns the item flag set by setChecked, not the doctor's flag.
     */
    public boolean isFavourite() {
        return this.favourite;
    }

    /**
     * Writes only to the doctor, so isFavourite is unchanged; the new value reaches the favourite
     * button at the next bind.
     */
    @Override
    public void setFavourite(boolean favourite2) {
        this.doctor.setFavourite(favourite2);
    }

    /**
     * Updates the flag that isFavourite returns, which bind hands to the progress indicator.
     */
    @Override
    public void setChecked(boolean b2) {
        this.favourite = b2;
    }

    /**
     * Uses the id cached at construction.
     */
    @Override
    public long getItemId() {
        return this.doctorId;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        int i2;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The margin shows only when firstItemMargin is false and position is 0. For example,
        // false at position 0 shows it, while false at position 3, or true at any position, hides
        // it.
        if (this.firstItemMargin || position != 0) {
            View marginView = viewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(marginView, "marginView");
            ViewUtils.hide(marginView);
        } else {
            View marginView2 = viewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(marginView2, "marginView");
            ViewUtils.show(marginView2);
        }
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvAddresses)).setAdapter(this.addressAdapter);
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvFullName)).setText(this.doctor.getFullName2());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvShortDescription)).setText(this.doctor.getShortDescription());
        // Progress visibility is driven by the item flag, while the button state below is driven
        // by the doctor's flag.
        ClinicPageFragment.Companion companion = ClinicPageFragment.Companion;
        ProgressBar progressBarInFavourite = (ProgressBar) viewHolder._$_findCachedViewById(ViewIds.progressBarInFavourite);
        Intrinsics.checkNotNullExpressionValue(progressBarInFavourite, "progressBarInFavourite");
        ImageView ivFavouriteInDoctorDirectoryItem = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFavouriteInDoctorDirectoryItem);
        Intrinsics.checkNotNullExpressionValue(ivFavouriteInDoctorDirectoryItem, "ivFavouriteInDoctorDirectoryItem");
        companion.setProgressVisible(progressBarInFavourite, ivFavouriteInDoctorDirectoryItem, isFavourite());
        CardView cvFavouriteInDoctorItem = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvFavouriteInDoctorItem);
        Intrinsics.checkNotNullExpressionValue(cvFavouriteInDoctorItem, "cvFavouriteInDoctorItem");
        ImageView ivFavouriteInDoctorDirectoryItem2 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFavouriteInDoctorDirectoryItem);
        Intrinsics.checkNotNullExpressionValue(ivFavouriteInDoctorDirectoryItem2, "ivFavouriteInDoctorDirectoryItem");
        companion.bindFavouriteButton(cvFavouriteInDoctorItem, ivFavouriteInDoctorDirectoryItem2, this.doctor.isFavourite());
        // An empty avatar string sets the bundled no-photo drawable directly; otherwise Glide
        // loads the media-prefixed URL, center-cropped, and falls back to the same drawable if
        // loading fails.
        if (this.doctor.getAvatar().length() == 0) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        if (i2 != 0) {
            ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorPhoto)).setImageDrawable(AppCompatResources.getDrawable(((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorPhoto)).getContext(), R.drawable.ic_doctor_no_photo));
        } else {
            ((RequestBuilder) ((RequestBuilder) Glide.with((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorPhoto)).load(StringDateKt.prefixMediaUrl(this.doctor.getAvatar())).error(R.drawable.ic_doctor_no_photo)).centerCrop()).into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorPhoto));
        }
        // The rating block shows only for a non-null rating of at least 1.0. For example, null or
        // 0.8 hides it, while 4.5 shows the stars, the formatted value and the review count.
        if (this.doctor.getRating() != null) {
            Float f2 = this.doctor.getRating();
            Intrinsics.checkNotNull(f2);
            if (f2.floatValue() < 1.0f) {
                Group grRatingGroupInfo = (Group) viewHolder._$_findCachedViewById(ViewIds.grRatingGroupInfo);
                Intrinsics.checkNotNullExpressionValue(grRatingGroupInfo, "grRatingGroupInfo");
                ViewUtils.hide(grRatingGroupInfo);
            } else {
                Group grRatingGroupInfo2 = (Group) viewHolder._$_findCachedViewById(ViewIds.grRatingGroupInfo);
                Intrinsics.checkNotNullExpressionValue(grRatingGroupInfo2, "grRatingGroupInfo");
                ViewUtils.show(grRatingGroupInfo2);
                ImageView ivStarsOfRating = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivStarsOfRating);
                Intrinsics.checkNotNullExpressionValue(ivStarsOfRating, "ivStarsOfRating");
                Float rating = this.doctor.getRating();
                Intrinsics.checkNotNull(rating);
                ImageLoader.setStarsRating(ivStarsOfRating, rating.floatValue());
                TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating);
                Float rating2 = this.doctor.getRating();
                Intrinsics.checkNotNull(rating2);
                textView.setText(String.valueOf(RatingFormatter.format$default(rating2.floatValue(), 1, (Character) null, 2, (Object) null)));
                Resources resources = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvCountOfMarks)).getResources();
                Integer amountReviews = this.doctor.getAmountReviews();
                // A null review count is treated as 0 both for choosing the plural form and for
                // the number shown, so null gives 0 followed by the plural for 0.
                String quantityString = resources.getQuantityString(R.plurals.plurals_rating, amountReviews != null ? amountReviews.intValue() : 0);
                Intrinsics.checkNotNullExpressionValue(quantityString, "tvCountOfMarks.resources\u2026ws ?: 0\n                )");
                ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvCountOfMarks)).setText((amountReviews != null ? amountReviews.intValue() : 0) + " " + quantityString);
            }
        } else {
            Group grRatingGroupInfo3 = (Group) viewHolder._$_findCachedViewById(ViewIds.grRatingGroupInfo);
            Intrinsics.checkNotNullExpressionValue(grRatingGroupInfo3, "grRatingGroupInfo");
            ViewUtils.hide(grRatingGroupInfo3);
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvCountOfMarks)).setOnClickListener(view -> handleStarClick(this, view));
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivStarsOfRating)).setOnClickListener(view -> handleRatingClick(this, view));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating)).setOnClickListener(view -> handleReviewsClick(this, view));
        // Clearing first keeps repeated binds from appending another copy of the addresses to the
        // long-lived adapter.
        this.addressAdapter.clear();
        // Builds one pair per address in place order, each paired with its place's display name; a
        // place with no addresses adds nothing, and no places leave the list empty.
        ArrayList arrayList = new ArrayList();
        for (BrimeMex place : this.doctor.getBrimeMex()) {
            for (AddressResponse it : place.getAddresses()) {
                arrayList.add(new Pair(place.getDisplayName(), it));
            }
        }
        // groupWithHeaders fills the map from the pairs using the expandable and plain row
        // builders; the expandable builder gets the same pair list so it knows the last index.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ListUtilsKt.groupWithHeaders(linkedHashMap, arrayList, new DoctorDirectoryItem$bindViewHolder$2(arrayList), DoctorDirectoryItem$bindViewHolder$3.INSTANCE);
        // LinkedHashMap keeps insertion order, so the groups reach the adapter in the order
        // groupWithHeaders added them.
        RecyclerViewExtensions.addGroupedItems(this.addressAdapter, linkedHashMap);
        // Maps each price TextView to its group, a companion view and the doctor's price, in a
        // fixed order of six entries; PriceLabelUpdater then handles all of them in one call.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        TextView tvPriceReceptionAtTheClinic = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceReceptionAtTheClinic);
        Intrinsics.checkNotNullExpressionValue(tvPriceReceptionAtTheClinic, "tvPriceReceptionAtTheClinic");
        linkedHashMap2.put(tvPriceReceptionAtTheClinic, new Triple<>((Group) viewHolder._$_findCachedViewById(ViewIds.grReceptionAtTheClinic), viewHolder._$_findCachedViewById(ViewIds.vReceptionAtTheClinic), this.doctor.getPriceFirstOfflineConsultation()));
        TextView tvPriceReceptionRepeatAtTheClinic = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceReceptionRepeatAtTheClinic);
        Intrinsics.checkNotNullExpressionValue(tvPriceReceptionRepeatAtTheClinic, "tvPriceReceptionRepeatAtTheClinic");
        linkedHashMap2.put(tvPriceReceptionRepeatAtTheClinic, new Triple<>((Group) viewHolder._$_findCachedViewById(ViewIds.grReceptionRepeatAtTheClinic), viewHolder._$_findCachedViewById(ViewIds.vReceptionRepeatAtTheClinic), this.doctor.getPriceRepeatedOfflineConsultation()));
        TextView tvPriceOnlineConsultation = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceOnlineConsultation);
        Intrinsics.checkNotNullExpressionValue(tvPriceOnlineConsultation, "tvPriceOnlineConsultation");
        linkedHashMap2.put(tvPriceOnlineConsultation, new Triple<>((Group) viewHolder._$_findCachedViewById(ViewIds.grOnlineConsultation), viewHolder._$_findCachedViewById(ViewIds.vOnlineConsultation), this.doctor.getPriceFirstOnlineConsultation()));
        TextView tvPriceOnlineRepeatConsultation = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceOnlineRepeatConsultation);
        Intrinsics.checkNotNullExpressionValue(tvPriceOnlineRepeatConsultation, "tvPriceOnlineRepeatConsultation");
        linkedHashMap2.put(tvPriceOnlineRepeatConsultation, new Triple<>((Group) viewHolder._$_findCachedViewById(ViewIds.grOnlineRepeatConsultation), viewHolder._$_findCachedViewById(ViewIds.vOnlineRepeatConsultation), this.doctor.getPriceRepeatedOnlineConsultation()));
        TextView tvPriceCallToHouse = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceCallToHouse);
        Intrinsics.checkNotNullExpressionValue(tvPriceCallToHouse, "tvPriceCallToHouse");
        linkedHashMap2.put(tvPriceCallToHouse, new Triple<>((Group) viewHolder._$_findCachedViewById(ViewIds.grCallToHouse), viewHolder._$_findCachedViewById(ViewIds.vCallToHouse), this.doctor.getPriceVisitHome()));
        TextView tvPriceEmergencyConsultation = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceEmergencyConsultation);
        Intrinsics.checkNotNullExpressionValue(tvPriceEmergencyConsultation, "tvPriceEmergencyConsultation");
        // Emergency consultation has no companion view, so its slot is null.
        linkedHashMap2.put(tvPriceEmergencyConsultation, new Triple<>((Group) viewHolder._$_findCachedViewById(ViewIds.grEmergencyConsultation), (View) null, this.doctor.getPriceEmergencyConsultation()));
        PriceLabelUpdater.updatePrices(linkedHashMap2);
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvDoctorCard)).setOnClickListener(view -> handleCardClick(this, view));
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvMainButton)).setOnClickListener(view -> handleMainButtonClick(this, view));
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvFavouriteInDoctorItem)).setOnClickListener(view -> handleFavouriteClick(this, view));
    }

    /**
     * Reads the doctor's id on each call rather than the cached doctorId.
     */
    @Override
    public long getId() {
        return this.doctor.getId();
    }

    /**
     * Layout inflated for every row of this type.
     */
    @Override
    public int getLayout() {
        return R.layout.item_doctor_directory;
    }
}
