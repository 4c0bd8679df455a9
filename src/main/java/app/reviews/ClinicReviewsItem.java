/*
 * Groupie list item that fills a reviews card for one clinic: a loading overlay, a star image and
 * numeric rating, a header with the review count, an estimate card and a nested list of at most
 * two reviews. Everything shown comes from constructor values, and bind sets each view it touches
 * in both branches of every condition, so a recycled holder keeps nothing from an earlier item.
 * The nested GroupAdapter belongs to the item and is reattached and refilled on each bind. Clicks
 * reach the two screen-level callbacks, and selecting a review reaches onChoose through an inner
 * listener.
 */
package app.reviews;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.clinic.BrimeMex;
import app.review.ReviewItem;
import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.review.Review;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClinicReviewsItem extends Item {
    /**
     * Receives a review's map when it is selected in the nested list. ClinicReviewSelectListener
     * reads this field at the moment of each selection.
     */
    private Function1<? super Map<String, ? extends Object>, Unit> onChoose;
    /**
     * Run by both the show-all image and the all-reviews button.
     */
    private final Function0<Unit> onClickAllReviews;
    /**
     * Run only when the estimate card is clicked.
     */
    private final Function0<Unit> onSendReview;
    /**
     * The full list is kept as given, and bind shows only its first two entries.
     */
    private final List<Review> reviews;
    /**
     * Created once per item and reattached on every bind. Its rows survive between binds, so bind
     * clears it before refilling.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    private boolean loading;
    private final BrimeMex clinic;
    /**
     * Nullable. Null shows a zero star image and the text 0.
     */
    private Float rating;
    /**
     * Sets header, button and list visibility apart from reviews.size(). A non-empty list with a
     * count of 0 is still filled, but stays hidden.
     */
    private int reviewCount;
    /**
     * Each review's user id is compared with this to flag the viewer's own review.
     */
    private int currentUserId;
    /**
     * When true, the estimate card is hidden, the separator is made invisible and no avatar is
     * loaded.
     */
    private boolean hideEstimate;

    @Override
    public long getId() {
        // Groupie compares items by this id, so two items for the same clinic count as the same
        // row.
        return clinic.getId();
    }

    @Override
    public int getLayout() {
        // Uses the same layout as CoachReviewsItem, so both bind the same view ids.
        return R.layout.item_doctor_reviews;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(GroupieViewHolder vh, int position) {
        Intrinsics.checkNotNullParameter(vh, "viewHolder");


        RecyclerView recyclerView = (RecyclerView) vh._$_findCachedViewById(ViewIds.rvDoctorReview);
        // Reattached on each bind because the holder may have last shown a different item with its
        // own adapter.
        recyclerView.setAdapter(adapter);

        TextView textView = (TextView) vh._$_findCachedViewById(ViewIds.tvReviewsHeader);
        // The header's context is later used to load the rate prompt string.
        Context context = textView.getContext();

        // Both branches set the overlay, so a reused holder never keeps another item's loading
        // state.
        if (loading)
        {
            ConstraintLayout constraintLayout = (ConstraintLayout) vh._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clLoading");
            ViewUtils.show(constraintLayout);
        }
        else {
            ConstraintLayout constraintLayout = (ConstraintLayout) vh._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clLoading");
            ViewUtils.hide(constraintLayout);
        }


        Number num = rating;
        // With a null rating the star image is set to zero, matching the rating text.
        {
            float fl = num != null ? num.floatValue() : 0f;
            ImageView img = (ImageView) vh._$_findCachedViewById(ViewIds.ivFourStarsInDoctorInfo);
            Intrinsics.checkNotNullExpressionValue(img, "ivFourStarsInDoctorInfo");
            ImageLoader.setRatingStars(img, fl);

        }

        TextView textView2 = (TextView) vh._$_findCachedViewById(ViewIds.tvRatePrompt);
        String string = context.getString(R.string.rate_your_visit_to_clinic);
        textView2.setText(string);


        TextView headerView = (TextView) vh._$_findCachedViewById(ViewIds.tvReviewsHeader);
        String quantityString;
        // Example: a reviewCount of 3 shows the estimate group, the button and the list, and
        // builds "3 " followed by the plural form chosen for 3. A count of 0 or less hides all
        // three and shows the first-to-review text instead.
        if (reviewCount > 0) {
            Group group = (Group) vh._$_findCachedViewById(ViewIds.gHeaderEstimate);
            Intrinsics.checkNotNullExpressionValue(group, "gHeaderEstimate");
            ViewUtils.show(group);

            Button button = (Button) vh._$_findCachedViewById(ViewIds.btnAllReviews);
            Intrinsics.checkNotNullExpressionValue(button, "btnAllReviews");
            ViewUtils.show(button);

            RecyclerView recyclerView2 = (RecyclerView) vh._$_findCachedViewById(ViewIds.rvDoctorReview);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvDoctorReview");
            ViewUtils.show(recyclerView2);


            StringBuilder builder = new StringBuilder();
            builder.append(reviewCount);
            builder.append(" ");
            String quantityString2 = vh._$_findCachedViewById(ViewIds.tvReviewsHeader).getResources().getQuantityString(
                    R.plurals.plurals_review,
                    reviewCount
            );
            builder.append(quantityString2);
            quantityString = builder.toString();
        } else {

            Group group2 = (Group) vh._$_findCachedViewById(ViewIds.gHeaderEstimate);
            Intrinsics.checkNotNullExpressionValue(group2, "gHeaderEstimate");
            ViewUtils.hide(group2);

            Button button2 = (Button) vh._$_findCachedViewById(ViewIds.btnAllReviews);
            Intrinsics.checkNotNullExpressionValue(button2, "btnAllReviews");
            ViewUtils.hide(button2);
            RecyclerView recyclerView3 = (RecyclerView) vh._$_findCachedViewById(ViewIds.rvDoctorReview);
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "rvDoctorReview");
            ViewUtils.hide(recyclerView3);
            quantityString = vh._$_findCachedViewById(ViewIds.tvReviewsHeader).getResources().getString(R.string.firstToReview);
        }
        headerView.setText(quantityString);


        TextView textView3 = (TextView) vh._$_findCachedViewById(ViewIds.tvRating);
        String ratingText;
        Number roundedRating;
        StringBuilder ratingBuilder;
        Float ratingValue = rating;
        // A non-null rating goes through RatingFormatter.round. Null falls back to the Integer 0,
        // which the builder renders as "0".
        if (ratingValue != null) {
            float value = ratingValue.floatValue();
            roundedRating = RatingFormatter.round(value, 1, null, 2, null);
        } else {
            roundedRating = 0;
        }
        ratingBuilder = new StringBuilder();
        ratingBuilder.append(roundedRating);

        ratingText = ratingBuilder.toString();
        textView3.setText(ratingText);


        TextView amountView = (TextView) vh._$_findCachedViewById(ViewIds.tvReviewsAmount);
        Resources resources = vh._$_findCachedViewById(ViewIds.tvReviewsAmount).getContext().getResources();
        int count = reviewCount;
        // The count both picks the plural form and fills its format argument; for example, 5
        // selects the form for 5 and inserts 5.
        amountView.setText(resources.getQuantityString(R.plurals.plurals_reviews, count, count));
        if (hideEstimate) {

            CardView cardView = (CardView) vh._$_findCachedViewById(ViewIds.cvEstimate);
            Intrinsics.checkNotNullExpressionValue(cardView, "cvEstimate");
            ViewUtils.hide(cardView);
            View separatorReview = vh._$_findCachedViewById(ViewIds.separatorReview);
            Intrinsics.checkNotNullExpressionValue(separatorReview, "separatorReview");
            ViewUtils.makeInvisible(separatorReview);


        } else {

            CardView cardView2 = (CardView) vh._$_findCachedViewById(ViewIds.cvEstimate);
            Intrinsics.checkNotNullExpressionValue(cardView2, "cvEstimate");
            ViewUtils.show(cardView2);

            View separatorReview2 = vh._$_findCachedViewById(ViewIds.separatorReview);
            Intrinsics.checkNotNullExpressionValue(separatorReview2, "separatorReview");
            ViewUtils.show(separatorReview2);

            ImageView imageView = (ImageView) vh._$_findCachedViewById(ViewIds.ivAvatar);
            // The clinic image is passed with the clinic no-photo drawable as the placeholder.
            String s = clinic.getImage();
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAvatar");
            ImageLoader.loadImageOrPlaceholder(imageView, s, R.drawable.ic_clinic_no_photo);
        }

        // Only the first two reviews are shown here
        List<Review> reviews2 = kotlin.collections.CollectionsKt.take(reviews, 2);

        // Clearing first keeps repeated binds from stacking duplicate review rows in the shared
        // adapter.
        adapter.clear();
        Iterator iterator = reviews2.iterator();
        // Adds one ReviewItem per kept review. Once the iterator is exhausted, it installs the
        // click listeners and returns. An empty list goes straight to the listeners, so last() is
        // never called on an empty list.
        while (true) {
            if (iterator.hasNext()) {
                Review review = (Review)iterator.next();
                GroupAdapter<GroupieViewHolder> itemAdapter = adapter;
                boolean isOwnReview =
                        review.getUserId() == currentUserId;
                Review last =  kotlin.collections.CollectionsKt.last(reviews2);
                // Equality, not position, decides the separator. With reviews A and B, A gets one
                // and B does not; a single review gets none, and so does an earlier review equal
                // to the last.
                boolean showSeparator =  !Intrinsics.areEqual(review, last);

                // Each row gets a new select listener tied to this item, plus the shared no-op
                // handlers for its other three callbacks.
                itemAdapter.add(new ReviewItem(review, isOwnReview, showSeparator, new ClinicReviewsItem.ClinicReviewSelectListener(), ClinicNoOpIndexedAction.INSTANCE, ClinicNoOpStringAction.INSTANCE, ClinicNoOpStringAction2.INSTANCE));
                continue;
            }

            // Listeners are replaced on every bind, so a recycled holder always calls this item's
            // callbacks.
            vh._$_findCachedViewById(ViewIds.ivShowAllReviews).setOnClickListener(
                    v -> onReviewsImageClick(ClinicReviewsItem.this, v));
            vh._$_findCachedViewById(ViewIds.btnAllReviews).setOnClickListener(
                    v -> onAllReviewsClick(ClinicReviewsItem.this, v));
            vh._$_findCachedViewById(ViewIds.cvEstimate).setOnClickListener(
                    v -> onSendReviewClick(ClinicReviewsItem.this, v));
            return;
        }



    }


    /**
     * Throws for a null clinic, reviews list or callback, while rating may be null. The nested
     * adapter is created here and kept for the item's whole life.
     */
    public ClinicReviewsItem(BrimeMex clinic, List<Review> reviews, int currentUserId, boolean loading,
                             boolean hideEstimate, Float rating, int reviewCount,
                             Function1<? super Map<String, ? extends  Object>, Unit> onChoose, Function0<Unit> onClickAllReviews,
                             Function0<Unit> onSendReview
                              ) {
        Intrinsics.checkNotNullParameter(clinic, "clinic");
        Intrinsics.checkNotNullParameter(reviews, "reviews");
        Intrinsics.checkNotNullParameter(onChoose, "onChoose");
        Intrinsics.checkNotNullParameter(onClickAllReviews, "clickAllReview");
        Intrinsics.checkNotNullParameter(onSendReview, "sendReview");

        this.clinic = clinic;
        this.reviews = reviews;
        this.currentUserId = currentUserId;
        this.loading = loading;
        this.hideEstimate = hideEstimate;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.onChoose = onChoose;
        this.onClickAllReviews = onClickAllReviews;
        this.onSendReview = onSendReview;
        adapter = new GroupAdapter<>();
    }

    // Default-arguments constructor: set bits of defaultsMask replace the matching arguments with their defaults
    public ClinicReviewsItem(BrimeMex clinic, List reviews, int currentUserId, boolean loading,
                             boolean hideEstimate, Float rating, int reviewCount, Function1 onChoose,
                             Function0 onClickAllReviews, Function0 onSendReview, int defaultsMask,
                             DefaultConstructorMarker marker) {
        // Example: a defaultsMask of 0x18 forces loading and hideEstimate to false and keeps the
        // given callbacks. 0x380 replaces all three callbacks with the no-op singletons. No bit
        // touches clinic, reviews, currentUserId, rating or reviewCount, so those are always used
        // as passed.
        this(clinic, reviews, currentUserId, (defaultsMask & 8) != 0 ? false : loading,
                (defaultsMask & 0x10) != 0 ? false : hideEstimate, rating, reviewCount,
                (defaultsMask & 0x80) != 0 ? ClinicNoOpMapAction.INSTANCE : onChoose,
                (defaultsMask & 0x100) != 0 ? ClinicNoOpClickAction.INSTANCE : onClickAllReviews,
                (defaultsMask & 0x200) != 0 ? ClinicNoOpSendAction.INSTANCE : onSendReview);
    }

    /**
     * The clicked View is ignored; only the item's all-reviews callback runs.
     */
    private static final void onReviewsImageClick(ClinicReviewsItem clinicReviewItem, View view) {
        Intrinsics.checkNotNullParameter(clinicReviewItem, "this$0");
        clinicReviewItem.onClickAllReviews.invoke();
    }

    private static final void onAllReviewsClick(ClinicReviewsItem clinicReviewItem, View view) {
        Intrinsics.checkNotNullParameter(clinicReviewItem, "this$0");
        clinicReviewItem.onClickAllReviews.invoke();
    }

    /**
     * Reached only from the estimate card's listener.
     */
    private static final void onSendReviewClick(ClinicReviewsItem clinicReviewItem, View view) {
        Intrinsics.checkNotNullParameter(clinicReviewItem, "this$0");

        clinicReviewItem.onSendReview.invoke();
    }


    /**
     * An inner class, so each instance reads the enclosing item's onChoose when a review is
     * selected, not when the row is built.
     */
    final class ClinicReviewSelectListener extends Lambda<Unit> implements Function1<Map<String, ? extends Object>, Unit> {
        ClinicReviewSelectListener() {
            super(1);
        }

        @Override
        public Unit invoke(Map<String, ? extends Object> map) {
            choose(map);
            return Unit.INSTANCE;
        }

         public final void choose( Map<String, ? extends Object> map) {
            // A null map throws before onChoose is reached.
            Intrinsics.checkNotNullParameter(map, "mapReview");
             onChoose.invoke(map);
        }
    }

}
