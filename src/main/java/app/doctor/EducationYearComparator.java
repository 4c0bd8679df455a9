package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;

import java.util.Comparator;

import qf.a_2;

// По убыванию года окончания
public final class EducationYearComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Years go to a_2.a as (second, first), reversing its order; swapping them flips the sort.
      return a_2.a(((Education)second).getYearOfEnd(), ((Education)first).getYearOfEnd());
   }
}
