/*
 * Groupie list item that draws a laboratory's review block into the same layout the doctor item
 * uses. It keeps that item's loading overlay, rating stars and text, reviewCount-driven title and
 * count, estimate card and at most two review rows. It differs in three ways: the card image comes
 * from the laboratory with a clinic placeholder, a rate title is set to laboratory wording on each
 * bind, and each row gets the Lab do-nothing callbacks. The constructor and the update or set
 * methods only store state for bind to read, so changes appear after the next bind; clicks leave
 * through onChoose, onClickAllReviews and onSendReview.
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
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;
import com.jalvelix.mobile.core.data.remote.models.review.Review;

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

public final class LaboratoryReviewsItem extends Item {
    private final Laboratory laboratory;
    /**
     * Replaced by setReviews or updateReviews; bind shows only the first two entries.
     */
    private List<Review> reviews;
    /**
     * Set only by the constructor and compared with each review's getUserId to mark the current
     * user's own reviews.
     */
    private int currentUserId;
    /**
     * Set only by the constructor, so the overlay state stays as built.
     */
    private boolean loading;
    private boolean estimateHidden;
    /**
     * Null means no rating yet; bind then shows 0 stars and the text "0".
     */
    private Float rating;
    /**
     * Above zero, bind shows the header, the all-reviews button and the list; otherwise it shows
     * the first-review prompt. The value is never compared with reviews.size().
     */
    private int reviewCount;
    /**
     * Read through getOnChoose when a review row is clicked, and given the row's map.
     */
    private kotlin.jvm.functions.Function1<? super Map<String, ?>, Unit> onChoose;
    private final kotlin.jvm.functions.Function0<Unit> onClickAllReviews;
    private final kotlin.jvm.functions.Function0<Unit> onSendReview;
    /**
     * Made once per item and set on rvDoctorReview at every bind, then cleared and refilled there.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> reviewsAdapter;

    /**
     * reviews, onChoose and both click callbacks are checked with Intrinsics.e; rating may be null.
     */
    public LaboratoryReviewsItem(Laboratory laboratory, List<Review> reviews, int currentUserId, boolean loading,
            boolean estimateHidden, Float rating, int reviewCount,
            kotlin.jvm.functions.Function1<? super Map<String, ?>, Unit> onChoose,
            kotlin.jvm.functions.Function0<Unit> clickAllReview,
            kotlin.jvm.functions.Function0<Unit> sendReview) {
        super();
        Intrinsics.checkNotNullParameter(laboratory, "laboratory");
        Intrinsics.checkNotNullParameter(reviews, "reviews");
        Intrinsics.checkNotNullParameter(onChoose, "onChoose");
        Intrinsics.checkNotNullParameter(clickAllReview, "clickAllReview");
        Intrinsics.checkNotNullParameter(sendReview, "sendReview");
        this.laboratory = laboratory;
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
     * Reads onChoose when called, so a click uses its value at that moment.
     */
    public static final kotlin.jvm.functions.Function1 getOnChoose(LaboratoryReviewsItem item) {
        kotlin.jvm.functions.Function1 callback = item.onChoose;
        return callback;
    }

    /**
     * The icon here and the button below both invoke onClickAllReviews and ignore the View.
     */
    private static final void onClickAllReviewsIcon$lambda$9(LaboratoryReviewsItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClickAllReviews.invoke();
    }

    private static final void onClickAllReviewsButton$lambda$10(LaboratoryReviewsItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClickAllReviews.invoke();
    }

    /**
     * Wired to the estimate card, which is gone and takes no taps while estimateHidden is true.
     */
    private static final void onSendReviewClick$lambda$11(LaboratoryReviewsItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onSendReview.invoke();
    }


    /**
     * The steps run in a fixed order: attach the nested adapter, set each view from the stored
     * fields, rebuild the rows after clearing, then replace the click listeners.
     */
    @SuppressLint({"SetTextI18n"})
    @Override
    public void bind(com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // One instance is made per row; invoke casts the argument to a Map, forwards it to
        // onChoose and returns Unit.
        final class ReviewClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
            ReviewClickListener() {
                super(1);
            }

            public final void onClick(Map<String, ?> mapReview) {
                Intrinsics.checkNotNullParameter(mapReview, "mapReview");
                getOnChoose(LaboratoryReviewsItem.this).invoke(mapReview);
            }

            @Override
            public Object invoke(Object p1) {
                onClick((Map) p1);
                return Unit.INSTANCE;
            }
        }
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview)).setAdapter(this.reviewsAdapter);
        // Both states are set explicitly because a reused holder may carry the previous overlay
        // state.
        if (loading) {
            ConstraintLayout clLoading = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(clLoading, "clLoading");
            ViewUtils.visible(clLoading);
        } else {
            ConstraintLayout clLoading = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(clLoading, "clLoading");
            ViewUtils.gone(clLoading);
        }
        // With a null rating the star image shows a rating of 0, matching tvRating below, which
        // shows "0".
        Number number1 = rating != null ? rating : 0f;
        // With the 0f fallback above, number1 holds a value on every bind, so the stars are always
        // set.
        if ((number1) != null) {
            float curRating = (float) number1;
            ImageView istarsInDoctorInfo = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFourStarsInDoctorInfo);
            Intrinsics.checkNotNullExpressionValue(istarsInDoctorInfo, "ivFourStarsInDoctorInfo");
            ImageLoader.setRatingStars(istarsInDoctorInfo, curRating);
        }

        // reviewsText gets its value in one of the two branches and is written to the title once
        // afterwards.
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
            // The number and its plural form both come from reviewCount. For example, a
            // reviewCount of 3 gives "3 " plus the plural form for 3.
            Integer amountReviews = this.laboratory.getAmountReviews();
            reviewsText = num + " " + resources.getQuantityString(R.plurals.plurals_review, num);
        } else {
            // When reviewCount is zero or below, the rows are still added further down, but the
            // list stays gone.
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

        // shownRating is typed as Number so the rounded value and the Integer 0 for a null rating
        // share one toString call.
        TextView textView2 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating);
        var shownRating = ratingValue;
        if ((ratingValue) != null) {
            shownRating = RatingFormatter.roundFloat$default((float) ratingValue, 1, null, 2, null);
        } else {
            shownRating = 0;
        }
        // tvReviewsCount, set next, uses reviewCount both to pick the plural form and as the
        // format argument.
        textView2.setText(((Number) shownRating).toString());


        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsCount)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsCount)).getContext().getResources()
                .getQuantityString(R.plurals.plurals_reviews, this.reviewCount, this.reviewCount));
        // The card goes gone but the separator only invisible, so the separator's space stays in
        // the layout.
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
            ImageView ivAvatar = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
            Intrinsics.checkNotNullExpressionValue(ivAvatar, "ivAvatar");
            // Whether the image or the clinic placeholder is shown is decided inside ImageLoader.
            ImageLoader.loadImageOrPlaceholder(ivAvatar, this.laboratory.getImage(), R.drawable.ic_clinic_no_photo);
        }
        // The rate title is set on every bind so the shared layout shows laboratory wording.
        int rateTitleId = ViewIds.tvRateTitle;
        ((TextView) viewHolder._$_findCachedViewById(rateTitleId)).setText(((TextView) viewHolder._$_findCachedViewById(rateTitleId))
                .getContext().getString(R.string.rate_your_laboratory));
        // Only the first two reviews are shown here
        List shownReviews = CollectionsKt.take(this.reviews, 2);
        // Without this clear, each rebind would append two more rows to the adapter that outlives
        // it.
        this.reviewsAdapter.clear();
        Iterator iterator = shownReviews.iterator();
        while (iterator.hasNext()) {
            // For reviews [A, B, C], A gets true as the third argument and B false. An empty list
            // skips the loop, and the match uses equals, so a duplicate of the last review also
            // gets false.
            Review item = (Review) iterator.next();
            // The second argument is true when the review's author is the current user. The third
            // is false for the review matching CollectionsKt.last(shownReviews) and true for the rest. The
            // rating and string callbacks do nothing.
            this.reviewsAdapter.add(new ReviewItem(item, item.getUserId() == this.currentUserId,
                    !Intrinsics.areEqual(item, CollectionsKt.last(shownReviews)), new ReviewClickListener(),
                    IgnoreRatingChangeLab.INSTANCE, IgnoreStringClickLab.INSTANCE, IgnoreStringSelectLab.INSTANCE));
        }

        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAllReviews)).setOnClickListener((v) -> {
            // Reassigned on each bind, so a reused holder calls this item's callbacks.
            onClickAllReviewsIcon$lambda$9(this, v);
        });
        ((Button) viewHolder._$_findCachedViewById(ViewIds.btnAllReviews)).setOnClickListener((v) -> {
            onClickAllReviewsButton$lambda$10(this, v);
        });
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.cvEstimate)).setOnClickListener((v) -> {
            onSendReviewClick$lambda$11(this, v);
        });
    }

    /** The setters below under the names the laboratory page uses. */
    public final void updateReviews(List<Review> list) {
        setReviews(list);
    }

    public final void updateReviewsCount(int reviewCount) {
        setReviewCount(reviewCount);
    }

    public final void updateReviewAvailable(boolean estimateHidden) {
        setEstimateHidden(estimateHidden);
    }

    public final void updateRating(Float rating) {
        setRating(rating);
    }

    /**
     * Each setter only stores its value; the views follow on the next bind.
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
     * Rejects a null list before bind's take() can see it.
     */
    public final void setReviews(List<Review> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.reviews = list;
    }

    /**
     * The id comes from the laboratory, so two items for the same laboratory report the same id.
     */
    @Override
    public long getId() {
        return this.laboratory.getId();
    }

    /**
     * The layout id is the same one DoctorReviewsItem returns.
     */
    @Override
    public int getLayout() {
        return R.layout.item_doctor_reviews;
    }
}
