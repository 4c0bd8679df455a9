package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// По убыванию года окончания
public final class EducationYearComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Years go to ComparisonsKt.a as (second, first), reversing its order; swapping them flips the sort.
      return ComparisonsKt.compareValues(((Education)second).getYearOfEnd(), ((Education)first).getYearOfEnd());
   }
}
