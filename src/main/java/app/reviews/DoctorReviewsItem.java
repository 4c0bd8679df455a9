/*
 * Groupie list item that draws a doctor's review block into R.layout.item_doctor_reviews. The
 * block holds a loading overlay, a star image with a rounded rating text, a title and count driven
 * by reviewCount, an estimate card with the doctor's avatar, and at most two review rows in a
 * nested GroupAdapter. The constructor and setters only store state, and bind reads it all and
 * rewrites each view it touches, so a changed rating, count, list or estimate flag shows only once
 * the item is bound again. Clicks go back out through three callbacks: a review row's map goes to
 * onChoose, the all-reviews icon and button go to onClickAllReviews, and the estimate card goes to
 * onSendReview.
 */
package app.reviews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.annotation.SuppressLint;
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

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.review.Review;

import doctor.Doctor;

import com.xwray.groupie.GroupAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.review.ReviewItem;

import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.ViewUtils;

public final class DoctorReviewsItem extends Item {
    private final Doctor doctor;
    /**
     * Replaced as a whole by setReviews; bind shows only its first two entries, in list order.
     */
    private List<Review> reviews;
    /**
     * Set only by the constructor; bind compares it with each review's getUserId to mark the
     * current user's own reviews.
     */
    private int currentUserId;
    /**
     * Set only by the constructor, so the overlay state bind shows stays what it was when the item
     * was built.
     */
    private boolean loading;
    private boolean estimateHidden;
    /**
     * Null means no rating; bind then draws 0 stars and the text "0".
     */
    private Float rating;
    /**
     * Picks the layout branch in bind: above zero shows the header, the all-reviews button and the
     * list, while zero or below shows the first-review prompt. It is never compared with
     * reviews.size().
     */
    private int reviewCount;
    /**
     * Receives the map a review row passes to its click callback; bind's local listener reaches it
     * through getOnChoose when the click happens.
     */
    private kotlin.jvm.functions.Function1<? super Map<String, ?>, Unit> onChoose;
    private final kotlin.jvm.functions.Function0<Unit> onClickAllReviews;
    private final kotlin.jvm.functions.Function0<Unit> onSendReview;
    /**
     * Built once per item and set as rvDoctorReview's adapter on every bind, so the nested rows
     * follow this item from bind to bind.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> reviewsAdapter;

    /**
     * reviews, onChoose and both click callbacks are checked with Intrinsics.e; rating may be null.
     */
    public DoctorReviewsItem(Doctor doctor, List<Review> reviews, int currentUserId, boolean loading,
            boolean estimateHidden, Float rating, int reviewCount,
            kotlin.jvm.functions.Function1<? super Map<String, ?>, Unit> onChoose,
            kotlin.jvm.functions.Function0<Unit> clickAllReview,
            kotlin.jvm.functions.Function0<Unit> sendReview) {
        super();
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        Intrinsics.checkNotNullParameter(reviews, "reviews");
        Intrinsics.checkNotNullParameter(onChoose, "onChoose");
        Intrinsics.checkNotNullParameter(clickAllReview, "clickAllReview");
        Intrinsics.checkNotNullParameter(sendReview, "sendReview");
        this.doctor = doctor;
        this.reviews = reviews;
        this.currentUserId = currentUserId;
        this.loading = loading;
        this.estimateHidden = estimateHidden;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.onChoose = onChoose;
        this.onClickAllReviews = clickAllReview;
        this.onSendReview = sendReview;
        this.reviewsAdapter = new GroupAdapter<>();
    }

    /**
     * Reads onChoose at call time, so a review click invokes whatever onChoose holds then, not
     * what it held when bind ran.
     */
    public static final kotlin.jvm.functions.Function1 getOnChoose(DoctorReviewsItem item) {
        kotlin.jvm.functions.Function1 callback = item.onChoose;
        return callback;
    }

    /**
     * The icon here and the button below lead to the same onClickAllReviews callback; the View
     * argument is ignored.
     */
    private static final void onClickAllReviewsIcon$lambda$9(DoctorReviewsItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClickAllReviews.invoke();
    }

    private static final void onClickAllReviewsButton$lambda$10(DoctorReviewsItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClickAllReviews.invoke();
    }

    /**
     * Wired to the estimate card, which is gone while estimateHidden is true and then takes no
     * taps.
     */
    private static final void onSendReviewClick$lambda$11(DoctorReviewsItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onSendReview.invoke();
    }

