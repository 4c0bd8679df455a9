package app.doctor;

import ag.m_2;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity;

import zf.l_2;

final class ScientificActivityFormatter
    extends m_2<CharSequence>
    implements l_2<ScientificActivity, CharSequence> {
   public static final ScientificActivityFormatter INSTANCE = new ScientificActivityFormatter();

   ScientificActivityFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(ScientificActivity it) {
      ag.l_2.e(it, "it");
      // There are no null checks: "2019" gives "2019г, topic, place", and a missing field prints
      // as "null".
      return it.getDatePublication() + "г, " + it.getTopicPublication() + ", " + it.getPlacePublication();
   }
}
