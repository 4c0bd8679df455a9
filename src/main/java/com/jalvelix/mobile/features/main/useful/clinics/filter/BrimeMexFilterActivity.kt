/*
 * Lets the user pick cities, profiles and tags for a list filter, and writes the picks to
 * BrimeMexFilterViewModel when Apply is pressed. onCreate sets up the views, then asks the view
 * model to load the options. The observers turn cities and profiles into checkable items held in
 * two GroupAdapters, and turn tags into chips. Those items and chips hold the pending choices: the
 * choosers and Reset change only them, and the save methods copy them into the view model before
 * the screen closes. A boolean intent extra picks clinic or fitness mode, which decides whether
 * the profile card is shown and which tag set is read and written.
 */
package com.jalvelix.mobile.features.main.useful.clinics.filter

import com.xwray.groupie.GroupAdapter
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.base.InjectedActivity
import app.base.Result
import app.util.ChipFactory
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R
import exercise.ExerciseDifficultyItem
import exercise.Selector
import app.navigation.showExDiffChooser
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import brimemex.filter.BrimeMexFilterViewModel
import app.util2.showToast
import app.util2.hide
import app.util2.show

class BrimeMexFilterActivity : InjectedActivity() {

    private val viewModelLazy by viewModel<BrimeMexFilterViewModel>()
    /**
     * Holds the city options; each item's Selector carries its checked flag, which stays a pending
     * choice until Apply saves it.
     */
    private val cityItems = GroupAdapter<GroupieViewHolder>()
    private val profileItems = GroupAdapter<GroupieViewHolder>()
    /**
     * Read once, on first use; a missing extra gives false, so the screen then runs in fitness
     * mode.
     */
    private val clinicFilterLazy by lazy {
        intent.getBooleanExtra(IS_CLINIC_FILTER, false)
    }

    private fun isClinicFilter(): Boolean {
        return clinicFilterLazy
    }

