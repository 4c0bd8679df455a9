/*
 * Formats a publication as date plus "г", topic and place, separated by commas. String
 * concatenation writes any null part as "null".
 */
package app.doctor;

import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity;

import kotlin.jvm.functions.Function1;

final class ScientificActivityFormatter
    extends Lambda<CharSequence>
    implements Function1<ScientificActivity, CharSequence> {
   public static final ScientificActivityFormatter INSTANCE = new ScientificActivityFormatter();

   ScientificActivityFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(ScientificActivity it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      // Example: "2019", "Topic" and "Journal" give "2019г, Topic, Journal".
      return it.getDatePublication() + "г, " + it.getTopicPublication() + ", " + it.getPlacePublication();
   }
}
