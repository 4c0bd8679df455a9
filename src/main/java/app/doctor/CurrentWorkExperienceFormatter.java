/*
 * Turns one work-experience record into a single display line: start date, "г - ", end date, an
 * optional year suffix, then company and position after commas. DoctorDetailInfoItems uses it for
 * entries whose end date contains "н.".
 */
package app.doctor;

import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

final class CurrentWorkExperienceFormatter
    extends Lambda<CharSequence>
    implements Function1<DoctorWorkExperience, CharSequence> {
   /**
    * Holds no state, so one shared instance serves every joinToString call.
    */
   public static final CurrentWorkExperienceFormatter INSTANCE = new CurrentWorkExperienceFormatter();

   CurrentWorkExperienceFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(DoctorWorkExperience it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      StringBuilder builder = (new StringBuilder()).append(it.getDateStart()).append("г - ").append(it.getDateEnd());
      String dateEnd = it.getDateEnd();
      String yearSuffix;
      // Для даты окончания на "н." суффикс года не добавляется
      if (dateEnd != null && StringsKt.contains(dateEnd, "н.", false)) {
         yearSuffix = "";
      } else {
         yearSuffix = "г";
      }

      // Example: start "2015" and end "2020" give "2015г - 2020г, " followed by company and
      // position; an end of "н.в." gives "2015г - н.в., ". A null end date is written as "null" by
      // StringBuilder, followed by "г".
      return builder.append(yearSuffix).append(", ").append(it.getNameCompany()).append(", ").append(it.getPosition()).toString();
   }
}
