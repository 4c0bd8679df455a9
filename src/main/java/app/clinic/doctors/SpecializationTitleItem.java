package app.clinic.doctors;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import jf.a_2;
import jf.b_2;

/**
 * Section heading row for one specialization. The text is rebound on every bind, so recycled
 * headings always match their section.
 */
public final class SpecializationTitleItem extends b_2 {
   
   private final String specialization;
   
   public SpecializationTitleItem(String specialization) {
      Intrinsics.e(specialization, "specialization");
      this.specialization = specialization;
   }
   
   @Override
   public void i(a_2 viewHolder, int position) {
      Intrinsics.e(viewHolder, "viewHolder");
      ((TextView) viewHolder.V(ViewIds.tvSpecialization)).setText(this.specialization);
   }
   
   @Override
   public int p() {
      return R.layout.item_clinic_doctors_title;
   }
}
