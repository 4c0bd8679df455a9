package app.doctor;

import ag.m_2;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import hg.h_2;

import zf.l_2;

final class CurrentWorkExperienceFormatter
    extends m_2<CharSequence>
    implements l_2<DoctorWorkExperience, CharSequence> {
   public static final CurrentWorkExperienceFormatter INSTANCE = new CurrentWorkExperienceFormatter();

   CurrentWorkExperienceFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(DoctorWorkExperience it) {
      ag.l_2.e(it, "it");
      // The body matches the past-work formatter, so keep the two in step. Null fields print as
      // "null"; the suffix is dropped only when the end date passes the "н." test.
      StringBuilder builder = (new StringBuilder()).append(it.getDateStart()).append("г - ").append(it.getDateEnd());
      String dateEnd = it.getDateEnd();
      String yearSuffix;
      // Для даты окончания на "н." суффикс года не добавляется
      if (dateEnd != null && h_2.G(dateEnd, "н.", false, 2, null)) {
         yearSuffix = "";
      } else {
         yearSuffix = "г";
      }

      return builder.append(yearSuffix).append(", ").append(it.getNameCompany()).append(", ").append(it.getPosition()).toString();
   }
}
