/*
 * Holds a fixed in-memory list of allergies sorted by name, plus an initially empty list for
 * filtered results. Both getters return the live lists, so every caller sees and shares the same
 * instances.
 */
package app.allergy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.base.BaseViewModel;

public final class AllergyListViewModel extends BaseViewModel<List<Object>, String> {
    private List<Allergy> allergies = CollectionsKt.sortedWith(CollectionsKt.arrayListOf(new Allergy[]{new Allergy(1, "Ибупрофен"), new Allergy(2, "ИИфыв"), new Allergy(3, "Ббупрофен"), new Allergy(4, "Ибупрофен"), new Allergy(5, "Кбупрофен"), new Allergy(6, "Ббупрофен"), new Allergy(7, "Aбупрофен"), new Allergy(8, "Hбупрофен"), new Allergy(9, "Вбупрофен")}), new Comparator<Allergy>() {
        @Override
        public final int compare(Allergy first, Allergy second) {
            // Compares names in String natural order, which goes by UTF-16 code units rather than
            // locale rules. Entries with equal names keep their listing order, because sortedWith
            // is stable.
            return kotlin.comparisons.ComparisonsKt.compareValues(first.getName(), second.getName());
        }
    });
    private ArrayList<Allergy> filteredAllergies = new ArrayList<>();

    public final List<Allergy> getAllergies() {
        return this.allergies;
    }

    public final ArrayList<Allergy> getFilteredAllergies() {
        return this.filteredAllergies;
    }
}
