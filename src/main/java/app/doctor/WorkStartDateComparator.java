package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// По убыванию даты начала работы
public final class WorkStartDateComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Start dates are passed as (second, first), reversing ComparisonsKt.a's order; swapping them flips
      // the sort.
      return ComparisonsKt.compareValues(((DoctorWorkExperience)second).getDateStart(), ((DoctorWorkExperience)first).getDateStart());
   }
}
