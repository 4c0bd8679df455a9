/*
 * Binds one clinic into a directory list row and routes the row's taps back to the owner. bind
 * fills the row in a fixed sequence: a nested RecyclerView of the clinic's addresses grouped into
 * expandable and plain address items, the top margin, the favourite progress state, photo, name,
 * description with a fallback string, the rating group, the opening status (text from the first
 * part of the pair getOpeningStatus returns, violet or light mono colour from its boolean second
 * part), the action cards, and finally the click listeners. Each listener hands the held clinic to
 * one of five callbacks. The row keeps its own favourite flag and rating, while the favourite
 * button reads the flag stored on the clinic object.
 */
package obnomex;

import com.xwray.groupie.GroupAdapter;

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
import app.clinic.BrimeMex;
import app.clinic.viewmodel.ClinicPageFragment;
import app.obnomex.DirectoryItem;
import app.util.WorkingHoursKt;
import app.util2.ItemGrouper;
import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.RecyclerViewExtensions;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClinicItem extends Item implements DirectoryItem {
    /**
     * Each callback receives the clinic this item holds; onClickRating is shared by the rating
     * text, the star image and the review count.
     */
    private final Function1<BrimeMex, Unit> onClickCard;
    private final Function1<BrimeMex, Unit> onClickRating;
    private final Function1<BrimeMex, Unit> onFavouriteClick;
    private final Function1<BrimeMex, Unit> onClickWorkingTime;
    private final Function1<BrimeMex, Unit> onClickAppointment;
    /**
     * Owned by this item and reused for every bind; bind clears it before refilling it from the
     * clinic's addresses.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    private BrimeMex clinic;
    /**
     * This item's own flag, changed through setChecked and passed by bind to setProgressVisible
     * together with the progress bar and favourite icon; it is separate from the favourite flag
     * stored on the clinic.
     */
    private boolean favourite;
    /**
     * Below 1.0 the whole rating group is hidden at bind time; from 1.0 upward the stars, numeric
     * rating and review count are shown.
     */
    private float rating;
    private boolean hideTopMargin;
    private boolean hideActions;
    /**
     * Captured once from the clinic id in the constructor; getId instead reads the clinic's id on
     * each call.
     */
    private final long itemId;

    /**
     * Default-argument bridge: bit 4 of mask replaces hideTopMargin and bit 8 replaces the fourth
     * boolean with false before delegating; for example mask 12 clears both, while mask 0 keeps
     * the passed values.
     */
    public ClinicItem(BrimeMex clinic,
                      boolean favourite,
                      boolean hideTopMargin,
                      boolean ignored,
                      float rating,
                      boolean hideActions,
                      Function1 onClickCard,
                      Function1 onClickRating,
                      Function1 onClickWorkingTime,
                      Function1 onClickAppointment,
                      Function1 onFavouriteClick, int mask, DefaultConstructorMarker marker) {
        this(clinic, favourite, (mask & 4) != 0 ? false : hideTopMargin, (mask & 8) != 0 ? false : ignored, rating, hideActions, onClickCard, onClickRating, onClickWorkingTime, onClickAppointment, onFavouriteClick);
    }

    /**
     * Rejects a null clinic or callback, stores the flags and rating, creates the nested address
     * adapter and fixes itemId from the clinic's id. The casts only narrow the callbacks' generic
     * type; each callback is later invoked with a BrimeMex.
     */
    public ClinicItem(BrimeMex clinic,
                      boolean favourite,
                      boolean hideTopMargin,
                      boolean ignored,
                      float rating,
                      boolean hideActions,
                      Function1<? super BrimeMex, Unit> onClickCard,
                      Function1<? super BrimeMex, Unit> onClickRating,
                      Function1<? super BrimeMex, Unit> onClickWorkingTime,
                      Function1<? super BrimeMex, Unit> onClickAppointment,
                      Function1<? super BrimeMex, Unit> onFavouriteClick) {
        Intrinsics.checkNotNullParameter(clinic, "clinic");
        Intrinsics.checkNotNullParameter(onClickCard, "onClickCard");
        Intrinsics.checkNotNullParameter(onClickRating, "onClickRating");
        Intrinsics.checkNotNullParameter(onClickWorkingTime, "onClickWorkingTime");
        Intrinsics.checkNotNullParameter(onClickAppointment, "onClickAppointment");
        Intrinsics.checkNotNullParameter(onFavouriteClick, "onFavouriteClick");
        this.clinic = clinic;
        this.favourite = favourite;
        this.hideTopMargin = hideTopMargin;
        this.rating = rating;
        this.hideActions = hideActions;
        this.onClickCard = (Function1<BrimeMex, Unit>) onClickCard;
        this.onClickRating = (Function1<BrimeMex, Unit>) onClickRating;
        this.onClickWorkingTime = (Function1<BrimeMex, Unit>) onClickWorkingTime;
        this.onClickAppointment = (Function1<BrimeMex, Unit>) onClickAppointment;
        this.onFavouriteClick = (Function1<BrimeMex, Unit>) onFavouriteClick;
        this.adapter = new GroupAdapter<>();
        this.itemId = this.clinic.getId();
    }

    /**
     * Static tap handlers take the item explicitly and ignore the clicked view; each forwards the
     * current clinic to a single callback.
     */
    private static final void onWorkingTimeClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onClickWorkingTime.invoke(clinicItem.clinic);
    }

    /**
     * This handler and the two below all route to onClickRating, so the rating text, the stars and
     * the review count act as one tap target.
     */
    private static final void onRatingClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onClickRating.invoke(clinicItem.clinic);
    }

    private static final void onRatingStarsClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onClickRating.invoke(clinicItem.clinic);
    }

    private static final void onReviewsClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onClickRating.invoke(clinicItem.clinic);
    }

    private static final void onCardClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onClickCard.invoke(clinicItem.clinic);
    }

    private static final void onAppointmentClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onClickAppointment.invoke(clinicItem.clinic);
    }

    private static final void onFavouriteButtonClick(ClinicItem clinicItem, View view) {
        Intrinsics.checkNotNullParameter(clinicItem, "this$0");
        clinicItem.onFavouriteClick.invoke(clinicItem.clinic);
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        // Clearing first keeps a rebind, for example after the row scrolls back into view, from
        // appending the addresses a second time; the adapter is then attached to this holder's
        // nested list.
        this.adapter.clear();
        ((RecyclerView) itemViewHolder._$_findCachedViewById(ViewIds.rvClinicAddresses)).setAdapter(this.adapter);
        // A LinkedHashMap keeps entries in insertion order, so address groups reach the adapter in
        // the order the grouper produces them.
        LinkedHashMap<Item, List<Item>> linkedHashMap = new LinkedHashMap<>();
        // Factory for grouped entries: given an address and whether it can expand, it builds an
        // ExpandableAddressItem with the clinic name and the address count minus one, e.g. 2 for a
        // clinic with 3 addresses.
        final class ExpandableAddressItemLambda extends Lambda implements Function2 {
            ExpandableAddressItemLambda() {
                super(2);
            }

            public final Item createItem(AddressResponse addressResponse, boolean expandable) {
                Intrinsics.checkNotNullParameter(addressResponse, "element");
                return new ExpandableAddressItem(clinic.getDisplayName(), addressResponse, expandable, clinic.getAddresses().size() - 1, false, false, 32, null);
            }

            @Override
            public Object invoke(Object element, Object value) {
                // Adapts the untyped Function2 call; an argument of another type fails the cast
                // with ClassCastException, and a null Boolean fails when unboxed for createItem.
                return createItem((AddressResponse) element, (Boolean) value);
            }
        }
        // Factory for plain entries: wraps one address in an AddressItem labelled with the clinic
        // name.
        final class AddressItemLambda extends Lambda<Item> implements Function1<AddressResponse, Item> {
            AddressItemLambda() {
                super(1);
            }

            @Override
            public final Item invoke(AddressResponse addressResponse) {
                Intrinsics.checkNotNullParameter(addressResponse, "element");
                return new AddressItem(clinic.getDisplayName(), addressResponse, false, false, 8, null);
            }
        }
        // The grouper fills the map from the clinic's addresses using the two factories, and
        // addGroupedItems then adds each map entry to the nested adapter.
        ItemGrouper.group(linkedHashMap, this.clinic.getAddresses(), new ExpandableAddressItemLambda(), new AddressItemLambda());
        RecyclerViewExtensions.addGroupedItems(this.adapter, linkedHashMap);
        View findViewById = itemViewHolder._$_findCachedViewById(ViewIds.marginView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "marginView");
        // The margin's visibility is set three times and the last setting wins: it ends up shown
        // only for position 0 when hideTopMargin and hideActions are both false. For example
        // position 0 with hideActions true is shown, shown again, then hidden.
        if (position == 0) {
            ViewUtils.show(findViewById);
        } else {
            ViewUtils.hide(findViewById);
        }
        if (this.hideTopMargin || position != 0) {
            View findViewById2 = itemViewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "marginView");
            ViewUtils.hide(findViewById2);
        } else {
            View findViewById3 = itemViewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "marginView");
            ViewUtils.show(findViewById3);
        }
        if (this.hideActions) {
            View findViewById4 = itemViewHolder._$_findCachedViewById(ViewIds.marginView);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "marginView");
            ViewUtils.hide(findViewById4);
        }
        ClinicPageFragment.Companion companion = ClinicPageFragment.Companion;
        ProgressBar progressBar = (ProgressBar) itemViewHolder._$_findCachedViewById(ViewIds.progressBarInFavourite);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBarInFavourite");
        ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivFavouriteInObnoMexItem);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivFavouriteInObnoMexItem");
        // Passes this item's favourite flag, not the clinic's, so the progress state follows
        // setChecked.
        companion.setProgressVisible(progressBar, imageView, this.isFavourite());
        ImageView imageView2 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivPhotoOfClinic);
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivPhotoOfClinic");
        // ic_clinic_no_photo is handed to the loader as the fallback image resource.
        ImageLoader.loadImageOrPlaceholder(imageView2, this.clinic.getImage(), R.drawable.ic_clinic_no_photo);
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicName)).setText(this.clinic.getDisplayName());
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicDescription);
        CharSequence metaDescription = this.clinic.getMetaDescription();
        // An empty meta description is replaced by the no_description resource string read through
        // the view's context.
        if ((metaDescription.length() == 0 ? 1 : 0) != 0) {
            String string = ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicDescription)).getContext().getString(R.string.no_description);
            Intrinsics.checkNotNullExpressionValue(string, "tvClinicDescription.cont\u2026(R.string.no_description)");
            metaDescription = string;
        }
        textView.setText(metaDescription);
        // Ratings under 1.0, including 0, hide the rating group; otherwise the stars and formatted
        // value are drawn, and the review text picks its plural form from the integer value of
        // getAmountReviews while also passing the boxed value as the format argument.
        if (this.rating < 1.0f) {
            Group group = (Group) itemViewHolder._$_findCachedViewById(ViewIds.grClinicRating);
            Intrinsics.checkNotNullExpressionValue(group, "grClinicRating");
            ViewUtils.hide(group);
        } else {
            Group group2 = (Group) itemViewHolder._$_findCachedViewById(ViewIds.grClinicRating);
            Intrinsics.checkNotNullExpressionValue(group2, "grClinicRating");
            ViewUtils.show(group2);
            ImageView imageView3 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivClinicRating);
            Intrinsics.checkNotNullExpressionValue(imageView3, "ivClinicRating");
            ImageLoader.setRatingStars(imageView3, this.rating);
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicRating)).setText(String.valueOf(RatingFormatter.format$default(this.rating, 1, null, 2, null)));
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicReviews)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicReviews)).getContext().getResources().getQuantityString(R.plurals.plurals_reviews, this.clinic.getAmountReviews().intValue(), new Object[]{this.clinic.getAmountReviews()}));
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingStatus)).setText((CharSequence) WorkingHoursKt.getOpeningStatus(this.clinic.getWorkingTimes()).getFirst());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingStatus)).setTextColor(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicWorkingStatus)).getContext().getResources().getColor(((Boolean) WorkingHoursKt.getOpeningStatus(this.clinic.getWorkingTimes()).getSecond()).booleanValue() ? R.color.colorViolet : R.color.colorLightMono));
        // Both branches set the two action cards, so a recycled row whose previous item hid them
        // shows them again.
        if (this.hideActions) {
            CardView cardView = (CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment);
            Intrinsics.checkNotNullExpressionValue(cardView, "cvToMakeAnAppointment");
            ViewUtils.hide(cardView);
            CardView cardView2 = (CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvFavourite);
            Intrinsics.checkNotNullExpressionValue(cardView2, "cvFavourite");
            ViewUtils.hide(cardView2);
        } else {
            CardView cardView3 = (CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment);
            Intrinsics.checkNotNullExpressionValue(cardView3, "cvToMakeAnAppointment");
            ViewUtils.show(cardView3);
            CardView cardView4 = (CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvFavourite);
            Intrinsics.checkNotNullExpressionValue(cardView4, "cvFavourite");
            ViewUtils.show(cardView4);
        }
        // The favourite button is bound from the clinic's own flag, which setFavourite writes, not
        // from this item's favourite field.
        CardView cardView5 = (CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvFavourite);
        Intrinsics.checkNotNullExpressionValue(cardView5, "cvFavourite");
        ImageView imageView4 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivFavouriteInObnoMexItem);
        Intrinsics.checkNotNullExpressionValue(imageView4, "ivFavouriteInObnoMexItem");
        companion.bindFavouriteButton(cardView5, imageView4, this.clinic.isFavourite());
        // Listeners are assigned on every bind so a reused view reports taps to this item:
        // working-time area to onClickWorkingTime, rating text, stars and reviews to
        // onClickRating, the whole card to onClickCard, and the appointment and favourite cards to
        // their own callbacks.
        itemViewHolder._$_findCachedViewById(ViewIds.viewClinicWorkingTime).setOnClickListener(view -> onWorkingTimeClick(this, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicRating)).setOnClickListener(view -> onRatingClick(this, view));
        ((ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivClinicRating)).setOnClickListener(view -> onRatingStarsClick(this, view));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvClinicReviews)).setOnClickListener(view -> onReviewsClick(this, view));
        ((CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvClinic)).setOnClickListener(view -> onCardClick(this, view));
        ((CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvToMakeAnAppointment)).setOnClickListener(view -> onAppointmentClick(this, view));
        ((CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvFavourite)).setOnClickListener(view -> onFavouriteButtonClick(this, view));
    }

    public final BrimeMex getClinic() {
        return this.clinic;
    }

    public boolean isFavourite() {
        return this.favourite;
    }

    /**
     * Only stores the value; the row shows it after the next bind.
     */
    public final void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Sets this item's favourite flag, which isFavourite returns and bind uses for the progress
     * display; the clinic object is left untouched.
     */
    @Override
    public void setChecked(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Writes through to the clinic object, so any other holder of that same clinic sees the
     * change; bind reads it for the favourite button.
     */
    @Override
    public void setFavourite(boolean favourite) {
        this.clinic.setFavourite(favourite);
    }

    @Override
    public long getItemId() {
        return this.itemId;
    }

    /**
     * Groupie compares items by getId by default, so two items for the same clinic id are treated
     * as the same row.
     */
    @Override
    public long getId() {
        return this.clinic.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_clinic_directory;
    }
}
