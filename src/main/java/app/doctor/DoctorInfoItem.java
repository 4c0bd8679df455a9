/*
 * Shows one titled section of doctor details, with an optional loading overlay and separator. An
 * empty description is replaced with a no-data placeholder. The four-argument constructor sets
 * every flag directly. The six-argument one takes a default-argument bit mask, and
 * DoctorDetailInfoItems calls it with mask 12.
 */
package app.doctor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public final class DoctorInfoItem
    extends com.xwray.groupie.kotlinandroidextensions.Item {
   private final String title;
   private final String description;
   private final boolean showSeparator;
   /**
    * When true, the clLoading layout is shown on bind; otherwise it is hidden.
    */
   private final boolean loading;

   public DoctorInfoItem(String title, String description, boolean showSeparator, boolean loading) {
      super();
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(description, "description");
      this.title = title;
      this.description = description;
      this.showSeparator = showSeparator;
      this.loading = loading;
   }

   // Значения по умолчанию: showSeparator = true (бит 4), loading = false (бит 8)
   public DoctorInfoItem(String title, String description, boolean showSeparator, boolean loading, int defaultsMask, DefaultConstructorMarker marker) {
      // Example: mask 12 is 4 | 8, so both defaults apply and the row ends up with showSeparator
      // true and loading false, whatever booleans are passed. Mask 0 keeps the given values.
      this(title, description, (defaultsMask & 4) != 0 ? true : showSeparator, (defaultsMask & 8) != 0 ? false : loading);
   }

   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvDoctorInfoTitle)).setText(this.title);
      ConstraintLayout loadingView;
      // Visibility is set in both branches because a recycled view keeps whatever state its
      // previous item left.
      if (this.loading) {
         loadingView = (ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clLoading);
         Intrinsics.checkNotNullExpressionValue(loadingView, "clLoading");
         ViewUtils.show((View)loadingView);
      } else {
         loadingView = (ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clLoading);
         Intrinsics.checkNotNullExpressionValue(loadingView, "clLoading");
         ViewUtils.hide((View)loadingView);
      }

      TextView descriptionView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvDoctorInfoDescription);
      CharSequence text = this.description;
      // Only a zero-length description triggers the fallback; the no-data string is read through
      // the title view's resources.
      if (text.length() == 0) {
         text = ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvDoctorInfoTitle)).getResources().getString(R.string.no_data);
         Intrinsics.checkNotNullExpressionValue(text, "tvDoctorInfoTitle.resour…tString(R.string.no_data)");
      }

      descriptionView.setText(text);
      // The separator is likewise shown or hidden on every bind, so a reused row never inherits
      // the previous item's setting.
      if (this.showSeparator) {
         View separator = viewHolder._$_findCachedViewById(ViewIds.vDoctorInfoSeparator);
         Intrinsics.checkNotNullExpressionValue(separator, "vDoctorInfoSeparator");
         ViewUtils.show(separator);
      } else {
         View separator = viewHolder._$_findCachedViewById(ViewIds.vDoctorInfoSeparator);
         Intrinsics.checkNotNullExpressionValue(separator, "vDoctorInfoSeparator");
         ViewUtils.hide(separator);
      }

   }

   @Override
   public int getLayout() {
      return R.layout.item_doctor_info;
   }
}