    /**
     * The nested adapter is attached first, the title branch sets visibility from reviewCount, the
     * review rows are rebuilt after clearing the adapter, and the listeners are set last,
     * replacing any left on the holder by an earlier bind.
     */
    @SuppressLint({"SetTextI18n"})
    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // One instance is made per review row; invoke casts its argument to a Map, hands it to
        // onChoose and returns Unit to fit the function type, so a non-Map argument throws
        // ClassCastException.
        final class ReviewClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
            ReviewClickListener() {
                super(1);
            }

            public final void onClick(Map<String, ?> mapReview) {
                Intrinsics.checkNotNullParameter(mapReview, "mapReview");
                getOnChoose(DoctorReviewsItem.this).invoke(mapReview);
            }

            @Override
            public Object invoke(Object p1) {
                onClick((Map) p1);
                return Unit.INSTANCE;
            }
        }
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview)).setAdapter(this.reviewsAdapter);
        // Both branches set the overlay explicitly, since a reused holder may still show the state
        // from an earlier bind.
        if (loading) {
            ConstraintLayout clLoading = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(clLoading, "clLoading");
            ViewUtils.visible(clLoading);
        } else {
            ConstraintLayout clLoading = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(clLoading, "clLoading");
            ViewUtils.gone(clLoading);
        }
        // With a null rating the star image shows a rating of 0, as tvRating below shows "0".
        Number number1 = rating;
        if ((number1) != null) {
            float curRating = (float) number1;
            ImageView istarsInDoctorInfo = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFourStarsInDoctorInfo);
            Intrinsics.checkNotNullExpressionValue(istarsInDoctorInfo, "ivFourStarsInDoctorInfo");
            ImageLoader.setRatingStars(istarsInDoctorInfo, curRating);
        } else {
            ImageView istarsInDoctorInfo = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFourStarsInDoctorInfo);
            Intrinsics.checkNotNullExpressionValue(istarsInDoctorInfo, "ivFourStarsInDoctorInfo");
            ImageLoader.setRatingStars(istarsInDoctorInfo, 0f);
        }

        // The title text is chosen in the branch below and set only after it, so both branches
        // need nothing more than reviewsText.
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsTitle);
        String reviewsText = "";
        if (this.reviewCount > 0) {
            Group group = (Group) viewHolder._$_findCachedViewById(ViewIds.gHeaderEstimate);
            Intrinsics.checkNotNullExpressionValue(group, "gHeaderEstimate");
            ViewUtils.visible(group);
            Button button = (Button) viewHolder._$_findCachedViewById(ViewIds.btnAllReviews);
            Intrinsics.checkNotNullExpressionValue(button, "btnAllReviews");
            ViewUtils.visible(button);
            RecyclerView recyclerView = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rvDoctorReview");
            ViewUtils.visible(recyclerView);
            int num = this.reviewCount;
            Resources resources = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsTitle)).getResources();
            // The number and the plural form both come from reviewCount. A null from the doctor's
            // getAmountReviews() still throws at checkNotNull. For example, a reviewCount of
            // 3 gives "3 " plus the plural form for that amount.
            Integer amountReviews = this.doctor.getAmountReviews();
            Intrinsics.checkNotNull(amountReviews);
            reviewsText = num + " " + resources.getQuantityString(R.plurals.plurals_review, num);
        } else {
            // With reviewCount at zero or below, the review rows are still added to the adapter
            // further down, but the list stays gone.
            Group group = (Group) viewHolder._$_findCachedViewById(ViewIds.gHeaderEstimate);
            Intrinsics.checkNotNullExpressionValue(group, "gHeaderEstimate");
            ViewUtils.gone(group);
            Button button = (Button) viewHolder._$_findCachedViewById(ViewIds.btnAllReviews);
            Intrinsics.checkNotNullExpressionValue(button, "btnAllReviews");
            ViewUtils.gone(button);
            RecyclerView recyclerView = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rvDoctorReview");
            ViewUtils.gone(recyclerView);
            reviewsText = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsTitle)).getResources().getString(R.string.firstToReview);
        }
        textView.setText(reviewsText);
        Number ratingValue = rating;

        // shownRating is typed as Number so one toString call serves both cases: the value
        // returned by RatingFormatter.roundFloat$default, or the Integer 0 for a null rating.
        TextView textView2 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating);
        var shownRating = ratingValue;
        if ((ratingValue) != null) {
            shownRating = RatingFormatter.roundFloat$default((float) ratingValue, 1, null, 2, null);
        } else {
            shownRating = 0;
        }
        // tvReviewsCount, set next, passes reviewCount both as the quantity that picks the plural
        // form and as the format argument, so a count of 5 selects the form for 5 and also fills 5
        // into the string.
        textView2.setText(((Number) shownRating).toString());

        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsCount)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsCount)).getContext().getResources()
                .getQuantityString(R.plurals.plurals_reviews, this.reviewCount, this.reviewCount));
        // When hidden, the card becomes gone but the separator only invisible, so the separator
        // keeps its space in the layout.
        if (estimateHidden) {
            CardView cvEstimate = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvEstimate);
            Intrinsics.checkNotNullExpressionValue(cvEstimate, "cvEstimate");
            ViewUtils.gone(cvEstimate);
            View separatorReview = (View) viewHolder._$_findCachedViewById(ViewIds.separatorReview);
            Intrinsics.checkNotNullExpressionValue(separatorReview, "separatorReview");
            ViewUtils.invisible(separatorReview);
        } else {
            CardView cvEstimate = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvEstimate);
            Intrinsics.checkNotNullExpressionValue(cvEstimate, "cvEstimate");
            ViewUtils.visible(cvEstimate);
            View separatorReview = (View) viewHolder._$_findCachedViewById(ViewIds.separatorReview);
            Intrinsics.checkNotNullExpressionValue(separatorReview, "separatorReview");
            ViewUtils.visible(separatorReview);
            // An empty avatar string gets the fixed no-photo drawable, and any other value goes to
            // ImageLoader with a placeholder. getAvatar() must not return null here, because
            // length() is called on it.
            if (this.doctor.getAvatar().length() == 0) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar)).setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar)).getContext(), R.drawable.ic_doctor_no_photo));
            } else {
                String url = this.doctor.getAvatar();
                ImageView ivAvatar = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
                Intrinsics.checkNotNullExpressionValue(ivAvatar, "ivAvatar");
                ImageLoader.loadImageWithPlaceholder$default(ivAvatar, url, 0, false, 6, null);
            }
        }
        // Only the first two reviews are shown here
        List shownReviews = CollectionsKt.take(this.reviews, 2);
        // The adapter outlives each bind, so without this clear every rebind would append two more
        // rows.
        this.reviewsAdapter.clear();
        Iterator iterator = shownReviews.iterator();
        while (iterator.hasNext()) {
            // For reviews [A, B, C] the shown list is [A, B]: A gets true as the third argument
            // and B false. An empty list skips the loop, so last() is never called on it. The
            // match uses equals, so a review equal to the last one also gets false.
            Review item = (Review) iterator.next();
            // The second argument is true when the review's author is the current user. The third
            // is false for the review matching CollectionsKt.last(shownReviews) and true for the rest. The
            // rating and string callbacks do nothing.
            this.reviewsAdapter.add(new ReviewItem(item, item.getUserId() == this.currentUserId, !Intrinsics.areEqual(item, CollectionsKt.last(shownReviews)), new ReviewClickListener(),
                    IgnoreRatingChange.INSTANCE, IgnoreStringClick.INSTANCE, IgnoreStringSelect.INSTANCE));
        }

        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAllReviews)).setOnClickListener((v) -> {
            // Each bind reassigns these listeners, so a reused holder calls the callbacks of the
            // item bound to it most recently.
            onClickAllReviewsIcon$lambda$9(this, v);
        });
        ((Button) viewHolder._$_findCachedViewById(ViewIds.btnAllReviews)).setOnClickListener((v) -> {
            onClickAllReviewsButton$lambda$10(this, v);
        });
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvEstimate)).setOnClickListener((v) -> {
            onSendReviewClick$lambda$11(this, v);
        });
    }

    public final int getReviewCount() {
        return this.reviewCount;
    }

    public final Float getRating() {
        return this.rating;
    }

    public final List<Review> getReviews() {
        return this.reviews;
    }

    /** The estimate flag under the name the doctor's card uses. */
    public final boolean getEstimateReviewsIsHidden() {
        return this.estimateHidden;
    }

    /**
     * Writes the same field as setEstimateHidden and, like the other setters, takes effect on the
     * next bind.
     */
    public final void setEstimateReviewsIsHidden(boolean estimateHidden) {
        setEstimateHidden(estimateHidden);
    }

    /**
     * The setters only store values; the views change when the item is bound again.
     */
    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final void setRating(Float rating) {
        this.rating = rating;
    }

    public final void setEstimateHidden(boolean estimateHidden) {
        this.estimateHidden = estimateHidden;
    }

    /**
     * A null list is rejected here, before it can reach take() in bind.
     */
    public final void setReviews(List<Review> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.reviews = list;
    }

    /**
     * The id comes from the doctor, so two items built for the same doctor report the same id.
     */
    @Override
    public long getId() {
        return this.doctor.getId();
    }

    /**
     * The same layout id is returned by LaboratoryReviewsItem, so both items bind into one shared
     * layout.
     */
    @Override
    public int getLayout() {
        return R.layout.item_doctor_reviews;
    }
}