    /**
     * The view model's own observe call takes three callbacks: the first gets a boolean that shows
     * or dismisses hostActivity, the second shows the connection error toast, and the third gets
     * the city Result. Profiles and tags are observed directly as LiveData.
     */
    private fun bindObservers() {
        viewModelLazy.observe(
            this,
            {
                if (it) {
                    hostActivity.show()
                } else {
                    hostActivity.dismiss()
                }
            },
            {
                this.showToast(
                    getString(R.string.error_check_inet_connection)
                )
            },
            {
                when (it) {
                    is Result.Success -> {
                        // Clearing before update replaces the list outright, so a repeated result
                        // rebuilds every item from the view model's saved selection, and earlier
                        // unsaved toggles are lost.
                        cityItems.clear()
                        val selectors = it.data.map {
                            Selector(
                                it.name,
                                viewModelLazy.isCitySelected(it.name)
                            )
                        }
                        cityItems.update(
                            selectors.map {
                                // A tap flips the Selector in place and redraws the whole adapter;
                                // nothing reaches the view model here.
                                ExerciseDifficultyItem(it) { mode ->
                                    mode.checked = !mode.checked
                                    cityItems.notifyDataSetChanged()
                                }
                            }
                        )
                    }
                    is Result.Error -> {
                        this.showToast(
                            it.error
                        )
                    }
                }
            }
        )

        viewModelLazy.profiles.observe(
            this,
            Observer { result ->
                when (result) {
                    is Result.Success -> {
                        profileItems.clear()
                        // Profile results are plain strings, so each string is both the label and
                        // the selection key.
                        val selectors = result.data.map {
                            Selector(
                                it,
                                viewModelLazy.isProfileSelected(it)
                            )
                        }
                        profileItems.update(
                            selectors.map {
                                ExerciseDifficultyItem(it) { mode ->
                                    mode.checked = !mode.checked
                                    profileItems.notifyDataSetChanged()
                                }
                            }
                        )
                    }
                    is Result.Error -> {
                        this.showToast(result.error)
                    }
                }
            }
        )

        viewModelLazy.tags.observe(
            this,
            Observer { result ->
                when (result) {
                    is Result.Success -> {
                        // Tags become chips rather than adapter items, so their checked state
                        // lives on the Chip views themselves.
                        showChips(result.data)
                    }
                    is Result.Error -> {
                        this.showToast(result.error)
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Intent extra key; a true value opens the clinic variant.
         */
        const val IS_CLINIC_FILTER = "is_clinic_filter"
    }

    /**
     * Unchecks every city and restores the card label to the plain city title; the view model
     * keeps its saved cities until Apply.
     */
    private fun clearCityItems() {
        (0 until cityItems.itemCount).forEach {
            (cityItems.getItem(it) as ExerciseDifficultyItem).selector.checked = false
        }
        cityItems.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvCity).text = getString(R.string.city)
    }

    private fun clearProfileItems() {
        (0 until profileItems.itemCount).forEach {
            (profileItems.getItem(it) as ExerciseDifficultyItem).selector.checked = false
        }
        profileItems.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvProfile).text = getString(R.string.profile)
    }

    /**
     * The cast throws ClassCastException if any child of the group is not a Chip.
     */
    private fun uncheckAllChips() {
        val chipGroup: ChipGroup = findViewById(R.id.chipGroupTags)
        val children = chipGroup.childCount
        for (i in 0 until children) {
            val chip = chipGroup.getChildAt(i)
            (chip as Chip).isChecked = false
        }
    }

    /**
     * Collects the names of checked city items; toSet drops repeated names, so checked A, B and A
     * are saved as {A, B}.
     */
    private fun saveCitySelection() {
        val selectedCities = (0 until cityItems.itemCount).map {
            cityItems.getItem(it) as ExerciseDifficultyItem
        }
            .filter {
                it.selector.checked
            }
            .map {
                it.selector.name
            }
            .toSet()
        viewModelLazy.setSelectedCities(selectedCities)
    }

    private fun showChips(tags: List<String>) {
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupTags)
        // Removing the old chips first stops a repeated tag result from doubling the group.
        chipGroup.removeAllViews()
        // Each chip starts checked or unchecked from the view model's saved tags for the current
        // mode.
        tags.forEach { tag ->
            chipGroup.addView(
                ChipFactory.create(
                    this,
                    tag,
                    if (isClinicFilter()) {
                        viewModelLazy.isClinicTagSelected(tag)
                    } else {
                        viewModelLazy.isFitnessTagSelected(tag)
                    }
                )
            )
        }
    }

    /**
     * Runs in both modes, including fitness mode, where the profile card is hidden.
     */
    private fun saveProfileSelection() {
        val selectedProfiles = (0 until profileItems.itemCount).map {
            profileItems.getItem(it) as ExerciseDifficultyItem
        }
            .filter {
                it.selector.checked
            }
            .map {
                it.selector.name
            }
            .toSet()
        viewModelLazy.setSelectedProfiles(selectedProfiles)
    }

    /**
     * A chip's visible text is what gets saved as the tag name.
     */
    private fun saveChipSelection() {
        val selectedChips = mutableListOf<String>()
        val chipGroup: ChipGroup = findViewById(R.id.chipGroupTags)
        val children = chipGroup.childCount
        for (i in 0 until children) {
            val chip = chipGroup.getChildAt(i)
            if ((chip as Chip).isChecked) {
                selectedChips.add(chip.text.toString())
            }
        }
        // Clinic and fitness tag selections are stored separately
        if (isClinicFilter()) {
            viewModelLazy.setSelectedClinicTags(selectedChips.toSet())
        } else {
            viewModelLazy.setSelectedFitnessTags(selectedChips.toSet())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_useful_place_filter)

        // Observers are bound before the load request at the end of onCreate, so the results of
        // that request have listeners in place.
        bindObservers()

        // Both labels start from the view model's saved selection, before any options have loaded.
        findViewById<TextView>(R.id.tvCity).text = viewModelLazy
            .getCitySummary(applicationContext)

        findViewById<TextView>(R.id.tvProfile).text = viewModelLazy
            .getProfileSummary(applicationContext)

        val profileContainer: CardView = findViewById(R.id.cvProfile)
        if (isClinicFilter()) {
            profileContainer.show()
        } else {
            profileContainer.hide()
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Reset changes only what is on screen; the saved filters stay as they are until Apply.
        findViewById<TextView>(R.id.tvReset).setOnClickListener {
            uncheckAllChips()
            clearCityItems()
            clearProfileItems()
        }

        findViewById<CardView>(R.id.cvCity).setOnClickListener {
            // The chooser edits cityItems directly; its callback rebuilds the label from the
            // checked names.
            showExDiffChooser(
                cityItems,
                getString(R.string.city)
            ) {
                val cities = (0 until cityItems.itemCount).map {
                    cityItems.getItem(it) as ExerciseDifficultyItem
                }
                    .filter {
                        it.selector.checked
                    }
                    .map {
                        it.selector.name
                    }
                    .toSet()
                    .joinToString()
                // joinToString separates with ", ", so checked A and B show "A, B"; with nothing
                // checked the string is empty and the "any" text is shown.
                findViewById<TextView>(R.id.tvCity).text = if (cities.isBlank()) {
                    getString(R.string.any)
                } else {
                    cities
                }
            }
        }

        findViewById<CardView>(R.id.cvProfile).setOnClickListener {
            showExDiffChooser(
                profileItems,
                getString(R.string.profile)
            ) {
                // Same label rebuild as for cities, read from profileItems.
                val profiles = (0 until profileItems.itemCount).map {
                    profileItems.getItem(it) as ExerciseDifficultyItem
                }
                    .filter {
                        it.selector.checked
                    }
                    .map {
                        it.selector.name
                    }
                    .toSet()
                    .joinToString()
                findViewById<TextView>(R.id.tvProfile).text = if (profiles.isBlank()) {
                    getString(R.string.any)
                } else {
                    profiles
                }
            }
        }

        // Tags are saved, then cities, then profiles, and the screen closes; leaving through
        // ivBack skips all saving.
        findViewById<Button>(R.id.btnApply).setOnClickListener {
            saveChipSelection()
            saveCitySelection()
            saveProfileSelection()
            finish()
        }

        // Passes the mode so the view model can load the matching options; the results arrive
        // through the observers bound above.
        viewModelLazy.getCitiesAndProfilesAndTags(isClinicFilter())
    }
}
