package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;

import java.util.Comparator;

import qf.a_2;

// По убыванию даты окончания стажировки
public final class TrainingEndDateComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // End dates are passed as (second, first), reversing a_2.a's order; swapping them flips the
      // sort.
      return a_2.a(((DoctorIntership)second).getDate_end(), ((DoctorIntership)first).getDate_end());
   }
}
