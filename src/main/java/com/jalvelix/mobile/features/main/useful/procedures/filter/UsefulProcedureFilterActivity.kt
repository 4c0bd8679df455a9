/*
 * Lets the user pick procedure tags from a chip list and saves the picked set to
 * UsefulProcedureFilterViewModel. Setup binds the close, clear and apply buttons and registers the
 * view model callbacks before loadProcedureTags starts the load. A successful result rebuilds the
 * chip group, checking each chip for which isTagSelected is true, while an error result shows its
 * message as a toast. Until Apply is pressed the selection lives only in the chips' checked
 * states, and Apply reads them, hands them to setSelectedTags and finishes.
 */
package com.jalvelix.mobile.features.main.useful.procedures.filter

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
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.procedures.UsefulProcedureFilterViewModel
import app.util2.showToast
import app.util.ChipFactory

class UsefulProcedureFilterActivity : InjectedActivity() {
    private val viewModel by viewModel<UsefulProcedureFilterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_useful_procedure_filter)

        setupCloseButton()

        observeViewModel()

        findViewById<TextView>(ViewIds.clearButton).setOnClickListener(::onClearClick)
        findViewById<Button>(ViewIds.applyButton).setOnClickListener(::onApplyClick)

        viewModel.loadProcedureTags()
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener(::onCloseClick)
    }

    private fun observeViewModel() {
        // Order of lambdas: loading toggles on hostActivity, a generic connection message on
        // failure, then the tags result.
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
     * Finishes without calling saveSelectedTags, discarding any unsaved toggles.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onTagsLoaded(result: Result<List<String>, String>) {
        when (result) {
            is Result.Success -> {
                renderTags(result.data)
            }

            is Result.Error -> {
                this.showToast(result.error)
            }
        }
    }

    private fun renderTags(tags: List<String>) {
        // Emptied before adding, so each delivered list replaces the previous chips instead of
        // appending.
        findViewById<ChipGroup>(ViewIds.proceduresChipGroup).removeAllViews()

        tags.forEach { tag ->
            val chip = ChipFactory.create(
                this,
                tag,
                viewModel.isTagSelected(tag)
            )

            findViewById<ChipGroup>(ViewIds.proceduresChipGroup).addView(chip)
        }
    }

    private fun onClearClick(view: View) {
        clearSelection()
    }

    private fun clearSelection() {
        // Unchecking here is not persisted; pressing close afterwards leaves the saved selection
        // unchanged.
        for (i in 0 until findViewById<ChipGroup>(ViewIds.proceduresChipGroup).childCount) {
            val chip = findViewById<ChipGroup>(ViewIds.proceduresChipGroup).getChildAt(i) as Chip
            chip.isChecked = false
        }
    }

    private fun onApplyClick(view: View) {
        // Saving must come before finish so the view model receives the selection while this
        // screen still exists.
        saveSelectedTags()
        finish()
    }

    private fun saveSelectedTags() {
        // Duplicate chip texts collapse into one entry; no checked chips means an empty set is
        // passed on.
        val selected = mutableSetOf<String>()

        for (i in 0 until findViewById<ChipGroup>(ViewIds.proceduresChipGroup).childCount) {
            // Assumes the group holds only Chip views, otherwise the cast fails at runtime.
            val chip = findViewById<ChipGroup>(ViewIds.proceduresChipGroup).getChildAt(i) as Chip
            if (chip.isChecked) {
                selected.add(chip.text.toString())
            }
        }

        viewModel.setSelectedTags(selected)
    }
}
