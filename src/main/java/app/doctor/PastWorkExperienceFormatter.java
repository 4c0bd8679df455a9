package app.doctor;

import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

final class PastWorkExperienceFormatter
    extends Lambda<CharSequence>
    implements Function1<DoctorWorkExperience, CharSequence> {
   /**
    * Holds no state; the single instance is handed to joinToString.
    */
   public static final PastWorkExperienceFormatter INSTANCE = new PastWorkExperienceFormatter();

   PastWorkExperienceFormatter() {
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

      // Example: start "2010" and end "2014" give "2010г - 2014г, " followed by company and
      // position. A null end date reaches this method and is written as "nullг", since
      // StringBuilder appends null as "null".
      return builder.append(yearSuffix).append(", ").append(it.getNameCompany()).append(", ").append(it.getPosition()).toString();
   }
}
