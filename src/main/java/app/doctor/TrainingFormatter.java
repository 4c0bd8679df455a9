package app.doctor;

import ag.m_2;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;

import zf.l_2;

final class TrainingFormatter
    extends m_2<CharSequence>
    implements l_2<DoctorIntership, CharSequence> {
   public static final TrainingFormatter INSTANCE = new TrainingFormatter();

   TrainingFormatter() {
      super(1);
   }

   @Override
   public final CharSequence invoke(DoctorIntership it) {
      ag.l_2.e(it, "it");
      // Both dates get "г" with no null check: "2018" and "2019" give "2018г - 2019г, name", and a
      // null date prints "nullг".
      return it.getDate_start() + "г - " + it.getDate_end() + "г, " + it.getNameCompany();
   }
}
