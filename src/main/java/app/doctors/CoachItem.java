/*
 * Binds one coach's card in a directory list and routes its clicks to callbacks supplied by the
 * caller, each of which receives the coach. Every bind reads the coach afresh. It builds the name
 * and rebuilds the nested address list from the coach's work places. It sets the favourite,
 * rating, review, description and price views, and toggles the margin and the appointment and
 * favourite cards from the constructor flags. Favourite state is held twice: the item's own flag,
 * changed by setChecked, drives the progress indicator, while setFavourite writes the coach's
 * flag, which drives the favourite button. A change to either shows only after the next bind.
 */
package app.doctors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import app.clinic.BrimeMex;

import app.obnomex.DirectoryItem;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.util.PriceLabelUpdater;

import app.attrs.ViewIds;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import app.clinic.viewmodel.ClinicPageFragment;

import app.address.ExpandableAddressItem;

import app.util2.ImageLoader;
import app.util2.ItemGrouper;
import app.util2.RatingFormatter;
import app.util2.RecyclerViewExtensions;
import app.util2.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class CoachItem extends Item implements DirectoryItem {
    /**
     * Set at construction and by setChecked; bind reads it through isFavourite for
     * setProgressVisible, never from the coach.
     */
    private boolean favourite;
    /**
     * Kept by reference: setFavourite changes this object, and every callback is given this same
     * instance.
     */
    private final Coach coach;
    /**
     * One nested adapter per item, made once; bind clears and refills it, so rebinding replaces
     * the address rows instead of adding to them.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * Captured once from the coach id; getId reads the coach on each call instead.
     */
    private final long itemId;

    /**
     * True shows both the appointment and favourite cards and forces the margin view visible, even
     * at position 0.
     */
    private final boolean showAppointment;
    /**
     * Can only force the margin view visible; false leaves the position rule alone.
     */
    private final boolean showBottomMargin;
    /**
     * Controls both whether the address list is visible and whether the middle name joins the full
     * name.
     */
    private final boolean showAddresses;

    /**
     * Each callback is invoked from the click listener that bind sets on one view, with this
     * item's coach as its argument.
     */
    private final Function1<Coach, Unit> onCardClick;
    private final Function1<Coach, Unit> onRatingClick;
    private final Function1<Coach, Unit> onWorkingTimeClick;

    private final Function1<Coach, Unit> onAppointmentClick;
    private final Function1<Coach, Unit> onFavouriteClick;


    /**
     * The coach and all five callbacks must be non-null; a null one throws before any field is
     * set.
     */
    public CoachItem(
            Coach coach,
            boolean isFavourite,
            boolean showAppointment,
            boolean showBottomMargin,
            boolean showAddresses,
            Function1<? super Coach, Unit> onClickCard,
            Function1<? super Coach, Unit> onClickRating,
            Function1<? super Coach, Unit> onClickWorkingTime,
            Function1<? super Coach, Unit> onClickAppointment,
            Function1<? super Coach, Unit> onFavouriteClick
    ) {
        super();
        Intrinsics.checkNotNullParameter(coach, "coach");
        Intrinsics.checkNotNullParameter(onClickCard, "onClickCard");
        Intrinsics.checkNotNullParameter(onClickRating, "onClickRating");
        Intrinsics.checkNotNullParameter(onClickWorkingTime, "onClickWorkingTime");
        Intrinsics.checkNotNullParameter(onClickAppointment, "onClickAppointment");
        Intrinsics.checkNotNullParameter(onFavouriteClick, "onFavouriteClick");
        this.coach = coach;
        this.favourite = isFavourite;
        this.showAppointment = showAppointment;
        this.showBottomMargin = showBottomMargin;
        this.showAddresses = showAddresses;
        // The unchecked cast holds at call time: each callback accepts Coach or a supertype, and
        // it is only ever invoked with this.coach.
        this.onCardClick = (Function1<Coach, Unit>) onClickCard;
        this.onRatingClick = (Function1<Coach, Unit>) onClickRating;
        this.onWorkingTimeClick = (Function1<Coach, Unit>) onClickWorkingTime;
        this.onAppointmentClick = (Function1<Coach, Unit>) onClickAppointment;
        this.onFavouriteClick = (Function1<Coach, Unit>) onFavouriteClick;
        this.adapter = new GroupAdapter<>();
        this.itemId = coach.getId();
    }

    /**
     * Other bits in defaultsMask are ignored and the marker is unused. For example, mask 24 with
     * showAddresses true still builds an item whose address list is hidden.
     */
    public CoachItem(Coach coach,
                     boolean isFavourite,
                     boolean showAppointment,
                     boolean showBottomMargin,
                     boolean showAddresses,
                     Function1 onClickCard,
                     Function1 onClickRating,
                     Function1 onClickWorkingTime,
                     Function1 onClickAppointment,
                     Function1 onFavouriteClick,
                     int defaultsMask,
                     DefaultConstructorMarker marker) {
        // Mask bits 8 and 16 leave showBottomMargin and showAddresses at their default of false.
        this(coach, isFavourite, showAppointment,
                (defaultsMask & 8) != 0 ? false : showBottomMargin,
                (defaultsMask & 16) != 0 ? false : showAddresses,
                onClickCard, onClickRating, onClickWorkingTime, onClickAppointment, onFavouriteClick);
    }

    /**
     * Each call writes every view it uses, setting visibility in both branches where it toggles,
     * and replaces all four click listeners, so a recycled view keeps nothing from its previous
     * coach in those views.
     */
    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TextView nameView;
        StringBuilder nameBuilder;
        String lastName;
        // With addresses shown, the name is last, first and middle name; otherwise it is last and
        // first only, e.g. "Last First Middle" versus "Last First", with one space between parts.
        if (this.showAddresses) {
            RecyclerView addressesView = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvAddresses);
            Intrinsics.checkNotNullExpressionValue(addressesView, "rvAddresses");
            ViewUtils.show(addressesView);
            nameView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvFullName);
            nameBuilder = new StringBuilder();
            lastName = this.coach.getLastName();
            nameBuilder.append(lastName).append(' ')
                    .append(this.coach.getFirstName()).append(' ')
                    .append(this.coach.getMiddleName());
        } else {
            RecyclerView addressesView = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvAddresses);
            Intrinsics.checkNotNullExpressionValue(addressesView, "rvAddresses");
            ViewUtils.hide(addressesView);
            nameView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvFullName);
            nameBuilder = new StringBuilder();
            lastName = this.coach.getLastName();
            nameBuilder.append(lastName).append(' ')
                    .append(this.coach.getFirstName());
        }
        String fullName = nameBuilder.toString();
        nameView.setText(fullName);
        // Cleared before it is reattached and refilled, so rows from an earlier bind do not
        // remain.
        this.adapter.clear();
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvAddresses)).setAdapter(this.adapter);
        // One pair per address, in work place then address order, each tagged with its work
        // place's display name. A work place without addresses adds nothing, and with no work
        // places the list stays empty.
        List listAddress = new ArrayList();
        for (BrimeMex workPlace : coach.getCoachWorkPlaces()) {
            for (AddressResponse address : workPlace.getAddresses()) {
                listAddress.add(
                        new Pair<>(
                                workPlace.getDisplayName(),
                                address
                        )
                );
            }
        }

        // The progress bar and favourite icon take this item's own flag, while the button set up
        // next takes the coach's flag; the two are held separately and can differ.
        ClinicPageFragment.Companion.setProgressVisible(
                (ProgressBar)
                        viewHolder._$_findCachedViewById(ViewIds.progressBarInFavourite),
                (ImageView)
                        viewHolder._$_findCachedViewById(ViewIds.ivFavouriteInCoachDirectoryItem),
                isFavourite()
        );

        ClinicPageFragment.Companion.bindFavouriteButton(
                (CardView)
                        viewHolder._$_findCachedViewById(ViewIds.cvFavourite),
                (ImageView)
                        viewHolder._$_findCachedViewById(ViewIds.ivFavouriteInCoachDirectoryItem),
                coach.isFavourite()
        );


        // Insertion-ordered, so the groups reach the adapter in the order ItemGrouper adds them.
        // ItemGrouper gets two row factories: the lambda, which also receives a hasExpandable
        // flag, and AddressRowCreator.
        var groupedAddresses = new LinkedHashMap();
        ItemGrouper.group(
                groupedAddresses,
                listAddress,
                (element, hasExpandable) -> {
                    Intrinsics.checkNotNullParameter(element, "element");
                    // The fourth argument is the pair count minus one, e.g. 3 addresses pass 2.
                    // Mask 16 leaves the fifth argument, the false, to the constructor's default.
                    return new ExpandableAddressItem(
                            element.getFirst(),
                            element.getSecond(),
                            hasExpandable,
                            listAddress.size() - 1,
                            false,
                            true,
                            16,
                            null
                    );
                },
                AddressRowCreator.INSTANCE
        );
        // Adds the grouped rows to the adapter already attached above, so the nested list fills
        // from this map.
        RecyclerViewExtensions.addGroupedItems(adapter, groupedAddresses);

        // Hidden only for the first row; the two flag checks below run afterwards and can show it
        // again at position 0.
        if (position == 0) {
            View marginView = viewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(marginView, "marginView");
            ViewUtils.hide(marginView);
        } else {
            View marginView = viewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(marginView, "marginView");
            ViewUtils.show(marginView);
        }

        if (this.showAppointment) {
            View marginView = viewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(marginView, "marginView");
            ViewUtils.show(marginView);
        }

        if (this.showBottomMargin) {
            View marginView = viewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(marginView, "marginView");
            ViewUtils.show(marginView);
        }

        ImageView avatarView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "ivAvatar");
        // Loads the coach avatar into the view with ic_coach_no_photo as the placeholder drawable.
        ImageLoader.loadImageWithPlaceholder$default(avatarView, coach.getAvatar(), R.drawable.ic_coach_no_photo, false, 4, null);

        TextView descriptionView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDescription);
        CharSequence shortDescription = coach.getShortDescription();

        // Only a zero-length description falls back to the no_description string; one holding just
        // spaces is shown as it is.
        boolean isEmpty = shortDescription.length() == 0;
        CharSequence descriptionText;
        if (isEmpty) {
            descriptionText = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvDescription)).getContext().getString(R.string.no_description);
            Intrinsics.checkNotNullExpressionValue(descriptionText, "tvDescription.context.ge\u2026(R.string.no_description)");
        } else
            descriptionText = shortDescription;

        descriptionView.setText(descriptionText);
        // A rating of exactly 0.0 hides the rating group; the stars, rating text and review count
        // below are still written either way.
        isEmpty = coach.getRating() == 0.0F;
        if (!isEmpty) {
            Group ratingGroup = (Group) viewHolder._$_findCachedViewById(ViewIds.grRating);
            Intrinsics.checkNotNullExpressionValue(ratingGroup, "grRating");
            ViewUtils.show(ratingGroup);
        } else {
            Group ratingGroup = (Group) viewHolder._$_findCachedViewById(ViewIds.grRating);
            Intrinsics.checkNotNullExpressionValue(ratingGroup, "grRating");
            ViewUtils.hide(ratingGroup);
        }

        ImageView ratingView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivRating);
        Intrinsics.checkNotNullExpressionValue(ratingView, "ivRating");
        // The review count both picks the plural form and fills in the number in the label, so a
        // count of 1 and a count of 5 can use different forms.
        ImageLoader.setRatingStars(ratingView, coach.getRating());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating)).setText(String.valueOf(RatingFormatter.format$default(coach.getRating(), 1, null, 2, null)));
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviews)).setText(
                ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviews)).
                        getContext().getResources().getQuantityString(
                                R.plurals.plurals_reviews,
                                coach.getAmountReviews(),
                                coach.getAmountReviews()
                        )
        );

        // Maps each price text view to its group, divider and price, in gym, online and home
        // order, and PriceLabelUpdater.updatePrices gets all three rows at once. The home visit
        // row has no divider and stores null in its place.
        Map prices = new LinkedHashMap();
        TextView priceView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceWorkoutInGym);
        Intrinsics.checkNotNullExpressionValue(priceView, "tvPriceWorkoutInGym");
        prices.put(
                priceView,
                new Triple<>(
                        (Group) viewHolder._$_findCachedViewById(ViewIds.grPriceWorkoutInGym),
                        viewHolder._$_findCachedViewById(ViewIds.dividerPriceWorkoutInGym),
                        coach.getPriceOfflineTraining()
                )
        );


        priceView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceWorkoutOnline);
        Intrinsics.checkNotNullExpressionValue(priceView, "tvPriceWorkoutOnline");
        prices.put(
                priceView,
                new Triple<>(
                        (Group) viewHolder._$_findCachedViewById(ViewIds.grPriceWorkoutOnline),
                        viewHolder._$_findCachedViewById(ViewIds.dividerPriceWorkoutOnline),
                        coach.getPriceOnlineTraining()
                )
        );


        priceView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvPriceHomeVisit);
        Intrinsics.checkNotNullExpressionValue(priceView, "tvPriceHomeVisit");
        prices.put(
                priceView,
                new Triple<>(
                        (Group) viewHolder._$_findCachedViewById(ViewIds.grPriceHomeVisit),
                        (View) null,
                        coach.getPriceVisitHome()
                )
        );

        PriceLabelUpdater.updatePrices(prices);
        // One flag governs both cards, so they are always shown or hidden together.
        if (this.showAppointment) {
            CardView appointmentCard = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment);
            Intrinsics.checkNotNullExpressionValue(appointmentCard, "cvToMakeAnAppointment");
            ViewUtils.show(appointmentCard);
            CardView favouriteCard = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvFavourite);
            Intrinsics.checkNotNullExpressionValue(favouriteCard, "cvFavourite");
            ViewUtils.show(favouriteCard);
        } else {
            CardView appointmentCard = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment);
            Intrinsics.checkNotNullExpressionValue(appointmentCard, "cvToMakeAnAppointment");
            ViewUtils.hide(appointmentCard);
            CardView favouriteCard = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvFavourite);
            Intrinsics.checkNotNullExpressionValue(favouriteCard, "cvFavourite");
            ViewUtils.hide(favouriteCard);
        }

        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviews)).setOnClickListener(
                (v) -> onRatingClicked(this, v)
        );

        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvCoachCard)).setOnClickListener(
                (v) -> onCardClicked(this, v)
        );

        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment)).setOnClickListener(
                (v) -> onAppointmentClicked(this, v)
        );

        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvFavourite)).setOnClickListener(
                (v) -> onFavouriteClicked(this, v)
        );

    }

    /**
     * Each click handler ignores the clicked view and passes this item's coach to its matching
     * callback. A listener set in bind keeps calling the item that set it.
     */
    private static final void onRatingClicked(CoachItem this$0, View it) {
        Intrinsics.checkNotNullParameter(
                this$0,
                "this$0"
        );

        this$0.onRatingClick.invoke(
                this$0.coach
        );
    }

    private static final void onCardClicked(CoachItem this$0, View it) {
        Intrinsics.checkNotNullParameter(
                this$0,
                "this$0"
        );

        this$0.onCardClick.invoke(
                this$0.coach
        );

    }

    private static final void onAppointmentClicked(CoachItem this$0, View it) {
        Intrinsics.checkNotNullParameter(
                this$0,
                "this$0"
        );

        this$0.onAppointmentClick.invoke(
                this$0.coach
        );

    }

    private static final void onFavouriteClicked(CoachItem this$0, View it) {
        Intrinsics.checkNotNullParameter(
                this$0,
                "this$0"
        );

        Function1 favouriteClick = this$0.onFavouriteClick;
        Coach clickedCoach = this$0.coach;
        favouriteClick.invoke(
                clickedCoach
        );
    }


    /**
     * Stable adapter id, fixed at construction from the coach id.
     */
    @Override
    public long getItemId() {
        return this.itemId;
    }

    public boolean isFavourite() {
        return this.favourite;
    }

    /**
     * Updates only this item's flag, not the coach; the progress indicator reflects it on the next
     * bind.
     */
    @Override
    public void setChecked(boolean isChecked) {
        this.favourite = isChecked;
    }

    /**
     * Writes the coach's flag, which bind hands to bindFavouriteButton; the item's own flag, read
     * by isFavourite, stays as it was.
     */
    @Override
    public void setFavourite(boolean isFavourite) {
        this.coach.setFavourite(isFavourite);
    }

    @Override
    public long getId() {
        return this.coach.getId();
    }

    /**
     * bind looks up its views by id inside this layout.
     */
    @Override
    public int getLayout() {
        return R.layout.item_coach_directory;
    }

}
