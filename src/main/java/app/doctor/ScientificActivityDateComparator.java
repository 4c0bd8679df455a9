package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity;

import java.util.Comparator;

import qf.a_2;

// По убыванию даты публикации
public final class ScientificActivityDateComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Publication dates go to a_2.a as (second, first), reversing its order; swapping them flips
      // the sort.
      return a_2.a(((ScientificActivity)second).getDatePublication(), ((ScientificActivity)first).getDatePublication());
   }
}
