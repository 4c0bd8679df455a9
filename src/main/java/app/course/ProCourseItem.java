/*
 * Renders one ProCourse as a row in a Groupie list and reports taps back through the callback
 * passed in. bind picks one of three looks from the course data. A course is paid when a
 * subscription object exists with a non-zero cost; otherwise it gets the "my course" look when
 * isMyCourse is true, and the free look if not. Every look writes the background, badge and type
 * text, so a recycled view holder does not show the previous course's values.
 */
package app.course;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalvelix.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util2.ImageLoader;

import app.attrs.ViewIds;

public final class ProCourseItem extends Item {
    private final ProCourse course;
    /**
     * Called with this item's course on each card tap; the item keeps no other state besides the
     * course.
     */
    private final Function1<ProCourse, Unit> onClick;

    public ProCourseItem(ProCourse course, Function1<? super ProCourse, Unit> click) {
        this.course = course;
        // The cast only drops the wildcard: a function that accepts any supertype of ProCourse can
        // be invoked with a ProCourse.
        this.onClick = (Function1<ProCourse, Unit>) click;
    }

    /**
     * Target of the card's click lambda; the tapped view is ignored and only the bound course is
     * passed on.
     */
    private static final void onCourseClick(ProCourseItem proCourseItem, View view) {
        proCourseItem.onClick.invoke(proCourseItem.course);
    }

    /**
     * Groupie calls this each time the row is shown, possibly on a view holder that held another
     * course, so every view is written again. A null or empty level shows the level_not_selected
     * string instead.
     */
    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseName)).setText(this.course.getName());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseLevel)).setText(this.course.getLevel() == null || this.course.getLevel().length() == 0 ? ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseLevel)).getContext().getString(R.string.level_not_selected) : this.course.getLevel());
        // A network image loads only when the course has an image and is not one of the user's own
        // free courses. For example, myCourse true with cost 0 skips loading and gets
        // ic_prevention here; the free branch below then replaces it with ic_my_course.
        if (this.course.getImage() != null && !(this.course.isMyCourse() && (this.course.getSubscriptionObject() == null || this.course.getSubscriptionObject().getCost() == 0))) {
            CircleImageView circleImageView = (CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivProCourseImage);
            ImageLoader.loadImage(circleImageView, this.course.getImage());
        } else {
            ((CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivProCourseImage)).setImageDrawable(ContextCompat.getDrawable(((CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivProCourseImage)).getContext(), R.drawable.ic_prevention));
        }
        // Integer division turns the duration into whole weeks, so 30 gives 4 and anything under 7
        // gives 0. The same number picks the plural form and fills its placeholder.
        int duration = this.course.getDuration() / 7;
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseDuration)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseDuration)).getContext().getResources().getQuantityString(R.plurals.plurals_week, duration, new Object[]{Integer.valueOf(duration)}));
        // A missing subscription object counts as free, the same as a cost of 0. The paid branch
        // builds the price text from a leading space, the cost, R.string.ruble passed through
        // Html.fromHtml, and a fixed suffix; both free branches clear the price to an empty
        // string.
        if (this.course.getSubscriptionObject() == null || this.course.getSubscriptionObject().getCost() == 0) {
            // Reached only for free courses; a paid course shows the pro look even when isMyCourse
            // is true.
            if (this.course.isMyCourse()) {
                ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clCourseContainer)).setBackground(ContextCompat.getDrawable(((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clCourseContainer)).getContext(), R.drawable.bg_my_course));
                ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseBadge)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseBadge)).getContext().getString(R.string.my));
                ((CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivProCourseImage)).setImageDrawable(ContextCompat.getDrawable(((CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivProCourseImage)).getContext(), R.drawable.ic_my_course));
                ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext().getString(R.string.my_course));
                ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).setTextColor(ContextCompat.getColor(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext(), R.color.selectedCalendarDay));
            } else {
                ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clCourseContainer)).setBackground(ContextCompat.getDrawable(((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clCourseContainer)).getContext(), R.drawable.bg_free_course));
                ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseBadge)).setText("");
                ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext().getString(R.string.free_course));
                ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).setTextColor(ContextCompat.getColor(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext(), R.color.colorGreen));
            }
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCoursePrice)).setText("");
        } else {
            ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clCourseContainer)).setBackground(ContextCompat.getDrawable(((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clCourseContainer)).getContext(), R.drawable.bg_pro_course));
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseBadge)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseBadge)).getContext().getString(R.string.pro));
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext().getString(R.string.sub_for));
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).setTextColor(ContextCompat.getColor(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext(), R.color.colorHashtags));
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCoursePrice)).setText(" " + this.course.getSubscriptionObject().getCost() + " " + Html.fromHtml(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCoursePrice)).getContext().getString(R.string.ruble)) + "/мес.");
            ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCoursePrice)).setTextColor(ContextCompat.getColor(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvCourseType)).getContext(), R.color.colorHashtags));
        }
        ((CardView) itemViewHolder._$_findCachedViewById(ViewIds.cvCourse)).setOnClickListener(view -> onCourseClick(this, view));
    }

    @Override
    public int getLayout() {
        // Inflated by Groupie for this item; it must contain every view id that bind looks up.
        return R.layout.item_course;
    }
}
