/*
 * Lets the user pick analysis tags, shown as chips in a ChipGroup. onCreate wires the buttons and
 * subscribes to the view model before calling getAnalysisTags, so loading, error and result
 * updates have a listener. A successful result rebuilds the chips, pre-checking each tag the view
 * model already contains. Apply collects the texts of checked chips into a set, passes it to
 * setTags and closes the screen. Clear only unchecks chips, so nothing is stored until Apply.
 */
package com.jalvelix.mobile.features.main.useful.analyzes.filter

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analyzes.filter.UsefulAnalysisFilterViewModel
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.util.ChipFactory
import app.util2.showToast
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class UsefulAnalysisFilterActivity : InjectedActivity() {

    private val viewModel by viewModel<UsefulAnalysisFilterViewModel>()

    private fun onFiltersLoaded(filters: List<String>) {
        renderChips(filters)
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun observeViewModel() {
        // Loading shows or dismisses hostActivity. An error shows a generic connection toast.
        // Result.Error shows its own message, and any other result type is ignored.
        viewModel.observe(this,
                loading = {
                    if (it) hostActivity.show()
                    else hostActivity.dismiss()
                },
                error = { this.showToast(getString(R.string.error_check_inet_connection)) },
                result = { result ->
                    if (result is Result.Success)
                        onFiltersLoaded(result.data)
                    else if (result is Result.Error)
                        this.showToast(result.error)
                })
    }

    private fun onClearClicked(view: View) {
        uncheckAllChips()
    }

    private fun onApplyClicked(view: View) {
        saveSelectedFilters()
        finish()
    }

    /**
     * The cast assumes every child of the group is a Chip, as renderChips adds them.
     */
    private fun uncheckAllChips() {
        for (i in 0 until findViewById<ChipGroup>(ViewIds.chipGroup).childCount) {
            (findViewById<ChipGroup>(ViewIds.chipGroup).getChildAt(i) as Chip).isChecked = false
        }
    }

    private fun renderChips(filters: List<String>) {
        // Removes existing chips first, so a repeated result replaces the chips instead of
        // duplicating them.
        findViewById<ChipGroup>(ViewIds.chipGroup).removeAllViews()
        filters.forEach { tag ->
            findViewById<ChipGroup>(ViewIds.chipGroup).addView(ChipFactory.create(this, tag, viewModel.containsTag(tag)))
        }
    }

    private fun saveSelectedFilters() {
        // A set collapses chips with the same text into one tag. If nothing is checked, an empty
        // set is passed to setTags.
        val selectedTags = mutableSetOf<String>()
        for (i in 0 until findViewById<ChipGroup>(ViewIds.chipGroup).childCount) {
            val chip = findViewById<ChipGroup>(ViewIds.chipGroup).getChildAt(i) as Chip
            if (chip.isChecked)
                selectedTags.add(chip.text.toString())
        }

        viewModel.setTags(selectedTags)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_useful_analysis_filter)

        setupCloseButton()
        // Subscribing before getAnalysisTags ensures the first loading state and the result are
        // handled.
        observeViewModel()

        findViewById<TextView>(ViewIds.clearButton).setOnClickListener { onClearClicked(it) }
        findViewById<Button>(ViewIds.applyButton).setOnClickListener { onApplyClicked(it) }

        viewModel.getAnalysisTags()
    }
}
