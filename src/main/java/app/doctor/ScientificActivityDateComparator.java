package app.doctor;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// По убыванию даты публикации
public final class ScientificActivityDateComparator<T>
    implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Publication dates go to ComparisonsKt.a as (second, first), reversing its order; swapping them flips
      // the sort.
      return ComparisonsKt.compareValues(((ScientificActivity)second).getDatePublication(), ((ScientificActivity)first).getDatePublication());
   }
}
