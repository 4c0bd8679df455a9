/*
 * Shows laboratory tags as checkable chips and writes the chosen set back to
 * LaboratoriesFilterViewModel. onCreate wires the close, clear and apply buttons, subscribes to
 * the view model, then asks it to load tags. The list arrives in onTagsLoaded and becomes chips,
 * each pre-checked when isTagSelected reports it. The chips hold the pending selection: Clear only
 * unchecks them, and nothing reaches the view model until Apply collects the checked chips and
 * closes the screen.
 */
package com.jalvelix.mobile.features.main.useful.laboratories.filter

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.InjectedActivity
import app.base.Result
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R
import app.attrs.ViewIds
import app.laboratories.filter.LaboratoriesFilterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.showToast
import app.util.ChipFactory

class LaboratoriesFilterActivity : InjectedActivity() {
    private val viewModel by viewModel<LaboratoriesFilterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_useful_analysis_filter)

        setupCloseButton()

        observeViewModel()

        findViewById<TextView>(ViewIds.clearButton).setOnClickListener(::onClearClick)
        findViewById<Button>(ViewIds.applyButton).setOnClickListener(::onApplyClick)

        viewModel.loadLaboratoriesTags()
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener(::onCloseClick)
    }

    private fun observeViewModel() {
        // The callbacks handle, in order, the loading flag, a failure shown with a fixed
        // connection message, and the tags result.
        viewModel.observe(
            this,
            { isLoading ->
                // Loading state toggles the progress dialog
                if (isLoading) {
                    hostActivity.show()
                } else {
                    hostActivity.dismiss()
                }
            },
            {
                this.showToast(getString(R.string.error_check_inet_connection))
            },
            ::onTagsLoaded
        )
    }

    /**
     * Closes without saving, so toggles made since opening are dropped.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onTagsLoaded(result: Result<List<String>, String>) {
        when (result) {
            is Result.Success -> renderTags(result.data)
            is Result.Error -> this.showToast(result.error)
        }
    }

    private fun renderTags(tags: List<String>) {
        // Old chips are removed first so a repeated result does not duplicate them.
        findViewById<ChipGroup>(ViewIds.laboratoriesChipGroup).removeAllViews()

        tags.forEach { tag ->
            val chip = ChipFactory.create(
                this,
                tag,
                viewModel.isTagSelected(tag)
            )

            findViewById<ChipGroup>(ViewIds.laboratoriesChipGroup).addView(chip)
        }
    }

    private fun onClearClick(view: View) {
        clearSelection()
    }

    private fun clearSelection() {
        // Only unchecks chips; the view model keeps its old selection until Apply.
        for (index in 0 until findViewById<ChipGroup>(ViewIds.laboratoriesChipGroup).childCount) {
            val chip = findViewById<ChipGroup>(ViewIds.laboratoriesChipGroup).getChildAt(index) as Chip
            chip.isChecked = false
        }
    }

    private fun onApplyClick(view: View) {
        saveSelectedTags()
        finish()
    }

    private fun saveSelectedTags() {
        // A set, so chips with equal text give one entry; with none checked, an empty set is
        // saved.
        val selected = mutableSetOf<String>()

        for (index in 0 until findViewById<ChipGroup>(ViewIds.laboratoriesChipGroup).childCount) {
            // Every child must be a Chip or this cast throws ClassCastException.
            val chip = findViewById<ChipGroup>(ViewIds.laboratoriesChipGroup).getChildAt(index) as Chip
            if (chip.isChecked) {
                // Recorded by chip text, so it matches isTagSelected on the next load only where
                // that text equals the tag string.
                selected.add(chip.text.toString())
            }
        }

        viewModel.setSelectedTags(selected)
    }
}
