/*
 * Runs a filter screen where the user picks exercise chips, difficulty levels and intensity
 * levels, and stores the picks through MelsaTraFilterViewModel. onCreate wires the click listeners
 * and calls loadFilters last. The results come back on three observed streams: one rebuilds the
 * chip group and the other two refill the difficulty and intensity Groupie adapters, with each
 * entry's checked state taken from the view model. While the screen is open, checked state lives
 * only in each item's Selector and in each Chip. Reset and Close leave stored filters untouched,
 * and only Apply collects the checked values and saves them.
 */
package com.jalvelix.mobile.features.main.useful.exercises.filter

import android.os.Bundle
import com.xwray.groupie.GroupAdapter
import app.base.InjectedActivity
import app.base.Result
import com.google.android.material.chip.Chip
import com.jalvelix.mobile.R
import exercise.ExerciseDifficultyItem
import exercise.Selector
import exercise.MelsaTraFilterViewModel
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.activity_useful_exercise_filter.*
import app.navigation.showExDiffChooser
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ChipFactory
import app.util2.showToast

class MelsaTraFilterActivity : InjectedActivity() {

    private val viewModel: MelsaTraFilterViewModel by viewModel()

    /**
     * Both adapters hold only ExerciseDifficultyItem entries, and every loop below casts its items
     * to that type.
     */
    private val difficultySelection = GroupAdapter<GroupieViewHolder>()
    private val intensitySelection = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_useful_exercise_filter)

        observeViewModel()

        // The first labels come from the view model because both adapters are still empty until
        // the results arrive.
        tvDifficultyFilter.text = viewModel.getDifficultyLabel(applicationContext)
        tvIntensityFilter.text = viewModel.getIntensityLabel(applicationContext)

        ibClose.setOnClickListener {
            finish()
        }
        tvFilterReset.setOnClickListener {
            uncheckAllChips()
            clearSelections(difficultySelection)
            clearSelections(intensitySelection)

            // After a reset the cards show their section titles, not the "any" text that an empty
            // chooser result shows.
            tvDifficultyFilter.text = getString(R.string.difficulty_level)
            tvIntensityFilter.text = getString(R.string.intensity_level)
        }
        cvDifficultyFilter.setOnClickListener {
            // The trailing lambda rebuilds the card label from the checked selectors in adapter
            // order. For example, checking Easy and Hard gives "Easy, Hard". A set drops repeated
            // names, and an empty selection shows the "any" string.
            showExDiffChooser(difficultySelection, getString(R.string.difficulty_level)) {

                val list = mutableSetOf<String>()

                for (i in 0 until difficultySelection.size) {
                    val item = difficultySelection.getItem(i) as ExerciseDifficultyItem
                    if (item.selector.checked)
                        list.add(item.selector.name)
                }

                val filterLabel = list.joinToString()
                tvDifficultyFilter.text = if (filterLabel.isBlank()) getString(R.string.any) else filterLabel
            }
        }
        // This mirrors the difficulty card, but reads from intensitySelection.
        cvIntensityFilter.setOnClickListener {
            showExDiffChooser(intensitySelection, getString(R.string.intensity_level)) {
                val list = mutableSetOf<String>()

                for (i in 0 until intensitySelection.size) {
                    val item = intensitySelection.getItem(i) as ExerciseDifficultyItem
                    if (item.selector.checked)
                        list.add(item.selector.name)
                }

                val filterLabel = list.joinToString()
                tvIntensityFilter.text = if (filterLabel.isBlank()) getString(R.string.any) else filterLabel
            }
        }

        // All three sets are saved before finish, so edits that were never applied are lost on
        // Close.
        bApplyFilters.setOnClickListener {
            saveCheckedChips()
            saveDifficultySelection()
            saveIntensitySelection()
            finish()
        }

        // The observers are attached above, before this call starts loading.
        viewModel.loadFilters()
    }

    /**
     * Removing all views first keeps repeated chip emissions from stacking duplicate chips. Each
     * chip's initial state comes from viewModel.isChipChecked.
     */
    private fun renderChips(list: List<String>) {
        cgChips.removeAllViews()
        list.forEach {
            cgChips.addView(ChipFactory.create(this, it, viewModel.isChipChecked(it)))
        }
    }

    private fun observeViewModel() {

        // The lambdas are given in this order: the loading visibility flag shows or dismisses
        // hostActivity, then the error handler, then the difficulty list result.
        viewModel.observe(this, { visible ->
            if (visible) {
                hostActivity.show()
            } else {
                hostActivity.dismiss()
            }
        }, { error ->
            this.showToast(getString(R.string.error_check_inet_connection))
        }, { result ->
            when (result) {
                is Result.Success -> {
                    difficultySelection.clear()

                    // Each difficulty name becomes a Selector pre-checked from the saved filter.
                    // Clicking an item flips its flag and redraws the whole adapter.
                    difficultySelection.add(result.data.map {
                        Selector(it.name, viewModel.isDifficultyChecked(it.name))
                    }.map {
                        ExerciseDifficultyItem(it) {
                            it.checked = !it.checked
                            difficultySelection.notifyDataSetChanged()
                        }
                    })
                }
                is Result.Error -> {
                    this.showToast(result.error)
                }
            }
        })

        viewModel.getIntensities().observe(this) { l ->
            when (l) {
                is Result.Success -> {
                    // Clearing first keeps a second emission from appending duplicate rows.
                    intensitySelection.clear()

                    intensitySelection.add(l.data.map {
                        Selector(it.name, viewModel.isIntensityChecked(it.name))
                    }.map {
                        ExerciseDifficultyItem(it) {
                            it.checked = !it.checked
                            intensitySelection.notifyDataSetChanged()
                        }
                    })
                }
                is Result.Error -> {
                    this.showToast(l.error)
                }
            }

        }

        viewModel.getChips().observe(this) { l ->
            when (l) {
                is Result.Success -> {
                    renderChips(l.data)
                }
                is Result.Error -> {
                    this.showToast(l.error)
                }
            }
        }
    }

    private fun uncheckAllChips() {
        for (i in 0 until cgChips.childCount) {
            // The cast to Chip matches what renderChips puts into cgChips.
            val chip: Chip = cgChips.getChildAt(i) as Chip
            chip.isChecked = false
        }
    }

    /**
     * Only the flags are reset here. The items stay in the adapter, so the choosers can still show
     * them.
     */
    private fun clearSelections(adapter: GroupAdapter<GroupieViewHolder>) {
        for (i in 0 until adapter.size) {
            val item = adapter.get(i) as ExerciseDifficultyItem
            item.selector.checked = false
        }
        adapter.notifyDataSetChanged()
    }

    private fun saveCheckedChips() {
        // The chip text is the value that gets saved, so it must match what isChipChecked later
        // looks up.
        val list = mutableSetOf<String>()
        for (i in 0 until cgChips.childCount) {
            val chip: Chip = cgChips.getChildAt(i) as Chip
            if (chip.isChecked)
                list.add(chip.text.toString())
        }

        viewModel.saveChips(list)
    }

    private fun saveDifficultySelection() {
        val list = mutableSetOf<String>()
        // This uses the same collection as the chooser callback, so the saved set matches the
        // label that was shown.
        for (i in 0 until difficultySelection.size) {
            val item = difficultySelection.getItem(i) as ExerciseDifficultyItem
            if (item.selector.checked)
                list.add(item.selector.name)
        }

        viewModel.saveDifficulties(list)
    }

    /**
     * The intensity counterpart of saveDifficultySelection, passed to saveIntensities.
     */
    private fun saveIntensitySelection() {
        val list = mutableSetOf<String>()
        for (i in 0 until intensitySelection.size) {
            val item = intensitySelection.getItem(i) as ExerciseDifficultyItem
            if (item.selector.checked)
                list.add(item.selector.name)
        }

        viewModel.saveIntensities(list)
    }
}
