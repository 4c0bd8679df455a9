/*
 * Formats an internship as its start and end dates, each followed by "г", then the company. For
 * example, "2017", "2018" and "Clinic" give "2017г - 2018г, Clinic".
 */
package app.doctor;

import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;

import kotlin.jvm.functions.Function1;

final class TrainingFormatter
    extends Lambda<CharSequence>
    implements Function1<DoctorIntership, CharSequence> {
   public static final TrainingFormatter INSTANCE = new TrainingFormatter();

   TrainingFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(DoctorIntership it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      return it.getDate_start() + "г - " + it.getDate_end() + "г, " + it.getNameCompany();
   }
}
