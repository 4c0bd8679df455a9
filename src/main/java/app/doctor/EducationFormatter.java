/*
 * Formats an education record as an optional year prefix followed by university, faculty and
 * specialty, separated by commas.
 */
package app.doctor;

import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;

import kotlin.jvm.functions.Function1;

final class EducationFormatter
    extends Lambda<CharSequence>
    implements Function1<Education, CharSequence> {
   public static final EducationFormatter INSTANCE = new EducationFormatter();

   EducationFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(Education it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      String yearPrefix;
      if (it.getYearOfEnd() != null) {
         StringBuilder builder = new StringBuilder();
         Integer year = it.getYearOfEnd();
         // Example: year 2010 gives the prefix "2010г, ", so the line reads "2010г, " then
         // university, faculty and specialty. A null year drops the prefix.
         yearPrefix = builder.append(year).append("г").append(", ").toString();
      } else {
         yearPrefix = "";
      }

      return yearPrefix + it.getUniversity() + ", " + it.getFaculty() + ", " + it.getSpecialty();
   }
}
