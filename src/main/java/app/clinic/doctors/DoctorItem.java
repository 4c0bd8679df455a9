/*
 * Groupie row for one doctor in the clinic list. On bind it loads the avatar with a no-photo
 * placeholder, fills the name, description, numeric and star rating and a pluralised review count,
 * routes card taps to the clickCard callback, and shows or hides a separator. A missing rating or
 * review count is shown as zero. Callers that omit arguments go through the default-argument
 * constructor, which falls back to a visible separator and to callbacks that do nothing.
 */
package app.clinic.doctors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;

import app.util2.ImageLoader;
import app.util2.RatingFormatter;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;

import doctor.Doctor;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DoctorItem extends Item {
   private final Doctor doctor;
   private final boolean showSeparator;
   /**
    * Called with the bound doctor when the card is tapped; it is invoked through onCardClick at
    * tap time.
    */
   private final Function1<Doctor, Unit> clickCard;
   private final Function1<Doctor, Unit> clickStar;
   
   public DoctorItem(Doctor doctor, boolean showSeparator, Function1<? super Doctor, Unit> clickCard, Function1<? super Doctor, Unit> clickStar) {
      Intrinsics.checkNotNullParameter(doctor, "doctor");
      Intrinsics.checkNotNullParameter(clickCard, "clickCard");
      Intrinsics.checkNotNullParameter(clickStar, "clickStar");
      this.doctor = doctor;
      this.showSeparator = showSeparator;
      // The unchecked cast only narrows the wildcard type; the same function object is stored.
      this.clickCard = (Function1<Doctor, Unit>)clickCard;
      this.clickStar = (Function1<Doctor, Unit>)clickStar;
   }
   
   // Default-argument constructor: each set bit in mask replaces the matching argument with its default
   public DoctorItem(Doctor doctor, boolean showSeparator, Function1 clickCard, Function1 clickStar, int mask, DefaultConstructorMarker marker) {
      // Bit 2 maps to showSeparator (default true), bit 4 to clickCard and bit 8 to clickStar
      // (no-op singletons); doctor has no default. For example, mask 12 keeps the given
      // showSeparator and swaps both callbacks for no-ops.
      this(doctor,
            (mask & 2) != 0 ? true : showSeparator,
            (mask & 4) != 0 ? NoOpCardClickAction.INSTANCE : clickCard,
            (mask & 8) != 0 ? NoOpStarClickAction.INSTANCE : clickStar);
   }
   
   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ImageView ivAvatar = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivAvatar);
      Intrinsics.checkNotNullExpressionValue(ivAvatar, "ivAvatar");
      ImageLoader.loadImageWithPlaceholder(ivAvatar, doctor.getAvatar(), R.drawable.ic_doctor_no_photo, true);
      TextView tvName = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvName);
      tvName.setText(doctor.fi());
      TextView tvDescription = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDescription);
      tvDescription.setText(doctor.getShortDescription());
      TextView tvRating = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvRating);
      Float rating = doctor.getRating();
      // A null rating prints "0" because an Integer is formatted, while a present rating prints
      // the rounded Float, such as "4.5" or "4.0". The two cases therefore differ in whether a
      // decimal part appears.
      tvRating.setText((rating != null ? (Number) Float.valueOf(RatingFormatter.round(rating.floatValue(), 1, null, 2, null))
            : Integer.valueOf(0)).toString());
      ImageView ivStarsOfRating = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivStarsOfRating);
      Intrinsics.checkNotNullExpressionValue(ivStarsOfRating, "ivStarsOfRating");
      Float starsRating = doctor.getRating();
      // A null rating becomes 0.0 so the star image always receives a value.
      ImageLoader.setRatingStars(ivStarsOfRating, starsRating != null ? starsRating.floatValue() : 0.0F);
      TextView tvReviews = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviews);
      Resources resources = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvReviews)).getContext().getResources();
      Integer amountReviews = doctor.getAmountReviews();
      // The count is used twice, once to pick the plural form and once as the format argument; a
      // null count becomes 0 in both places.
      tvReviews.setText( resources.getQuantityString(R.plurals.plurals_reviews, amountReviews != null ? amountReviews.intValue() : 0, amountReviews != null ? amountReviews.intValue() : 0));
      ConstraintLayout clCard = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clCard);
      // Rebinding a recycled holder replaces this listener, so a tap reports the doctor of the
      // latest bind.
      clCard.setOnClickListener((view) -> {
         this.onCardClick(this, view);});
      // Both branches set visibility explicitly because a recycled holder keeps whatever state its
      // previous item left.
      if (showSeparator) {
         View vSeparator = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
         Intrinsics.checkNotNullExpressionValue(vSeparator, "vSeparator");
         ViewUtils.show(vSeparator);
      } else {
         View vSeparator = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
         Intrinsics.checkNotNullExpressionValue(vSeparator, "vSeparator");
         ViewUtils.hide(vSeparator);
      }
   }
   
   @Override
   public int getLayout() {
      return R.layout.item_clinic_doctor;
   }

   /**
    * Static target of the card listener; passes this item's doctor to clickCard.
    */
   private static final void onCardClick(DoctorItem this$0, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      (this$0.clickCard).invoke(this$0.doctor);
   }
   
   /**
    * Default for clickCard: a shared singleton that only null-checks the doctor and returns Unit.
    */
   static final class NoOpCardClickAction extends Lambda implements Function1 {
      public static final DoctorItem.NoOpCardClickAction INSTANCE = new DoctorItem.NoOpCardClickAction();
      
      NoOpCardClickAction() {
         super(1);
      }
      
      public final void onDoctorClick(Doctor it) {
         Intrinsics.checkNotNullParameter(it, "it");
      }
      
      public Object invoke(Object doctor) {
         this.onDoctorClick((Doctor)doctor);
         return Unit.INSTANCE;
      }
   }
   
   /**
    * Default for clickStar; it behaves like the card no-op but is a separate singleton.
    */
   static final class NoOpStarClickAction extends Lambda implements Function1 {
      public static final DoctorItem.NoOpStarClickAction INSTANCE = new DoctorItem.NoOpStarClickAction();
      
      NoOpStarClickAction() {
         super(1);
      }
      
      public final void onDoctorClick(Doctor it) {
         Intrinsics.checkNotNullParameter(it, "it");
      }
      
      public Object invoke(Object doctor) {
         this.onDoctorClick((Doctor)doctor);
         return Unit.INSTANCE;
      }
   }
}
