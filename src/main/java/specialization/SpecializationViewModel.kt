/*
 * Loads specialization lists for doctors, clinics, coaches and laboratories and publishes them
 * through LiveData. A search enters getSpecializations, either directly, through onSearch or
 * dispatchProcessAll, or after the searchDebouncer. It takes one of three routes chosen by
 * openedFromFilter and isGlobalSearch and ends in processSpecialization, which queries the
 * repository for the facility type, sorts and maps the body, and stores a Success or an Error.
 * filterType and openedFromFilter are read at each call, so setMode and setOpenedFromFilter must
 * run before the search they should affect.
 */
package specialization

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analysis2.AnalysisRepository
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.Page
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse
import com.jalvelix.mobile.features.main.filter.FacilityType
import directory.FilterOption
import doctor.Doctor

class SpecializationViewModel(
    private val context: Context,
    private val specializationRepository: SpecializationRepository,
    private val analysisRepository: AnalysisRepository
) : BaseViewModel<List<Specialization>, String>() {

    // When set, searches go to the global search or the special mode instead of the full load
    var openedFromFilter = false
    /**
     * Receives the popular list in the full load and the only list in the special mode;
     * specializations returns this same object.
     */
    val doctorSpecializations = MutableLiveData<Result<List<Specialization>, String>>()
    /**
     * Only the global search writes here, and it always asks for clinic specializations, whatever
     * filterType is.
     */
    private val clinicSpecializations = MutableLiveData<Result<List<Specialization>, String>>()
    val analysisTypes = MutableLiveData<Result<List<Doctor>, String>>()
    val places = MutableLiveData<Result<List<PlaceResponse>, String>>()

    /**
     * Each text the debouncer forwards reaches getSpecializations with isFirstLoad false,
     * isPopularLoad true and isGlobalSearch false, so it follows whichever route openedFromFilter
     * selects.
     */
    val searchDebouncer = debounce<String>(
        300L,
        viewModelScope,
        ::getSpecializations
    )

    var onSearchCallback: (String) -> Unit = {}
    var filterType: FacilityType = FacilityType.Doctor

    fun getSpecializations(search: String = "", isFirstLoad: Boolean = false, isPopularLoad: Boolean = true, isGlobalSearch: Boolean = false) {
        // With openedFromFilter set, the full load is skipped and the query goes to either the global
        // search or the special mode.
        if (openedFromFilter) {
            if (isGlobalSearch) {
                getSpecializationsGlobalSearch(search, isFirstLoad)
            } else {
                getSpecializationsSpacialMode(search, isFirstLoad)
            }
        } else {
            // Only the first load goes through launchDataLoad; later loads use
            // launchDataLoadWithoutProgressBar, and all three routes repeat this split.
            if (isFirstLoad) {
                launchDataLoad {
                    processAllSpecializations(search, isPopularLoad)
                }
            } else {
                launchDataLoadWithoutProgressBar {
                    processAllSpecializations(search, isPopularLoad)
                }
            }
        }
    }

    private fun getSpecializationsGlobalSearch(search: String = "", isFirstLoad: Boolean = false) {
        if (isFirstLoad) {
            launchDataLoad {
                processAllSpecializationsGlobalSearch(search)
            }
        } else {
            launchDataLoadWithoutProgressBar {
                processAllSpecializationsGlobalSearch(search)
            }
        }
    }

    private fun getSpecializationsSpacialMode(search: String = "", isFirstLoad: Boolean = false) {
        if (isFirstLoad) {
            launchDataLoad {
                processPopularSpecialization(search)
                // Runs inside the same launch, after doctorSpecializations has been set.
                onSearchCallback(search)
            }
        } else {
            launchDataLoadWithoutProgressBar {
                processPopularSpecialization(search)
                onSearchCallback(search)
            }
        }
    }

    /**
     * Both steps use filterType, and ordering reaches the repository only for doctors. With
     * filterType Clinic, searching "car" calls fetchSpecializationsPage("car") twice: once for
     * result and once for doctorSpecializations.
     */
    private suspend fun processAllSpecializations(search: String, withPopular: Boolean) {
        processSpecialization(result, search,"", context.getString(R.string.error_doctor_specialization), filterType)

        if (withPopular) {
            processSpecialization(doctorSpecializations, search, "user_profession__profession", context.getString(R.string.error_doctor_popular_specialization), filterType)
        }
    }

    /**
     * Fixed to Doctor for result and Clinic for clinicSpecializations, so setMode has no effect on
     * this route.
     */
    private suspend fun processAllSpecializationsGlobalSearch(search: String) {
        processSpecialization(result, search,"", context.getString(R.string.error_doctor_specialization), FacilityType.Doctor)
        processSpecialization(clinicSpecializations, search,"", context.getString(R.string.error_doctor_specialization), FacilityType.Clinic)
    }

    private suspend fun processPopularSpecialization(search: String) {
        processSpecialization(doctorSpecializations, search, "", context.getString(R.string.error_doctor_popular_specialization), filterType)
    }

    private suspend fun processSpecialization(
        liveData: MutableLiveData<Result<List<Specialization>, String>>,
        search: String,
        ordering: String,
        errorMessage: String,
        facilityType: FacilityType
    ) {
        // This local result shadows the base class's LiveData of the same name and holds the raw
        // repository response.
        val result = when(facilityType) {
            FacilityType.Doctor ->  specializationRepository.fetchSpecializations(search, ordering)
            FacilityType.Clinic -> specializationRepository.fetchSpecializationsPage(search)
            FacilityType.Coach -> specializationRepository.fetchSpecializationsFor(search)
            FacilityType.Laboratory -> analysisRepository.getAnalysisTypes(search)
        }

        // Every branch sorts by title, so "Neuro" and "Cardio" come out as Cardio, Neuro. For
        // clinics and laboratories, null page results give an empty list; for Doctor and Coach the
        // body is cast straight to a list.
        val mapped = if (result.isSuccessful()) {
            Result.Success(
                when (facilityType) {
                    FacilityType.Clinic -> ((result.body() as Page<SpecializationResponse>).results?.sortedBy {
                        it.title
                    } ?: emptyList()).map {
                        it.toSpecialization()
                    }
                    FacilityType.Laboratory -> (result.body() as AnalysisTypesResponse).results?.map {
                        AnalysisTypeResponseKt.toSpecializations(it)
                    }?.sortedBy { it.title } ?: emptyList<Specialization>()
                    else -> (result.body() as List<SpecializationResponse>).sortedBy {
                        it.title
                    }.map {
                        it.toSpecialization()
                    }

                }
            )
        } else {
            // Any unsuccessful response replaces the previous list with the caller's message, so
            // stale data is not kept.
            Result.Error(errorMessage)
        }

        // The value is set directly, which LiveData allows only on the main thread.
        liveData.value = mapped
    }

    // Names the filter screen uses: its sheet lists the specializations of the filter's mode.

    val specializations get() = doctorSpecializations

    /**
     * Without this name, the method and the generated setter of the var openedFromFilter would
     * share one JVM signature and clash.
     */
    @JvmName("applyOpenedFromFilter")
    fun setOpenedFromFilter(opened: Boolean) {
        openedFromFilter = opened
    }

    fun setMode(mode: FacilityType) {
        filterType = mode
    }

    fun onSearch(search: String, isFirstLoad: Boolean, isPopularLoad: Boolean, isGlobalSearch: Boolean) =
        getSpecializations(search, isFirstLoad, isPopularLoad, isGlobalSearch)

    /**
     * Uses the defaults isPopularLoad true and isGlobalSearch false, but still routes by
     * openedFromFilter, so it reaches the full load only when that flag is false.
     */
    fun dispatchProcessAll(search: String, isFirstLoad: Boolean) = getSpecializations(search, isFirstLoad)

    /** The laboratory directory's sort orders: nearest first (1) and popular first (2). */
    fun getSortOptions(): List<FilterOption> = listOf(
        FilterOption(1, context.getString(R.string.first_next_to_me)),
        FilterOption(2, context.getString(R.string.popular_first))
    )

    companion object
}
