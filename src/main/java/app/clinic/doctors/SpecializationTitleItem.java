/*
 * Groupie row that shows one specialization name as a section title in the clinic doctors list;
 * the string is fixed at construction and written to tvSpecialization on each bind.
 */
package app.clinic.doctors;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class SpecializationTitleItem extends Item {
   
   private final String specialization;
   
   public SpecializationTitleItem(String specialization) {
      Intrinsics.checkNotNullParameter(specialization, "specialization");
      this.specialization = specialization;
   }
   
   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvSpecialization)).setText(this.specialization);
   }
   
   @Override
   public int getLayout() {
      // This layout must contain the tvSpecialization view that bind looks up.
      return R.layout.item_clinic_doctors_title;
   }
}
