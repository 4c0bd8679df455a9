/*
 * Drives a filter screen whose sections, labels and switch meanings change with the facility type
 * taken from the launching intent's "filter_mode" extra, with Doctor as the default. onCreate sets
 * the mode and any incoming specializations on FilterViewModel, builds the views, then subscribes
 * to LiveData from FilterViewModel, SpecializationViewModel, SubwaySearchViewModel and voxiClient;
 * those observers fill the Groupie adapters, the button label and row visibility. User edits flow
 * one way: a widget writes its value into FilterViewModel, then calls applyFilters or
 * reloadWithDelay, and the result count comes back through the observers to relabel the show
 * button. Specialization and subway choices made on other screens return through onActivityResult,
 * which stores them and rebuilds the views.
 */
package com.jalvelix.mobile.features.main.filter

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.xwray.groupie.GroupAdapter
import app.base.InjectedActivity
import app.base.Result
import app.listitems.DoctorCategoryItem as CategoryItem
import app.districts.District
import app.districts.DistrictItem
import app.filter.DoctorCategoryItem
import app.filter.FilterViewModel
import app.filter.FacilityTypeKt.isClinic
import app.filter.FacilityTypeKt.isDoctor
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import logging.Logger2
import app.navigation.districtItems
import app.navigation.filterCategoryItems
import app.navigation.openChoosingLocation
import app.navigation.openSpecializationForResult
import app.navigation.openSubwaySearch
import app.navigation.showDistrictSelection
import app.navigation.showFilterSheet
import app.navigation.specializationChipItems
import specialization.Specialization
import specialization.SpecializationViewModel
import app.subway.Subway
import app.subway.SubwaySearchViewModel
import app.util.checkByValue
import app.util.selectOnly
import app.util2.clampedPercent
import app.util2.gone
import app.util2.setRangeValues
import app.util2.setupRangeSeekBar
import app.util2.showToast
import app.util2.visible
import app.util2.ListUtilsKt.prependItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory
import com.jalvelix.mobile.core.ui.CurrencyEditText
import kotlinx.android.synthetic.main.activity_filter_layout.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterActivity : InjectedActivity() {

    /**
     * Public, unlike the other view models. The Koin viewModel delegate resolves it lazily, so it
     * must not be touched before the activity is created. Every section reads its starting state
     * from it and writes changes back to it.
     */
    val filterViewModel by viewModel<FilterViewModel>()
    private val subwayViewModel by viewModel<SubwaySearchViewModel>()
    private val specializationViewModel by viewModel<SpecializationViewModel>()

    /**
     * Built on first access and kept for the activity's lifetime, so each opening of the district
     * sheet reuses one dialog; showDistricts dismisses it when a district is picked.
     */
    private val districtDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(this, R.style.TransparentSheetDialogAdjustResize)
    }

    /**
     * Same lazy pattern for the specialization sheet. updateSpecializations reads its tvReset
     * view, so the dialog is created there if the sheet has not been opened yet.
     */
    private val specializationDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(this, R.style.TransparentSheetDialogAdjustResize)
    }

    /**
     * One adapter per list. Each is filled by update() from an observer or a setup step and later
     * read back by index, with every item cast to the type that filled it.
     */
    private val categoryAdapter = GroupAdapter<GroupieViewHolder>()
    private val subCategoryAdapter = GroupAdapter<GroupieViewHolder>()
    private val districtAdapter = GroupAdapter<GroupieViewHolder>()
    private val specializationAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Last station list delivered by the subways LiveData. It is replaced with a copy on each
     * success and left unchanged on error, then handed to the subway search screen.
     */
    private var subwayStations = arrayListOf<Subway>()

    /**
     * Stays false until the user taps the address or reset. Until then city events from voxiClient
     * are ignored, so the current value that LiveData delivers to a new observer does not trigger
     * a reload when the screen opens.
     */
    private var applyRequested = false

    private fun observeViewModels() {
        // After a user request, a city change refreshes the address and location labels from the
        // new city, queues a district load for it and reruns the filters. A null city skips only
        // the district load.
        voxiClient.cityEvent.observe(this, Observer {
            if (!applyRequested) return@Observer
            updateAddressText(true)
            updateLocationText()
            if (it != null) {
                filterViewModel.scheduleDistrictLoad(it.id, false)
            }
            filterViewModel.applyFilters()
        })
        // Swaps the show button for its inline spinner while a request runs, so the button is gone
        // and cannot be tapped mid-load.
        filterViewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                progressBarInButton.visible()
                btnShowParametrs.gone()
            } else {
                progressBarInButton.gone()
                btnShowParametrs.visible()
            }
        })
        // A non-empty list reveals the subway row and separator; an empty one hides them. On error
        // a toast is shown and the row hidden, but the last good station list is kept.
        filterViewModel.subways.observe(this, Observer {
            when (it) {
                is Result.Success -> {
                    updateSubwayVisibility(it.data.isNotEmpty())
                    subwayStations = ArrayList(it.data)
                }
                is Result.Error -> {
                    showToast(it.error)
                    updateSubwayVisibility(false)
                }
            }
        })
        // Null values are skipped, leaving the current label in place.
        voxiClient.errorResult.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // first of the pair is the result count that drives the button label.
            btnShowParametrs.text = resolveShowDataText(it.first)
        })

        // Only laboratory mode uses this count for the show button; in other modes the event is
        // ignored so it cannot overwrite the doctor or clinic label. Example: 3 results give the
        // show string, then 3, then the quantity string for 3 laboratories; 0 results give the
        // no-laboratories text.
        filterViewModel.laboratories.observe(this, Observer {
            if (!filterViewModel.isLaboratoryMode) return@Observer
            val text = when (it) {
                is Result.Success -> {
                    val size = it.data.size
                    if (size == 0) getString(R.string.no_laboratories)
                    else "${getString(R.string.show)} $size ${btnShowParametrs.context.resources.getQuantityString(
                        R.plurals.plurals_laboratories,
                        size,
                        size
                    )}"
                }
                is Result.Error -> getString(R.string.error_receiving_laboratories)
            }
            btnShowParametrs.text = text
        })

        // Same pattern as the laboratory observer, gated on coach mode and using the coach strings
        // and plurals.
        filterViewModel.coaches.observe(this, Observer {
            if (!filterViewModel.isCoachMode) return@Observer
            val text = when (it) {
                is Result.Success -> {
                    val size = it.data.size
                    if (size == 0) getString(R.string.no_coaches)
                    else "${getString(R.string.show)} $size ${btnShowParametrs.context.resources.getQuantityString(
                        R.plurals.plurals_coaches,
                        size,
                        size
                    )}"
                }
                is Result.Error -> getString(R.string.error_receiving_coaches)
            }
            btnShowParametrs.text = text
        })

        // The full district load and the search results feed the same list, so whichever arrives
        // last is what the sheet shows.
        filterViewModel.districts.observe(this, Observer {
            when (it) {
                is Result.Success -> showDistricts(it.data)
                is Result.Error -> showToast(it.error)
            }
        })
        filterViewModel.searchedDistricts.observe(this, Observer {
            when (it) {
                is Result.Success -> showDistricts(it.data)
                is Result.Error -> showToast(it.error)
            }
        })
        // Subway search errors surface only as a toast of the message text.
        subwayViewModel.errors.observe(this, Observer {
            showToast(it.message.toString())
        })
        filterViewModel.categories.observe(this, Observer {
            when (it) {
                is Result.Success -> {
                    updateCategories(it.data)
                }
                is Result.Error -> showToast(it.error)
            }
            // Runs after either branch, so the qualification loading overlay clears even when the
            // load fails.
            clQualificationLoading.gone()
        })
        // Refills the specialization chips whenever a result arrives, either from the sheet's
        // query listener or from the initial load in openSpecializationFlow.
        specializationViewModel.specializations.observe(this, Observer {
            when (it) {
                is Result.Success -> updateSpecializations(it.data)
                is Result.Error -> showToast(it.error)
            }
        })
    }

    /**
     * Builds the show button label from a result count. Doctor mode uses doctor words and every
     * other mode uses clinic words. Example: count 0 in doctor mode gives the no-doctors string;
     * count 12 in clinic mode gives the show string, a space, 12, a space, then the clinic
     * quantity string for 12.
     */
    private fun resolveShowDataText(count: Int): String = if (count == 0) {
        getString(if (filterViewModel.isDoctorMode) R.string.no_doctors else R.string.no_clinic)
    } else {
        "${getString(R.string.show)} $count ${btnShowParametrs.context.resources.getQuantityString(
            if (filterViewModel.isDoctorMode) R.plurals.plurals_doctors else R.plurals.plurals_clinics,
            count,
            count
        )}"
    }

    /**
     * Rebuilds every section from the current view model state and rewires its listeners. It runs
     * at creation, after reset and after each returned result, so each step must tolerate being
     * called again.
     */
    private fun setupViews() {
        setupCloseAndSearch()
        setupCloseButton()
        updateSectionLabels()
        setupPriceFields()
        setupSwitches()
        setupFilterOptions()
        setupPriceSeekBars()
        setupRecyclerViews()
    }

    private fun setupCloseButton() {
        ivClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Tapping the show button only closes the screen. Each control already calls applyFilters or
     * reloadWithDelay as it changes, so this handler has nothing to submit.
     */
    private fun setupCloseAndSearch() {
        btnShowParametrs.setOnClickListener {
            finish()
        }
    }

    /**
     * Unchecks every item in the category list in place and redraws it. Reset needs this because
     * setupViews only reattaches the adapters and does not refill this one.
     */
    private fun clearCategorySelection() {
        repeat(categoryAdapter.itemCount) { index ->
            (categoryAdapter.getItem(index) as CategoryItem).isChecked = false
        }
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Each sync call runs before its label is read, so the subway and district texts match the
     * view model's state after the city change.
     */
    private fun updateLocationText() {
        filterViewModel.syncSubways()
        tvSubway.text = filterViewModel.subwaysText
        filterViewModel.syncDistrict()
        tvDistrict.text = filterViewModel.selectedDistrict?.name
    }

    /**
     * Puts a "any district" entry with id -1 and an empty third field at the top, then builds
     * items marked against the current selection. The click callback marks only the item whose id
     * equals the picked district's, so just one stays selected; it then closes the sheet and
     * redraws.
     */
    private fun showDistricts(districts: List<District>) {
        districtAdapter.update(
            districts
                .let { prependItem(it, District(-1, getString(R.string.any_district), "")) }
                .districtItems(
                    filterViewModel.selectedDistrict
                ) {
                    repeat(districtAdapter.itemCount) { index ->
                        val item = districtAdapter.getItem(index) as DistrictItem
                        item.isSelected = item.district.id == it.id
                    }
                    districtDialog.dismiss()
                    districtAdapter.notifyDataSetChanged()
                }
        )
    }

    /**
     * Laboratory mode keeps its own list of chosen specialties, separate from the selection used
     * by other modes. A null list means nothing is pre-checked.
     */
    private fun updateSpecializations(specializations: List<Specialization>) {
        val selection = if (filterViewModel.isLaboratoryMode) {
            filterViewModel.selectedSpecialties
        } else {
            filterViewModel.specialtySelection
        }
        specializationAdapter.update(
            specializationChipItems(
                this,
                specializations,
                selection ?: emptyList(),
                filterViewModel.filterType
            )
        )
        // Only laboratory mode offers the reset label in the sheet. It shows once any chip is
        // checked, and each chip's change listener rechecks this after every toggle. Other modes
        // always hide it.
        if (filterViewModel.filterType == FacilityType.Laboratory) {
            setHintVisibility(specializationAdapter, specializationDialog.tvReset)
            repeat(specializationAdapter.itemCount) {
                (specializationAdapter.getItem(it) as DoctorCategoryItem<*>).setOnChangeListener {
                    setHintVisibility(specializationAdapter, specializationDialog.tvReset)
                }
            }
        } else {
            specializationDialog.tvReset.gone()
        }
    }

    /**
     * On any toggle the whole checked set is rebuilt from the adapter in display order and stored
     * as subjects age. reloadWithDelay is then called instead of applyFilters.
     */
    private fun updateCategories(categories: List<FilterCategory>) {
        categoryAdapter.update(
            categories.filterCategoryItems(filterViewModel.subjectsAge) {
                filterViewModel.setSubjectsAge(
                    (0 until categoryAdapter.itemCount).map {
                        categoryAdapter.getItem(it)
                    }
                        .filter { selected -> (selected as CategoryItem).isChecked }
                        .map { filterCategory -> (filterCategory as CategoryItem).category }
                )
                filterViewModel.reloadWithDelay()
            }
        )
    }

    /**
     * Same rebuild-from-adapter pattern for the sub-category list, stored as qualifications and
     * applied at once. In coach mode setupFilterOptions fills this list with age categories.
     */
    private fun updateSubCategories(data: List<FilterCategory>) {
        subCategoryAdapter.update(
            data.filterCategoryItems(filterViewModel.qualifications) {
                filterViewModel.setQualifications(
                    (0 until subCategoryAdapter.itemCount).map {
                        subCategoryAdapter.getItem(it)
                    }
                        .filter { selected -> (selected as CategoryItem).isChecked }
                        .map { filterCategory -> (filterCategory as CategoryItem).category }
                )
                filterViewModel.applyFilters()
            }
        )
    }

    /**
     * Wires the three price sliders the same way. While a thumb moves, only user-made changes are
     * written to the text fields. This matters because each field's PriceWatcher moves the slider
     * on every text change, and writing back on programmatic moves would bounce values between the
     * two. The view model is updated only when a drag ends, so there is one request per drag, not
     * one per step.
     */
    private fun setupPriceSeekBars() {
        rsCostOnline.setupRangeSeekBar {
            object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    if (isFromUser) {
                        etPriceOnlineFrom.setText(formatPrice(leftValue))
                        etPriceOnlineTo.setText(formatPrice(rightValue))
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    // A drag ends here: the bounds the fields now show are stored and sent.
                    filterViewModel.setOnlinePriceRange(etPriceOnlineFrom.numericValueInt, etPriceOnlineTo.numericValueInt)
                    filterViewModel.applyFilters()
                }
            }
        }
        // Seeds the slider from the stored bounds. 0 and 15000 are the same limits that the
        // fields, PriceWatcher and formatPrice use.
        rsCostOnline.setRangeValues(
            filterViewModel.onlinePriceFrom.toFloat(),
            filterViewModel.onlinePriceTo.toFloat(),
            0f,
            15000f
        )

        rsCostOffline.setupRangeSeekBar {
            object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    if (isFromUser) {
                        etPriceOfflineFrom.setText(formatPrice(leftValue))
                        etPriceOfflineTo.setText(formatPrice(rightValue))
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    filterViewModel.setOfflinePriceRange(etPriceOfflineFrom.numericValueInt, etPriceOfflineTo.numericValueInt)
                    filterViewModel.applyFilters()
                }
            }
        }
        rsCostOffline.setRangeValues(
            filterViewModel.offlinePriceFrom.toFloat(),
            filterViewModel.offlinePriceTo.toFloat(),
            0f,
            15000f
        )

        rsCostTraining.setupRangeSeekBar {
            object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    if (isFromUser) {
                        etPriceTrainingFrom.setText(formatPrice(leftValue))
                        etPriceTrainingTo.setText(formatPrice(rightValue))
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    filterViewModel.setTrainingPriceRange(etPriceTrainingFrom.numericValueInt, etPriceTrainingTo.numericValueInt)
                    filterViewModel.applyFilters()
                }
            }
        }
        rsCostTraining.setRangeValues(
            filterViewModel.trainingPriceFrom.toFloat(),
            filterViewModel.trainingPriceTo.toFloat(),
            0f,
            15000f
        )
    }

    /**
     * Only the category lists are attached here; the district and specialization adapters are
     * handed to their bottom sheets when those open.
     */
    private fun setupRecyclerViews() {
        rvCategories.adapter = categoryAdapter
        rvSubCategories.adapter = subCategoryAdapter
    }

    /**
     * The same three switch rows carry different filters per mode. Laboratory maps home and
     * emergency to video and online consultation. Coach maps emergency, workout and home to top
     * rated, child friendly and discounted. All other modes map home and emergency to paid only
     * and telemedicine. A row tap flips the switch before applying, while a tap on the switch
     * applies directly because it has already toggled. Calling this again replaces the click
     * listeners rather than stacking them.
     */
    private fun setupSwitches() {
        when {
            filterViewModel.isLaboratoryMode -> {
                swCanBeCalledAtHome.isChecked = filterViewModel.isVideoAvailable
                clCanBeCalledAtHome.setOnClickListener {
                    swCanBeCalledAtHome.isChecked = !swCanBeCalledAtHome.isChecked
                    applyLabHomeToggle()
                }
                swCanBeCalledAtHome.setOnClickListener {
                    applyLabHomeToggle()
                }
                swEmergencyConsultation.isChecked = filterViewModel.isOnlineConsultation
                clEmergencyConsultation.setOnClickListener {
                    swEmergencyConsultation.isChecked = !swEmergencyConsultation.isChecked
                    applyLabEmergencyToggle()
                }
                swEmergencyConsultation.setOnClickListener { applyLabEmergencyToggle() }
            }
            filterViewModel.isCoachMode -> {
                swEmergencyConsultation.isChecked = filterViewModel.isTopRated
                clEmergencyConsultation.setOnClickListener {
                    swEmergencyConsultation.isChecked = !swEmergencyConsultation.isChecked
                    applyCoachEmergencyToggle()
                }
                swEmergencyConsultation.setOnClickListener { applyCoachEmergencyToggle() }
                swWorkoutOnline.isChecked = filterViewModel.isChildFriendly
                clWorkoutOnline.setOnClickListener {
                    swWorkoutOnline.isChecked = !swWorkoutOnline.isChecked
                    applyCoachWorkoutToggle()
                }
                swWorkoutOnline.setOnClickListener { applyCoachWorkoutToggle() }
                swCanBeCalledAtHome.isChecked = filterViewModel.isDiscounted
                clCanBeCalledAtHome.setOnClickListener {
                    swCanBeCalledAtHome.isChecked = !swCanBeCalledAtHome.isChecked
                    applyCoachHomeToggle()
                }
                swCanBeCalledAtHome.setOnClickListener { applyCoachHomeToggle() }
            }
            else -> {
                swCanBeCalledAtHome.isChecked = filterViewModel.isPaidOnly
                clCanBeCalledAtHome.setOnClickListener {
                    swCanBeCalledAtHome.isChecked = !swCanBeCalledAtHome.isChecked
                    applyDefaultHomeToggle()
                }
                swCanBeCalledAtHome.setOnClickListener { applyDefaultHomeToggle() }
                swEmergencyConsultation.isChecked = filterViewModel.isTelemedicine
                clEmergencyConsultation.setOnClickListener {
                    swEmergencyConsultation.isChecked = !swEmergencyConsultation.isChecked
                    applyDefaultEmergencyToggle()
                }
                swEmergencyConsultation.setOnClickListener { applyDefaultEmergencyToggle() }
            }
        }
    }

    /**
     * Each apply helper reads the switch's checked state after the click, stores it and reruns the
     * filters immediately.
     */
    private fun applyLabHomeToggle() {
        filterViewModel.setVideoAvailable(swCanBeCalledAtHome.isChecked)
        filterViewModel.applyFilters()
    }

    private fun applyLabEmergencyToggle() {
        filterViewModel.setOnlineConsultation(swEmergencyConsultation.isChecked)
        filterViewModel.applyFilters()
    }

    private fun applyCoachEmergencyToggle() {
        filterViewModel.setTopRated(swEmergencyConsultation.isChecked)
        filterViewModel.applyFilters()
    }

    private fun applyCoachWorkoutToggle() {
        filterViewModel.setChildFriendly(swWorkoutOnline.isChecked)
        filterViewModel.applyFilters()
    }

    private fun applyCoachHomeToggle() {
        filterViewModel.setDiscounted(swCanBeCalledAtHome.isChecked)
        filterViewModel.applyFilters()
    }

    private fun applyDefaultHomeToggle() {
        filterViewModel.setPaidOnly(swCanBeCalledAtHome.isChecked)
        filterViewModel.applyFilters()
    }

    private fun applyDefaultEmergencyToggle() {
        filterViewModel.setTelemedicine(swEmergencyConsultation.isChecked)
        filterViewModel.applyFilters()
    }

    /**
     * Each price field starts from its stored bound. On the first call the text is set before the
     * watcher is attached, so seeding neither moves the slider nor runs the cap check. On focus
     * loss the slider is resynced from both fields. Only the bound this field owns is sent, and
     * only when it differs from the stored one, so leaving an unedited field causes no reload.
     */
    private fun setupPriceFields() {
        etPriceOnlineFrom.setText(filterViewModel.onlinePriceFrom.toString())
        etPriceOnlineFrom.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                rsCostOnline.setRangeValues(
                    etPriceOnlineFrom.numericValueFloat,
                    etPriceOnlineTo.numericValueFloat,
                    0f,
                    15000f
                )

                val finalValue = etPriceOnlineFrom.numericValueInt
                if (filterViewModel.onlinePriceFrom != finalValue) {
                    filterViewModel.setOnlinePriceRange(min = finalValue)
                    filterViewModel.applyFilters()
                }
            }
        }
        etPriceOnlineFrom.addTextChangedListener(
            PriceWatcher(
                sourceId = R.id.etPriceOnlineFrom,
                sliderId = R.id.rsCostOnline,
                valueId = R.id.etPriceOnlineFrom,
                secondValueId = R.id.etPriceOnlineTo
            )
        )

        etPriceOnlineTo.setText(filterViewModel.onlinePriceTo.toString())
        etPriceOnlineTo.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                rsCostOnline.setRangeValues(
                    etPriceOnlineFrom.numericValueFloat,
                    etPriceOnlineTo.numericValueFloat,
                    0f,
                    15000f
                )

                val finalValue = etPriceOnlineTo.numericValueInt
                if (filterViewModel.onlinePriceTo != finalValue) {
                    filterViewModel.setOnlinePriceRange(max = finalValue)
                    filterViewModel.applyFilters()
                }
            }
        }
        etPriceOnlineTo.addTextChangedListener(
            PriceWatcher(
                sourceId = R.id.etPriceOnlineTo,
                sliderId = R.id.rsCostOnline,
                valueId = R.id.etPriceOnlineFrom,
                secondValueId = R.id.etPriceOnlineTo
            )
        )

        etPriceOfflineFrom.setText(filterViewModel.offlinePriceFrom.toString())
        etPriceOfflineFrom.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                rsCostOffline.setRangeValues(
                    etPriceOfflineFrom.numericValueFloat,
                    etPriceOfflineTo.numericValueFloat,
                    0f,
                    15000f
                )

                val finalValue = etPriceOfflineFrom.numericValueInt
                if (filterViewModel.offlinePriceFrom != finalValue) {
                    filterViewModel.setOfflinePriceRange(min = finalValue)
                    filterViewModel.applyFilters()
                }
            }
        }
        etPriceOfflineFrom.addTextChangedListener(
            PriceWatcher(
                sourceId = R.id.etPriceOfflineFrom,
                sliderId = R.id.rsCostOffline,
                valueId = R.id.etPriceOfflineFrom,
                secondValueId = R.id.etPriceOfflineTo
            )
        )

        etPriceOfflineTo.setText(filterViewModel.offlinePriceTo.toString())
        etPriceOfflineTo.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                rsCostOffline.setRangeValues(
                    etPriceOfflineFrom.numericValueFloat,
                    etPriceOfflineTo.numericValueFloat,
                    0f,
                    15000f
                )

                val finalValue = etPriceOfflineTo.numericValueInt
                if (filterViewModel.offlinePriceTo != finalValue) {
                    filterViewModel.setOfflinePriceRange(max = finalValue)
                    filterViewModel.applyFilters()
                }
            }
        }
        etPriceOfflineTo.addTextChangedListener(
            PriceWatcher(
                sourceId = R.id.etPriceOfflineTo,
                sliderId = R.id.rsCostOffline,
                valueId = R.id.etPriceOfflineFrom,
                secondValueId = R.id.etPriceOfflineTo
            )
        )

        etPriceTrainingFrom.setText(filterViewModel.trainingPriceFrom.toString())
        etPriceTrainingFrom.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                rsCostTraining.setRangeValues(
                    etPriceTrainingFrom.numericValueFloat,
                    etPriceTrainingTo.numericValueFloat,
                    0f,
                    15000f
                )

                // update view model
                val finalValue = etPriceTrainingFrom.numericValueInt
                if (filterViewModel.trainingPriceFrom != finalValue) {
                    filterViewModel.setTrainingPriceRange(min = finalValue)
                    filterViewModel.applyFilters()
                }
            }
        }
        etPriceTrainingFrom.addTextChangedListener(
            PriceWatcher(
                sourceId = R.id.etPriceTrainingFrom,
                sliderId = R.id.rsCostTraining,
                valueId = R.id.etPriceTrainingFrom,
                secondValueId = R.id.etPriceTrainingTo
            )
        )

        etPriceTrainingTo.setText(filterViewModel.trainingPriceTo.toString())
        etPriceTrainingTo.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                rsCostTraining.setRangeValues(
                    etPriceTrainingFrom.numericValueFloat,
                    etPriceTrainingTo.numericValueFloat,
                    0f,
                    15000f
                )

                // update view model
                val finalValue = etPriceTrainingTo.numericValueInt
                if (filterViewModel.trainingPriceTo != finalValue) {
                    filterViewModel.setTrainingPriceRange(max = finalValue)
                    filterViewModel.applyFilters()
                }
            }
        }
        etPriceTrainingTo.addTextChangedListener(
            PriceWatcher(
                sourceId = R.id.etPriceTrainingTo,
                sliderId = R.id.rsCostTraining,
                valueId = R.id.etPriceTrainingFrom,
                secondValueId = R.id.etPriceTrainingTo
            )
        )
        // "Done" on the keyboard drops focus, which commits the value through the focus listener
        etPriceTrainingFrom.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.clearFocus()
                true
            } else {
                false
            }
        }
        etPriceTrainingTo.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.clearFocus()
                true
            } else {
                false
            }
        }
        etPriceOfflineFrom.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.clearFocus()
                true
            } else {
                false
            }
        }
        etPriceOfflineTo.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.clearFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Listens to one price field and keeps its slider in step. The ids are resolved with
     * findViewById on every event. In each use valueId and secondValueId are the lower and upper
     * fields of the pair, whichever field sourceId names.
     */
    private inner class PriceWatcher(
        private val sourceId: Int,
        private val sliderId: Int,
        private val valueId: Int,
        private val secondValueId: Int
    ) : TextWatcher {
        /**
         * Runs after the edit is in place, so the cap check sees the final text. If it rewrites
         * the field, this watcher fires again on the new text.
         */
        override fun afterTextChanged(s: Editable?) {
            formatDigitsInput(findViewById(sourceId), s)
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Moves the slider on every keystroke, before afterTextChanged runs the cap check.
            // Both fields are read so the untouched bound is kept.
            findViewById<RangeSeekBar>(sliderId).setRangeValues(
                findViewById<CurrencyEditText>(valueId).numericValueFloat,
                findViewById<CurrencyEditText>(secondValueId).numericValueFloat,
                0f,
                15000f
            )
        }
    }

    /**
     * Each radio group is a LinkedHashMap from button to value. checkByValue checks the button for
     * the stored value, using ANY when no rating or experience is stored. Each row routes its
     * click to a select helper that keeps one button checked and stores the matching value.
     */
    private fun setupFilterOptions() {
        val mapOfRating = LinkedHashMap<RadioButton, Rating>()
        mapOfRating[rbRating4] = Rating.FOUR_STARS
        mapOfRating[rbRating3] = Rating.THREE_STARS
        mapOfRating[rbRating2] = Rating.TWO_STARS
        mapOfRating[rbRatingAny] = Rating.ANY
        mapOfRating.checkByValue(filterViewModel.ratingFilter ?: Rating.ANY)

        clRating4.setOnClickListener {
            mapOfRating.selectRating(rbRating4)
        }
        clRating3.setOnClickListener {
            mapOfRating.selectRating(rbRating3)
        }
        clRating2.setOnClickListener {
            mapOfRating.selectRating(rbRating2)
        }
        clRatingAny.setOnClickListener {
            mapOfRating.selectRating(rbRatingAny)
        }

        val mapOfExperience = LinkedHashMap<RadioButton, Experience>()
        mapOfExperience[rbExperienceThreeFive] = Experience.THREE_FIVE
        mapOfExperience[rbExperienceFiveTen] = Experience.FIVE_TEN
        mapOfExperience[rbExperienceTenPlus] = Experience.TEN_PLUS
        mapOfExperience[rbExperienceAny] = Experience.ANY
        mapOfExperience.checkByValue(filterViewModel.experienceFilter ?: Experience.ANY)

        clExperienceThreeFive.setOnClickListener {
            mapOfExperience.selectExperience(rbExperienceThreeFive)
        }
        clExperienceFiveTen.setOnClickListener {
            mapOfExperience.selectExperience(rbExperienceFiveTen)
        }
        clExperienceTenPlus.setOnClickListener {
            mapOfExperience.selectExperience(rbExperienceTenPlus)
        }
        clExperienceAny.setOnClickListener {
            mapOfExperience.selectExperience(rbExperienceAny)
        }

        val mapOfGender = LinkedHashMap<RadioButton, Gender>()
        mapOfGender[rbMale] = Gender.MALE
        mapOfGender[rbFemale] = Gender.FEMALE
        mapOfGender.checkByValue(filterViewModel.gender)

        clMale.setOnClickListener {
            mapOfGender.selectGender(rbMale)
        }
        clFemale.setOnClickListener {
            mapOfGender.selectGender(rbFemale)
        }

        // Hides the groups that do not apply to the mode. The coach branch also fills the
        // sub-category list with age categories built by the view model. Any other type leaves
        // every group visible.
        when (filterViewModel.filterType) {
            FacilityType.Doctor -> {
                gGender.gone()
                clWorkoutOnline.gone()
                gSubjectsAge.gone()
                grTextViewOfBloodType.gone()
            }
            FacilityType.Coach -> {
                gQualification.gone()
                view2.gone()
                view3.visible()
                grTextViewOfBloodType.gone()
                grRangeSeekBarFoDoctorAndSpecialization.gone()
                updateSubCategories(filterViewModel.buildAgeCategories())
            }
            FacilityType.Laboratory -> {
                gQualification.gone()
                gExperience.gone()
                gGender.gone()
                clWorkoutOnline.gone()
                gSubjectsAge.gone()
                grRangeSeekBarFoDoctorAndSpecialization.gone()
                fifthSeparator.gone()
            }
            FacilityType.Clinic -> {
                gQualification.gone()
                gExperience.gone()
                gGender.gone()
                clWorkoutOnline.gone()
                gSubjectsAge.gone()
                grTextViewOfBloodType.gone()
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * Keeps only the selected button checked, looks up its value by key and stores it. filterKeys
     * followed by first throws if the button is not a key, so callers must pass a button from this
     * map, as every row listener does. Experience uses reloadWithDelay.
     */
    private fun Map<RadioButton, Experience>.selectExperience(selected: RadioButton) {
        selectOnly(selected)
        filterViewModel.toggleExperience(
            this
                .filterKeys { it == selected }
                .values
                .first()
        )
        filterViewModel.reloadWithDelay()
    }

    /**
     * Same lookup as selectExperience, but a gender change calls applyFilters at once instead of
     * the delayed reload.
     */
    private fun Map<RadioButton, Gender>.selectGender(selected: RadioButton) {
        selectOnly(selected)
        filterViewModel.toggleGender(
            this
                .filterKeys { it == selected }
                .values
                .first()
        )
        filterViewModel.applyFilters()
    }

    /**
     * Same lookup as selectExperience; a rating change also goes through reloadWithDelay.
     */
    private fun Map<RadioButton, Rating>.selectRating(selected: RadioButton) {
        selectOnly(selected)
        filterViewModel.toggleRating(
            this
                .filterKeys { it == selected }
                .values
                .first()
        )
        filterViewModel.reloadWithDelay()
    }

    /**
     * Opens the specialization bottom sheet for the current mode; typing and submitting run the
     * same search call. The final lambda reads every checked chip from the adapter, stores the
     * list in the slot for the mode, updates the label from the matching view model text and
     * applies the filters.
     */
    private fun setupSpecializationSearch() {
        showFilterSheet(
            filterViewModel.filterType,
            specializationDialog,
            specializationAdapter,
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    specializationViewModel.onSearch(newText, false, true, false)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    specializationViewModel.onSearch(query, false, true, false)
                    return true
                }
            }
        ) {
            if (filterViewModel.isLaboratoryMode) {
                filterViewModel.setSelectedSpecialties(selectedSpecializationList())
                tvSpecializationValue.text = filterViewModel.specialtiesNames
            } else {
                filterViewModel.setSpecialties(selectedSpecializationList())
                tvSpecializationValue.text = filterViewModel.specialtiesText
            }
            filterViewModel.applyFilters()
        }
    }

    /**
     * Collects checked chips in adapter order. Each item's payload is cast to Specialization, so
     * the adapter must hold only specialization chips.
     */
    private fun selectedSpecializationList(): List<Specialization> {
        return arrayListOf<Specialization>().also { list ->
            repeat(specializationAdapter.itemCount) {
                val item = specializationAdapter.getItem(it) as DoctorCategoryItem<*>
                if (item.isChecked) {
                    list.add(item.item as Specialization)
                }
            }
        }
    }

    /**
     * Returns the first selected item's district, which can be the "any district" entry with id
     * -1. It returns null when nothing is selected or the list is empty.
     */
    private fun findSelectedDistrict(): District? {
        repeat(districtAdapter.itemCount) {
            val item = districtAdapter.getItem(it) as DistrictItem
            if (item.isSelected) {
                return item.district
            }
        }
        return null
    }

    /**
     * Text typed into the district sheet goes to setSearchText, and results come back through the
     * searchedDistricts observer into showDistricts. The final lambda stores whichever district is
     * selected, applies the filters and shows its name. The label is empty for the any entry or
     * when nothing is selected.
     */
    private fun setupDistrictSearch() {
        showDistrictSelection(
            districtDialog,
            districtAdapter,
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    filterViewModel.setSearchText(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    filterViewModel.setSearchText(query)
                    return true
                }
            }
        ) {
            filterViewModel.setDistrict(findSelectedDistrict())
            filterViewModel.applyFilters()
            // id -1 stands for the "any district" entry
            tvDistrict.text = if ((filterViewModel.selectedDistrict?.id ?: -1) != -1) {
                filterViewModel.selectedDistrict?.name
            } else {
                ""
            }
        }
    }

    /**
     * Sets mode-specific titles, hides rows, then wires the reset, address, district, subway and
     * specialization taps. It runs inside setupViews, which the reset handler itself calls, so the
     * handler is reattached each time.
     */
    private fun updateSectionLabels() {
        fourthSeparator.gone()
        // Reset order: clear the view model, rebuild every section from the cleared state, uncheck
        // the category list that rebuilding does not refill, then allow city events and apply
        // once.
        tvReset.setOnClickListener {
            filterViewModel.resetFilters(true)
            setupViews()
            clearCategorySelection()
            applyRequested = true
            filterViewModel.applyFilters()
        }
        // Clinic and laboratory are separate if blocks. Coach handling comes later in the method,
        // and its else branch hides the training cost group in every non-coach mode.
        if (filterViewModel.isClinicMode) {
            tvLocationTitle.text = getString(R.string.doctors_clinic)
            tvSpecializationTitle.text = getString(R.string.choice_of_specialization_clinic)
            tvRatingInDoctorPage.text = getString(R.string.clinic_rating)
            btnShowParametrs.text = getString(R.string.showClinics)
            tvAdditionalServices.gone()
            clCanBeCalledAtHome.gone()
            clEmergencyConsultation.gone()
            sixteenthSeparator.gone()
            vSpacerForClinic.visible()
        }
        if (filterViewModel.isLaboratoryMode) {
            // Re-anchors the rating title below viewAnchor in laboratory mode. The cast requires
            // the title's layout params to be ConstraintLayout ones.
            tvRatingInDoctorPage.layoutParams =
                (tvRatingInDoctorPage.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = viewAnchor.id
                }
            tvLocationTitle.text = getString(R.string.laboratory_location)
            btnShowParametrs.text = getString(R.string.showLaboratories)
            tvAnalysisCostTitle.text = getString(R.string.analysis_cost)
            tvOnlineResultsTitle.text = getString(R.string.getting_results_online)
            tvHouseSamplingTitle.text = getString(R.string.possibility_of_house_sampling)
            tvRatingInDoctorPage.text = getString(R.string.laboratory_rating)
            tvSpecializationValue.hint = getString(R.string.choose_analysis_type)
            tvSpecializationTitle.text = getString(R.string.laboratory_analyzes)
        }
        // Set before opening the picker so that the city event following the choice passes the
        // applyRequested gate.
        tvAddress.setOnClickListener {
            applyRequested = true
            openChoosingLocation(true, voxiClient.countryEvent.value)
        }
        tvDistrict.text = filterViewModel.selectedDistrict?.name
        tvDistrict.setOnClickListener { showDistrictsAction() }
        tvSubway.text = filterViewModel.subwaysText
        // Hides the subway row while no stations have loaded. The subways observer reveals it when
        // a non-empty list arrives.
        if (subwayStations.isEmpty()) {
            tvSubway.gone()
        } else {
            tvSubway.visible()
        }
        tvSubway.setOnClickListener { showSubwaysAction() }
        tvSpecializationValue.text = if (filterViewModel.isLaboratoryMode) {
            filterViewModel.specialtiesNames
        } else {
            filterViewModel.specialtiesText
        }
        tvSpecializationValue.setOnClickListener { openSpecializationFlow() }
        if (filterViewModel.isCoachMode) {
            gCostOnlineConsultation.gone()
            gCostOfflineConsultation.gone()
            tvLocationTitle.text = getString(R.string.coach_location)
            tvSpecializationTitle.text = getString(R.string.coaches_specialization)
            tvRatingInDoctorPage.text = getString(R.string.coach_rating)
            tvCoachGenderTitle.text = getString(R.string.coach_gender)
            tvExperienceTitle.text = getString(R.string.trainer_experience)
            tvOnlineResultsTitle.text = getString(R.string.do_a_workout_at_home)
            tvHouseSamplingTitle.text = getString(R.string.online_training)
            tvPhysicalTherapyTitle.text = getString(R.string.physical_therapy_specialist)
        } else {
            gCostTraining.gone()
        }
    }

    /**
     * The district sheet is set up before the list is requested, so the results land in the
     * adapter that the sheet shows. Without a city, only a toast appears.
     */
    private fun showDistrictsAction() {
        val city = filterViewModel.city
        if (city != null) {
            setupDistrictSearch()
            filterViewModel.searchDistricts(city.id, true)
        } else {
            showToast(getString(R.string.error_city_not_selected))
        }
    }

    /**
     * Passes the cached stations and current subway filters to the search screen. The choice
     * returns as "selected_subway_list" in onActivityResult.
     */
    private fun showSubwaysAction() {
        if (filterViewModel.city != null) {
            openSubwaySearch(subwayStations, filterViewModel.subwayFilters)
        } else {
            showToast(getString(R.string.error_city_not_selected))
        }
    }

    /**
     * Doctor and clinic types use a separate specialization screen started for a result, which
     * returns the list as "specialization". Other types use the in-page sheet, loaded with an
     * empty query for the current mode.
     */
    private fun openSpecializationFlow() {
        if (!isDoctor(filterViewModel.filterType) && !isClinic(filterViewModel.filterType)) {
            setupSpecializationSearch()
            specializationViewModel.setOpenedFromFilter(true)
            specializationViewModel.setMode(filterViewModel.filterType)
            specializationViewModel.dispatchProcessAll("", true)
        } else {
            openSpecializationForResult(
                true,
                filterViewModel.specialtySelection,
                filterViewModel.filterType
            )
        }
    }

    /**
     * Shows or hides the subway row together with fourthSeparator.
     */
    private fun updateSubwayVisibility(visible: Boolean) {
        if (visible) {
            tvSubway.visible()
            fourthSeparator.visible()
        } else {
            tvSubway.gone()
            fourthSeparator.gone()
        }
    }

    /**
     * By default this reads the view model's city; passing true reads the latest voxiClient city
     * instead. Either way the city, even null, is written back to the view model. Example: name A
     * and country B give "A, B"; name A with no country gives "A " with a trailing space; both
     * empty clear the label.
     */
    private fun updateAddressText(useSelectedCity: Boolean = false) {
        val city = if (useSelectedCity) {
            voxiClient.cityEvent.value
        } else {
            filterViewModel.city
        }
        val region = city?.name ?: ""
        val country = city?.country ?: ""
        val location = "$region${if (country != "") "," else ""} $country"
        if (region.isEmpty() && country.isEmpty()) {
            tvAddress.text = null
        } else {
            tvAddress.text = location
        }
        filterViewModel.setCity(city)
    }

    // Caps a typed price that goes above the slider maximum
    private fun formatDigitsInput(editText: CurrencyEditText, editable: Editable?) {
        // Whitespace is stripped before parsing, so grouped input such as "16 000" is read as
        // 16000 and caught by the check. Empty or null text is left alone.
        val digits = editable?.replace(Regex("\\s"), "")
        if (!digits.isNullOrEmpty() && digits.toFloat() > 15000f) {
            editText.setText(formatPrice(150f))
        }
    }

    /** formatPrice for the range listeners outside this class. */
    fun formatPriceStatic(value: Float?): String = formatPrice(value)

    /**
     * Passes the possibly null value through clampedPercent with bounds 0 and 15000, then formats
     * it with no decimals.
     */
    private fun formatPrice(value: Float?): String {
        return String.format(
            "%.0f",
            value.clampedPercent(0f, 15000f)
        )
    }

    /**
     * Both extras are checked on every result, whatever the request or result code, and only lists
     * that are present are used. Each one is stored and applied, then a full view rebuild lets the
     * labels pick up the new selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        data?.getParcelableArrayListExtra<Specialization>("specialization")?.let {
            filterViewModel.setSpecialties(it)
            filterViewModel.applyFilters()
            setupViews()
        }

        data?.getParcelableArrayListExtra<Subway>("selected_subway_list")?.let {
            filterViewModel.setSubways(it)
            filterViewModel.applyFilters()
            setupViews()
        }
    }

    /**
     * Order matters. The filter type and incoming specializations are set before setupViews,
     * because every setup step branches on the mode and reads the specialty text. Observers attach
     * after the views exist. The subway row and its separator start hidden until the subways
     * observer sees stations. A district load is queued only when the view model already holds a
     * city.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_layout)

        val specializations = intent.getParcelableArrayListExtra<Specialization>("specialization")
        // A missing "filter_mode" extra falls back to Doctor; a serializable value of another type
        // fails the cast.
        filterViewModel.setFilterType(
            (intent.getSerializableExtra("filter_mode") ?: FacilityType.Doctor) as FacilityType
        )
        if (specializations != null) {
            filterViewModel.setSpecialties(specializations)
        }
        // Only doctor mode loads categories here, so only there is this activity's categories
        // observer, which hides the loading overlay, fed from this call.
        if (filterViewModel.isDoctorMode) {
            filterViewModel.loadDoctorCategories()
        }

        setupViews()
        observeViewModels()
        updateAddressText()

        tvSubway.gone()
        fourthSeparator.gone()
        val city = filterViewModel.city
        if (city != null) {
            filterViewModel.scheduleDistrictLoad(city.id, false)
        }
    }

    companion object {
        /**
         * Shows textView when mode is Laboratory and at least one adapter item is checked;
         * otherwise it hides it. Any exception, such as an item that is not a DoctorCategoryItem,
         * is logged and swallowed, leaving the visibility as it was.
         */
        fun setHintVisibility(
            adapter: GroupAdapter<GroupieViewHolder>,
            textView: TextView,
            mode: FacilityType = FacilityType.Laboratory
        ) {
            try {
                if (mode == FacilityType.Laboratory) {
                    for (index in 0 until adapter.itemCount) {
                        if ((adapter.getItem(index) as DoctorCategoryItem<*>).isChecked) {
                            textView.visible()
                            return
                        }
                    }
                }
                textView.gone()
            } catch (exception: Exception) {
                Logger2.d(exception)
            }
        }
    }
}
