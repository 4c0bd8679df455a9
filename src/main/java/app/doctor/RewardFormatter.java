/*
 * Formats a reward as a year prefix followed by its description. When the year is null, the prefix
 * is left out.
 */
package app.doctor;

import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Reward;

import kotlin.jvm.functions.Function1;

final class RewardFormatter
    extends Lambda<CharSequence>
    implements Function1<Reward, CharSequence> {
   public static final RewardFormatter INSTANCE = new RewardFormatter();

   RewardFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(Reward it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      String yearPrefix;
      if (it.getYear() != null) {
         StringBuilder builder = new StringBuilder();
         String year = it.getYear();
         // Example: year "2018" with description "Award" gives "2018г, Award".
         yearPrefix = builder.append(year).append("г, ").toString();
      } else {
         yearPrefix = "";
      }

      return yearPrefix + it.getDescription();
   }
}
