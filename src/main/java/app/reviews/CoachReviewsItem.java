/*
 * Groupie list item that fills a reviews card for one coach, using the same layout and steps as
 * the clinic item. It shows a loading overlay, stars and a numeric rating, a count header, an
 * estimate card with the coach avatar, and a nested list of at most two reviews. Unlike the clinic
 * item, its reviews, rating, count and estimate flag can be changed through setters between binds.
 * bind reads the current field values each time, refills the item-owned adapter, and wires clicks
 * to the all-reviews and send-review callbacks. A review's selection reaches onChoose through an
 * inner listener.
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
import app.review.ReviewItem;
import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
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

public final class CoachReviewsItem extends Item {
    /**
     * Receives a selected review's map. CoachReviewSelectListener reads this field each time a
     * review is selected.
     */
    private Function1<? super Map<String, ? extends Object>, Unit> onChoose;
    private final Function0<Unit> onClickAllReviews;
    private final Function0<Unit> onSendReview;
    /**
     * Not final: setReviews swaps the list, and the next bind shows the first two entries of the
     * new list.
     */
    private List<Review> reviews;
    /**
     * One adapter per item, reattached and cleared on every bind, so old rows never pile up.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    private boolean loading;
    private final Coach coach;
    private Float rating;
    /**
     * Sets header, button and list visibility apart from the list's size. A count of 0 hides the
     * list even when reviews has entries.
     */
    private int reviewCount;
    /**
     * Compared with each review's user id to mark the viewer's own review.
     */
    private int currentUserId;
    private boolean hideEstimate;


    @Override
    public long getId() {
        // Groupie matches items by this id, so items for the same coach count as the same row.
        return this.coach.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_reviews;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        RecyclerView recyclerView = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview);
        // Reattached each bind because a recycled holder may still hold another item's adapter.
        recyclerView.setAdapter(this.adapter);


        // Both branches set the overlay so no earlier loading state lingers.
        if (loading) {
            ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clLoading");
            ViewUtils.show(constraintLayout);
        } else {
            ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clLoading);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clLoading");
            ViewUtils.hide(constraintLayout);
        }

        Number num = this.rating;
        // Unlike the clinic item, a null rating leaves the star image as this bind found it, while
        // the rating text below still reads 0.
        if (num != null) {
            float fl = num.floatValue();
            ImageView img = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFourStarsInDoctorInfo);
            Intrinsics.checkNotNullExpressionValue(img, "ivFourStarsInDoctorInfo");
            ImageLoader.setRatingStars(img, fl);

        }

        TextView textView2 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsHeader);
        String quantityString2;
        // Example: a count of 2 shows the group, the button and the list, and builds "2 " plus the
        // plural form for 2. A count of 0 or less hides them and shows the first-to-review text.
        if (this.reviewCount > 0) {

            Group group = (Group) viewHolder._$_findCachedViewById(ViewIds.gHeaderEstimate);

            Intrinsics.checkNotNullExpressionValue(group, "gHeaderEstimate");
            ViewUtils.show(group);


            Button button = (Button) viewHolder._$_findCachedViewById(ViewIds.btnAllReviews);
            Intrinsics.checkNotNullExpressionValue(button, "btnAllReviews");
            ViewUtils.show(button);
            RecyclerView recyclerView2 = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvDoctorReview");
            ViewUtils.show(recyclerView2);
            StringBuilder builder = new StringBuilder();
            builder.append(this.reviewCount);
            builder.append(" ");
            String quantityString = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsHeader)).getResources().getQuantityString(R.plurals.plurals_review, this.reviewCount);
            builder.append(quantityString);
            quantityString2 = builder.toString();
        } else {
            Group group = (Group) viewHolder._$_findCachedViewById(ViewIds.gHeaderEstimate);

            Intrinsics.checkNotNullExpressionValue(group, "gHeaderEstimate");
            ViewUtils.hide(group);

            Button button2 = (Button) viewHolder._$_findCachedViewById(ViewIds.btnAllReviews);
            Intrinsics.checkNotNullExpressionValue(button2, "btnAllReviews");
            ViewUtils.hide(button2);
            RecyclerView recyclerView3 = (RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorReview);
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "rvDoctorReview");
            ViewUtils.hide(recyclerView3);
            quantityString2 = viewHolder._$_findCachedViewById(ViewIds.tvReviewsHeader).getResources().getString(R.string.firstToReview);
        }
        textView2.setText(quantityString2);


        TextView textView3 = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating);
        String valueOf;
        Float ratingValue = this.rating;
        Number roundedRating;
        // Null falls back to the Integer 0, rendered as "0". Otherwise, the value from
        // RatingFormatter.round is appended through its toString.
        if (ratingValue != null) {
            float value = ratingValue.floatValue();
            roundedRating = RatingFormatter.round(value, 1, null, 2, null);
        } else {
            roundedRating = 0;
        }
        StringBuilder ratingBuilder = new StringBuilder();
        ratingBuilder.append(roundedRating);
        valueOf = ratingBuilder.toString();
        textView3.setText(valueOf);

        TextView amountView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviewsAmount);
        Resources resources = viewHolder._$_findCachedViewById(ViewIds.tvReviewsAmount).getContext().getResources();
        int count = this.reviewCount;
        // The count picks the plural form and is also its format argument.
        amountView.setText(resources.getQuantityString(R.plurals.plurals_reviews, count, count));
        // Hiding the estimate skips the avatar entirely, so the avatar view keeps whatever image
        // it last had.
        if (this.hideEstimate) {
            CardView cardView = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvEstimate);
            Intrinsics.checkNotNullExpressionValue(cardView, "cvEstimate");
            ViewUtils.hide(cardView);
            View separatorReview = viewHolder._$_findCachedViewById(ViewIds.separatorReview);
            Intrinsics.checkNotNullExpressionValue(separatorReview, "separatorReview");
            ViewUtils.makeInvisible(separatorReview);
        } else {
            CardView cardView2 = (CardView) viewHolder._$_findCachedViewById(ViewIds.cvEstimate);
            Intrinsics.checkNotNullExpressionValue(cardView2, "cvEstimate");
            ViewUtils.show(cardView2);
            View separatorReview2 = viewHolder._$_findCachedViewById(ViewIds.separatorReview);
            Intrinsics.checkNotNullExpressionValue(separatorReview2, "separatorReview");
            ViewUtils.show(separatorReview2);
            // An empty avatar string sets the doctor no-photo drawable directly and skips the
            // loader.
            if ((this.coach.getAvatar().length() == 0 ? 1 : 0) != 0) {
                ImageView img3 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
                img3.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(img3.getContext(), R.drawable.ic_doctor_no_photo));
            } else {
                String string = this.coach.getAvatar();
                ImageView img4 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
                Intrinsics.checkNotNullExpressionValue(img4, "ivAvatar");
                // A non-empty avatar goes to ImageLoader through its default-arguments entry
                // point.
                ImageLoader.loadImageWithPlaceholder$default(img4, string, 0, false, 6, null);
            }
        }

        TextView txtRateTraining   =  (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRatePrompt);
        // Sets the coach wording of the rate prompt. The clinic item writes its own text to this
        // same view.
        txtRateTraining.setText(txtRateTraining.getContext().getString(R.string.rate_your_training));
        // Only the first two reviews are shown here
        List<Review> reviews2 = kotlin.collections.CollectionsKt.take(reviews, 2);
         // Clearing first keeps repeated binds from adding duplicate rows.
         this.adapter.clear();
        Iterator iterator = reviews2.iterator();
        // Adds one row per kept review, then sets the listeners and returns. An empty list skips
        // the loop body, so last() never runs on an empty list.
        while (true) {
            if (iterator.hasNext()) {
                Review review = (Review) iterator.next();
                GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
                // The separator depends on equality with the last kept review. With A and B, only
                // A gets one; a single review gets none.
                ReviewItem reviewItem = new ReviewItem(review, review.getUserId() == this.currentUserId, !Intrinsics.areEqual(review, kotlin.collections.CollectionsKt.last(reviews2)), new CoachReviewSelectListener(), CoachNoOpIndexedAction.INSTANCE, CoachNoOpStringAction.INSTANCE, CoachNoOpStringAction2.INSTANCE);

                itemAdapter.add(reviewItem);
                continue;
            }
            // Replaced on every bind so a recycled holder calls this item's callbacks.
            viewHolder._$_findCachedViewById(ViewIds.ivShowAllReviews).setOnClickListener(
                    view -> onReviewsImageClick(this, view));
            viewHolder._$_findCachedViewById(ViewIds.btnAllReviews).setOnClickListener(
                    view -> onAllReviewsClick(this, view));
            viewHolder._$_findCachedViewById(ViewIds.cvEstimate).setOnClickListener(
                    view -> onSendReviewClick(this, view));
            return;
        }
    }

    /**
     * Setters change only fields and rebind nothing, so the change shows only when bind runs
     * again.
     */
    public final void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * Null is allowed, and the next bind shows 0 and leaves the stars unchanged.
     */
    public final void setRating(Float rating) {
        this.rating = rating;
    }

    /**
     * Takes effect on the next bind, like the other setters.
     */
    public final void setHideEstimate(boolean z) {
        this.hideEstimate = z;
    }

    public final void setReviews(List<Review> list) {
        // Null is rejected, and the list is stored as given.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.reviews = list;
    }

    /**
     * Throws for a null coach, list or callback, while rating may be null. The nested adapter is
     * created here for the item's whole life.
     */
    public CoachReviewsItem(com.jalvelix.mobile.core.data.remote.models.coaches.Coach coach, List<Review> list, int currentUserId, boolean loading, boolean hideEstimate, Float rating, int reviewCount, Function1<? super Map<String, ? extends Object>, Unit> onChoose, Function0<Unit> clickAllReview, Function0<Unit> sendReview) {
        Intrinsics.checkNotNullParameter(coach, "coach");
        Intrinsics.checkNotNullParameter(list, "reviews");
        Intrinsics.checkNotNullParameter(onChoose, "onChoose");
        Intrinsics.checkNotNullParameter(clickAllReview, "clickAllReview");
        Intrinsics.checkNotNullParameter(sendReview, "sendReview");
        this.coach = coach;
        this.reviews = list;
        this.currentUserId = currentUserId;
        this.loading = loading;
        this.hideEstimate = hideEstimate;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.onChoose = onChoose;
        this.onClickAllReviews = clickAllReview;
        this.onSendReview = sendReview;
        this.adapter = new GroupAdapter<>();
    }

    /**
     * The View argument is ignored; only the all-reviews callback runs.
     */
    private static final void onReviewsImageClick(CoachReviewsItem coachReviewsItem, View view) {
        Intrinsics.checkNotNullParameter(coachReviewsItem, "this$0");
        coachReviewsItem.onClickAllReviews.invoke();
    }

    private static final void onAllReviewsClick(CoachReviewsItem coachReviewsItem, View view) {
        Intrinsics.checkNotNullParameter(coachReviewsItem, "this$0");
        coachReviewsItem.onClickAllReviews.invoke();
    }

    /**
     * Reached only from the estimate card's click listener.
     */
    private static final void onSendReviewClick(CoachReviewsItem coachReviewsItem, View view) {
        Intrinsics.checkNotNullParameter(coachReviewsItem, "this$0");
        coachReviewsItem.onSendReview.invoke();
    }

    /**
     * An inner class, so each selection reads the enclosing item's onChoose at the time of the
     * call.
     */
    final class CoachReviewSelectListener extends Lambda<Unit> implements Function1<Map<String, ? extends Object>, Unit> {
        CoachReviewSelectListener() {
            super(1);
        }

        @Override
        public Unit invoke(Map<String, ? extends Object> map) {
            choose(map);
            return Unit.INSTANCE;
        }

        public final void choose( Map<String, ? extends Object> map) {
            // A null map throws before onChoose is called.
            Intrinsics.checkNotNullParameter(map, "mapReview");
            onChoose.invoke(map);
        }
    }
}
