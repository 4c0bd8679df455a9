/*
 * A bottom sheet that lists every allergy and shows the ones the user has marked in a second list,
 * kept sorted by name. Marking or unmarking a row in the full list (unselectedAdapter) adds to or
 * removes from selectionState.filteredAllergies, and every change rebuilds the selected list from
 * that shared list. Unmarking a row in the selected list removes it and also unmarks the matching
 * row in the full list. The helpers call requireView, so they are only wired from onViewCreated.
 * The confirm button goes back and toasts each selected name.
 */
package app.allergy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.navigation.allergyItems
import app.navigation.selectedAllergyItems
import app.util2.ToastUtils
import app.util2.hide
import app.util2.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import java.util.Comparator
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class AllergySelectionSheet : BottomSheetDialogFragment() {
    private val unselectedAdapter = GroupAdapter<GroupieViewHolder>()
    private val selectedAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Holds the full list (allergies) and the selected ones (filteredAllergies); filteredAllergies
     * is changed in place by +=, -= and sortWith.
     */
    private val selectionState = AllergyListViewModel()
    private lateinit var dialogContentView: View

    companion object

    /**
     * Orders allergies alphabetically by name, so the selected list reads in a stable order
     * whatever order rows were marked in.
     */
    class AllergyComparator : Comparator<Allergy> {
        override fun compare(o1: Allergy, o2: Allergy): Int = compareValues(o1.name, o2.name)
    }

    /**
     * The membership check keeps each allergy in the selected list at most once; a repeated mark
     * does nothing.
     */
    private fun addSelectedAllergy(allergy: Allergy) {
        if (allergy !in selectionState.filteredAllergies) {
            selectionState.filteredAllergies += allergy
            refreshSelectedList()
        }
    }

    /**
     * refreshSelectedList always shows the selected RecyclerView, so hiding it when the list
     * becomes empty must come after the refresh or it would stay visible.
     */
    private fun removeSelectedAllergy(allergy: Allergy) {
        if (allergy in selectionState.filteredAllergies) {
            selectionState.filteredAllergies -= allergy
            refreshSelectedList()

            if (selectionState.filteredAllergies.isEmpty()) {
                val selectedView = requireView().findViewById<RecyclerView>(ViewIds.rvInAllergySelectionSelected)
                selectedView.hide()
            }
        }
    }

    /**
     * Matches by id rather than by equality and redraws only that row; if no row has the id,
     * nothing changes. Every item in unselectedAdapter is assumed to be an AllergySelectionItem.
     */
    private fun uncheckAllergyItem(allergy: Allergy) {
        val index = (0 until unselectedAdapter.itemCount).firstOrNull {
            val item = unselectedAdapter.getItem(it) as AllergySelectionItem
            item.allergy.id == allergy.id
        }?.also {
            val item = unselectedAdapter.getItem(it) as AllergySelectionItem
            item.setSelected(false)
        }
        index?.let(unselectedAdapter::notifyItemChanged)
    }

    /**
     * update replaces the adapter's contents; each row's callback routes mark and unmark to the
     * add and remove helpers.
     */
    private fun setupAllergyList(allAllergies: List<Allergy>) {
        val items = allergyItems(allAllergies) { allergy, isSelected ->
            if (isSelected) {
                addSelectedAllergy(allergy)
            } else {
                removeSelectedAllergy(allergy)
            }
        }

        unselectedAdapter.update(items)
    }

    /**
     * Rebuilds the selected list from filteredAllergies after sorting it in place. For example,
     * [Peanut] plus Egg becomes [Peanut, Egg], then [Egg, Peanut].
     */
    private fun refreshSelectedList() {
        val selectedView = requireView().findViewById<RecyclerView>(ViewIds.rvInAllergySelectionSelected)
        selectedView.show()

        if (selectionState.filteredAllergies.size > 1) {
            selectionState.filteredAllergies.sortWith(AllergyComparator())
        }

        val mySelectedItems = selectedAllergyItems(
            allergies = selectionState.filteredAllergies
        ) { allergy, isSelected ->
            if (!isSelected) {
                // Removal rebuilds the selected list; the next call then clears the mark on the
                // same allergy in the full list so both lists agree.
                removeSelectedAllergy(allergy)
                uncheckAllergyItem(allergy)
            }
        }

        selectedAdapter.update(mySelectedItems)
    }

    private fun setupConfirmButton() {
        // The sheet is dismissed first, then one toast is shown per selected allergy.
        requireView().findViewById<Button>(ViewIds.confirmAllergySelectionBtn).setOnClickListener {
            activity?.onBackPressed()

            selectionState.filteredAllergies.forEach { selectedItem ->
                ToastUtils.showToast(requireActivity(), selectedItem.name)
            }
        }
    }

    private fun setupRecyclerViews() {
        requireView().findViewById<RecyclerView>(ViewIds.listOfAllergies).adapter = unselectedAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rvInAllergySelectionSelected).adapter = selectedAdapter
        // Filled only after both adapters are attached, so rows appear as soon as they exist.
        setupAllergyList(selectionState.allergies)
    }

    private fun setupViews() {
        setupRecyclerViews()
        setupConfirmButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a field so onViewCreated can reach the sheet's parent view to expand it.
        dialogContentView = inflater.inflate(R.layout.activity_allergy_selection, container, false)
        return dialogContentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expand the bottom sheet when it opens
        BottomSheetBehavior.from(dialogContentView.parent as View).setState(BottomSheetBehavior.STATE_EXPANDED)
        // Runs after expansion, once requireView can return the inflated layout.
        setupViews()
    }
}
