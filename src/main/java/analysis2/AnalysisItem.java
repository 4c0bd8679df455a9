/*
 * Renders one Analysis as a Groupie list row using the item_analysis layout. bind fills the image,
 * title, date and doctor views from the record and sets a click listener on the row container. The
 * listener hands the bound Analysis to the callback given in the constructor.
 */
package analysis2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;

import app.attrs.ViewIds;
import app.util2.CalendarUtils;
import app.util2.StringDateKt;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function1;
import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import kotlin.Unit;

public final class AnalysisItem extends Item {
   private final Analysis analysis;
   private final Function1<Analysis, Unit> click;

   public AnalysisItem(Analysis analysis, Function1<? super Analysis, Unit> click) {
      super();
      this.analysis = analysis;
      // The wildcard type is narrowed for storage; this holds up because the callback is only ever
      // invoked with an Analysis.
      this.click = (Function1)click;
   }

   private static final void onItemClick(AnalysisItem item, Analysis analysis, View view) {
      item.click.invoke(analysis);
   }

   @Override
   public int getLayout() {
      return R.layout.item_analysis;
   }

   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Analysis analysis = this.analysis;
      // getImg must not be null here; an empty image string shows the built-in ic_water drawable
      // instead of loading anything.
      if (!(analysis.getImg().length() > 0)) {
         ImageView imageView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage);
         ImageView contextImageView = (ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage);
         imageView.setImageDrawable(ContextCompat.getDrawable(contextImageView.getContext(), R.drawable.ic_water));
      } else {
         // Glide ties the request to the ImageView, so when a recycled row is bound again, the new
         // load replaces the one still pending for the earlier record.
         Glide.with((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage)).load(StringDateKt.prefixMediaUrl(analysis.getImg())).into((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivAnalysisImage));
      }

      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvAnalysisTitle)).setText((CharSequence)analysis.getTitle());
      TextView dateView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvAnalysisDate);
      CharSequence date = (CharSequence)analysis.getDate();
      boolean notPassed;
      // A null or empty date both count as not passed.
      if (date != null && date.length() != 0) {
         notPassed = false;
      } else {
         notPassed = true;
      }

      String dateText;
      if (notPassed) {
         // A fixed literal text is shown instead of a date.
         dateText = "Не сдан";
      } else {
         StringBuilder builder = new StringBuilder();
         TextView contextTextView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvAnalysisDate);
         // Builds the label from the pass_date resource, a space and the stored date string, which
         // is first parsed and then formatted with the helpers' default options.
         dateText = builder.append(contextTextView.getContext().getString(R.string.pass_date)).append(' ').append(CalendarUtils.formatDate$default(StringDateKt.parseDate(analysis.getDate(), false, 1, (Object)null), false, 1, (Object)null)).toString();
      }

      dateView.setText((CharSequence)dateText);
      ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvAnalysisDoctor)).setText((CharSequence)analysis.getDoctor());
      ((ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clAnalysis)).setOnClickListener(view -> onItemClick(this, analysis, view));
   }
}
