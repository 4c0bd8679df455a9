package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// По убыванию даты окончания работы
public final class WorkEndDateComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // End dates are passed as (second, first), reversing ComparisonsKt.a's order; swapping them flips the
      // sort.
      return ComparisonsKt.compareValues(((DoctorWorkExperience)second).getDateEnd(), ((DoctorWorkExperience)first).getDateEnd());
   }
}
