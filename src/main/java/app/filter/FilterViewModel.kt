/*
 * Holds the directory search filter for editing and loads the directory lists and lookup data that
 * go with it. Most getters and setters read or write fields of the shared filterRepository.filter
 * object. Several setters toggle: choosing the selected value again clears it. District, metro and
 * doctor-category lookups fetch through filterRepository, map the responses and post Success or
 * Error into LiveData, and districts are narrowed by a search text through a MediatorLiveData.
 * List loads pick one of four loaders by filterType; doctors and clinics page with the (count,
 * next) pair in errorResult and the loading2 busy flag, and clinics also drop stale responses
 * using a generation counter.
 */
package app.filter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.Result
import app.cities.City
import app.clinic.PlacesRepository
import app.districts.District
import app.state.FilterRepository
import app.subway.Subway
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory
import com.jalvelix.mobile.features.main.filter.Experience
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.jalvelix.mobile.features.main.filter.Gender
import com.jalvelix.mobile.features.main.filter.Rating
import directory.FilterOption
import doctor.Doctor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import specialization.Specialization

/**
 * Context is used only to read string resources, for age labels and localized error messages.
 */
class FilterViewModel(
    private val context: Context,
    private val filterRepository: FilterRepository,
    private val clinicRepository: PlacesRepository,
) : BaseViewModel<List<@JvmSuppressWildcards DoctorInfoResponse>, String>() {

    // АКТИВНЫЕ ЖОБЫ
    private var districtJob: Job? = null
    /**
     * Each new metro request cancels the job kept here before launching its own; districtJob does
     * the same for districts.
     */
    private var subwayJob: Job? = null
    /**
     * Keeps the pending delayed list load, so each getListByParametersWithDelay call can cancel
     * the one before it.
     */
    private var listJob: Job? = null
    /**
     * Raised on each clinics reload (null page). A getClinics call copies it before fetching and
     * drops its response if it has changed since. Example: reload A captures 1, reload B raises it
     * to 2; when A's response arrives, 1 != 2, so A posts nothing.
     */
    private var clinicsGeneration = 0

    /**
     * Set to true whenever a list load starts with a null page; this class only ever sets it to
     * true. The JvmName gives Java callers isReloadRequested() in place of the default
     * getReloadRequested().
     */
    @get:JvmName("isReloadRequested") var reloadRequested = false

    // ЛОКАЛЬНОЕ СОСТОЯНИЕ
    private val searchText = liveDataOf("")

    //районы по id города
    val districts =
        MutableLiveData<Result<List<District>, String>>()

    //метро по id города
    val subways =
        MutableLiveData<Result<List<Subway>, String>>()

    /**
     * Filled by getDoctorCategories and exposed both through getDoctorCategoriesLiveData and
     * categories.
     */
    private val doctorCategories = MutableLiveData<Result<List<FilterCategory>, String>>()

    /**
     * Busy flag for list loads. It is written with value rather than postValue, so the loaders can
     * read it at once as a guard; LiveData only accepts setValue on the main thread.
     */
    private val loading2 = MutableLiveData<Boolean>()

    /**
     * Chooses which loader getListByParameters and loadByType run; the default is Doctor.
     */
    var filterType: FacilityType = FacilityType.Doctor

    val districtsLiveData: MutableLiveData<Result<List<District>, String>> get() = districts
    val subwaysLiveData: MutableLiveData<Result<List<Subway>, String>> get() = subways
    val isLoading: MutableLiveData<Boolean> get() = loading2

    // Фильтруемые районы
    fun getFilteredDistricts(): LiveData<Result<List<District>, String>> {
        // Each call builds a new mediator; searchedDistricts keeps one through lazy so all
        // observers share it.
        val result = MediatorLiveData<Result<List<District>, String>>()

        // Добавляем источники данных
        result.addSource(searchText) { filterDistricts(searchText.value!!, districts, result) }
        // Both sources run the same filter, so the output follows the latest search text and the
        // latest district list, whichever changed.
        result.addSource(districts) { filterDistricts(searchText.value!!, districts, result) }

        return result
    }

    val laboratoriesLiveData
        get() = filterRepository.laboratoriesResult

    val coachesLiveData
        get() = filterRepository.coachesResult

    val clinicsLiveData
        get() = filterRepository.placesResult
    /**
     * Filled by getListDoctors with mapped Doctor items.
     */
    val doctorsLiveData get() = filterRepository.analysesResult

    val isDoctorMode: Boolean get() = filterType == FacilityType.Doctor
    val selectedDistrict: District? get() = filterRepository.filter.district
    val isClinicMode: Boolean get() = filterType == FacilityType.Clinic
    val cityName: String? get() = filterRepository.filter.subwayNames
    val isLaboratoryMode: Boolean get() = filterType == FacilityType.Laboratory
    val isCoachMode: Boolean get() = filterType == FacilityType.Coach
    /**
     * A null stored value reads as an empty list.
     */
    val subjectsAge: List<FilterCategory>
        get() = filterRepository.filter.subjectsAge ?: emptyList()

    fun setSubjectsAge(subjectsAge: List<FilterCategory>) {
        filterRepository.filter.subjectsAge = subjectsAge
    }

    //medicine
    val ratingFilter: Rating? get() = filterRepository.filter.rating
    val selectedSpecialties: List<Specialization>?
        get() = filterRepository.filter.analysisType

    fun setSelectedSpecialties(list: List<Specialization>?) {
        filterRepository.filter.analysisType = list
    }

    // ФУНКЦИЯ ПРИВЕДЕНИЯ СПИСКА К ВИДУ
    private fun filterDistricts(input: String, source: LiveData<Result<List<District>, String>>, mediator: MediatorLiveData<Result<List<District>, String>>) {
        // A null source value, or a state that is neither Success nor Error, leaves the mediator's
        // value unchanged; an Error is passed on as it is.
        source.value?.also { result ->
            when (result) {
                is Result.Success -> mediator.value = Result.Success(performFilter(result.data, input))
                is Result.Error -> mediator.value = result
                else -> {} // Обработка состояния загрузки
            }
        }
    }

    // ЛОГИКА ДЛЯ ВЫПОЛНЕНИЯ ИТОГОВОГО ФИЛЬТРА
    private fun performFilter(data: List<District>, query: String): List<District> =
        when {
            // An empty query returns the list as it is. Otherwise the match is a case-insensitive
            // substring: "cent" keeps "Central".
            query.isEmpty() -> data
            else ->
                data.filter { it.name.contains(query, true) }
        }

    val sortingOption: FilterOption?
        get() = filterRepository.filter.sorting

    fun setSorting(sorting: FilterOption) {
        filterRepository.filter.sorting = sorting
    }

    fun getSpecialtiesText(): String {
        val list = specialtySelection
        // Titles are joined with ", ", e.g. "A, B"; a null selection gives "".
        return list?.joinToString(", ") { it.title } ?: ""
    }

    fun clearDistrictFilter() {
        filterRepository.filter.district = null
    }

    fun setDistrict(district: District?) {
        // A district whose id is -1 clears the selection the same way null does.
        filterRepository.filter.district = if (district != null && district.id == -1) null else district
    }

    val specialtySelection: List<Specialization>?
        get() = filterRepository.filter.specialization

    /**
     * A new list is built on each call, with ids 1 to 5 and labels from string resources.
     */
    fun buildAgeCategories(): List<FilterCategory> {
        return listOf(
            FilterCategory(1, context.getString(R.string.child)),
            FilterCategory(2, context.getString(R.string.teenager)),
            FilterCategory(3, context.getString(R.string.adult)),
            FilterCategory(4, context.getString(R.string.pensioner)),
            FilterCategory(5, context.getString(R.string.old_age))
        )
    }

    fun getDoctorCategories() {
        // Runs in viewModelScope, so the request ends when the view model is cleared.
        viewModelScope.launch {
            try {
                filterRepository.fetchPage().let { result ->
                    if (result.isSuccessful) {
                        // A successful response with a null body or null results posts an empty
                        // list.
                        doctorCategories.postValue(Result.Success(result.body()?.results?.map { it.toFilterCategory() } ?: emptyList()))
                    } else {
                        // An unsuccessful response posts the response message as the error text.
                        doctorCategories.postValue(Result.Error(result.message().toString()))
                    }
                }
            } catch (e: Exception) {
                // Any exception posts one fixed localized message, whatever the cause.
                doctorCategories.postValue(Result.Error(context.getString(R.string.error_receiving_doctor_categories)))
            }
        }
    }

    fun getDoctorCategoriesLiveData(): MutableLiveData<Result<List<FilterCategory>, String>> =
        doctorCategories

    val subwayFilters: ArrayList<Subway>?
        get() = filterRepository.filter.subway

    /**
     * The caller's list reference itself is stored, so clearSubways later empties that same
     * object.
     */
    fun setSubways(subway: ArrayList<Subway>) {
        filterRepository.filter.subway = subway
    }

    fun clearSubways() {
        // Empties the stored list in place rather than setting it to null; a null list stays null,
        // and anyone holding the same list sees it emptied.
        val list = filterRepository.filter.subway
        list?.clear()
    }

    fun setSpecialties(list: List<Specialization>?) {
        filterRepository.filter.specialization = list
    }

    /**
     * Same as getSpecialtiesText, but over analysisType, the list behind selectedSpecialties.
     */
    fun getSpecialtiesNames(): String =
        selectedSpecialties?.joinToString(", ") { it.title } ?: ""

    val city: City? get() = filterRepository.filter.city
    val genderFilter: Gender? get() = filterRepository.filter.gender
    val experienceFilter: Experience? get() = filterRepository.filter.experience

    fun setCity(city: City?) {
        filterRepository.filter.city = city
    }

    fun resetCity() {
        // Restores the city to selectedCity and posts it to cityLive, so observers of cityLive see
        // the reset as well.
        filterRepository.filter.city = filterRepository.selectedCity
        filterRepository.cityLive.postValue(filterRepository.selectedCity)
    }

    // Повторный выбор того же значения снимает его
    fun setExperience(experience: Experience) {
        // Example: with X stored, setExperience(X) stores null and setExperience(Y) stores Y.
        // setGender and setRating follow the same rule.
        filterRepository.filter.experience = if (filterRepository.filter.experience == experience) null else experience
    }

    fun setGender(gender: Gender) {
        filterRepository.filter.gender = if (filterRepository.filter.gender == gender) null else gender
    }

    fun setRating(rating: Rating) {
        filterRepository.filter.rating = if (filterRepository.filter.rating == rating) null else rating
    }

    fun getQualifications(): List<FilterCategory> =
        filterRepository.filter.qualification ?: emptyList()

    fun setQualifications(qualification: List<FilterCategory>) {
        filterRepository.filter.qualification = qualification
    }

    fun resetFilter(isFull: Boolean = false) {
        filterRepository.resetFilter(isFull)
    }

    /**
     * Each of these boolean getters reads a null field as false.
     */
    val isAvailableOnly: Boolean get() = filterRepository.filter.visitHome ?: false

    val isOnlineConsultation: Boolean get() = filterRepository.filter.isOffline ?: false

    val isVideoAvailable: Boolean get() = filterRepository.filter.isOnline ?: false

    val isChildFriendly: Boolean get() = filterRepository.filter.isLFK ?: false

    val isTelemedicine: Boolean get() = filterRepository.filter.emergencyConsultation ?: false

    /**
     * Stores false as false. The three setters below store null for false, so their fields hold
     * only true or null.
     */
    fun setAvailableOnly(b: Boolean) {
        filterRepository.filter.visitHome = b
    }

    fun setOnlineConsultation(b: Boolean) {
        filterRepository.filter.isOffline = b
    }

    fun setVideoAvailable(b: Boolean) {
        // false becomes null, so isOnline is either true or unset.
        if (!b) {
            filterRepository.filter.isOnline = null
        } else {
            filterRepository.filter.isOnline = b
        }
    }

    fun setChildFriendly(b: Boolean) {
        if (!b) {
            filterRepository.filter.isLFK = null
        } else {
            filterRepository.filter.isLFK = b
        }
    }

    fun setTelemedicine(b: Boolean) {
        if (!b) {
            filterRepository.filter.emergencyConsultation = null
        } else {
            filterRepository.filter.emergencyConsultation = b
        }
    }

    /**
     * A missing bound reads as 0, the same as a stored 0.
     */
    val minAgeValue: Int get() = filterRepository.filter.priceTrainingFrom ?: 0
    val maxAgeValue: Int get() = filterRepository.filter.priceTrainingTo ?: 0

    /**
     * A null argument leaves that bound as it is, so one end can be changed alone:
     * setAgeRange(maxAge = 500) keeps the stored minimum.
     */
    fun setAgeRange(minAge: Int? = null, maxAge: Int? = null) {
        if (minAge != null) filterRepository.filter.priceTrainingFrom = minAge
        if (maxAge != null) filterRepository.filter.priceTrainingTo = maxAge
    }

    //clinic
    val isFirstVisitFree: Boolean get() = filterRepository.filter.workoutOffline ?: false
    val isInstallmentAvailable: Boolean get() = filterRepository.filter.workoutOnline ?: false

    /**
     * Stores true or null, never false; setHomeVisit does the same for workoutOnline.
     */
    fun setFirstVisitFree(b: Boolean) {
        filterRepository.filter.workoutOffline = if (b) true else null
    }

    fun setHomeVisit(b: Boolean) {
        filterRepository.filter.workoutOnline = if (b) true else null
    }

    val minRatingValue: Int get() = filterRepository.filter.priceOnlineFrom ?: 0
    val maxRatingValue: Int get() = filterRepository.filter.priceOnlineTo ?: 0

    /**
     * Same partial-update rule as setAgeRange, over priceOnlineFrom and priceOnlineTo.
     */
    fun setRatingRange(minRating: Int? = null, maxRating: Int? = null) {
        if (minRating != null) filterRepository.filter.priceOnlineFrom = minRating
        if (maxRating != null) filterRepository.filter.priceOnlineTo = maxRating
    }

    val minPriceValue: Int get() = filterRepository.filter.priceOfflineFrom ?: 0
    val maxPriceValue: Int get() = filterRepository.filter.priceOfflineTo ?: 0

    /**
     * Same partial-update rule, over priceOfflineFrom and priceOfflineTo.
     */
    fun setPriceRange(minPrice: Int? = null, maxPrice: Int? = null) {
        if (minPrice != null) filterRepository.filter.priceOfflineFrom = minPrice
        if (maxPrice != null) filterRepository.filter.priceOfflineTo = maxPrice
    }

    fun setSearchText(text: String) {
        // Setting the value makes the mediator from getFilteredDistricts run the district filter
        // again; being setValue, it must be called on the main thread.
        searchText.value = text
    }

    fun getDistrict(
        cityId: Int,
        requiresLoadingState: Boolean,
    ) {
        // Cancels the previous district job before starting a new one.
        districtJob?.cancel()
        districtJob = viewModelScope.launch {
            // The flag picks between the two BaseViewModel loaders, launchDataLoad and
            // launchDataLoadWithoutProgressBar.
            if (requiresLoadingState) {
                launchDataLoad { getDistrict(cityId) }
            } else {
                launchDataLoadWithoutProgressBar { getDistrict(cityId) }
            }
        }
    }

    /**
     * Posts the sorted list as Success and also returns it; on an unsuccessful response it posts
     * Error and returns an empty list. Exceptions from fetchDistricts are not caught here.
     */
    private suspend fun getDistrict(cityId: Int): List<District> {
        val result = filterRepository.fetchDistricts(cityId)
        var list = emptyList<District>()
        if (result.isSuccessful) {
            // A null body gives an empty list; districts are ordered by name.
            list = result.body()?.map { it.toDistrict() }?.sortedWith(compareBy { it.name }) ?: listOf()
            districts.postValue(Result.Success(list))
        } else {
            districts.postValue(Result.Error(context.getString(R.string.error_get_districts)))
        }
        return list
    }

    // ФУНКЦИЯ ПОЛУЧЕНИЯ МЕТРО ПО ID ГОРОДА
    fun getListSubway(
        id: Int,
        requiresLoadingState: Boolean,
    ) {
        // Cancels the previous metro job before starting a new one, as getDistrict does.
        subwayJob?.cancel()
        subwayJob = viewModelScope.launch {
            if (requiresLoadingState) {
                launchDataLoad { getListSubway(id) }
            } else {
                launchDataLoadWithoutProgressBar { getListSubway(id) }
            }
        }
    }

    /**
     * Fetches through fetchAnalysisTypes with the city id; exceptions are not caught here.
     */
    private suspend fun getListSubway(id: Int) {
        filterRepository.fetchAnalysisTypes(id).let { result ->
            if (result.isSuccessful) {
                subways.postValue(
                    Result.Success(result.body()?.map {
                        // Stations are mapped and then ordered by displayName; a null body gives
                        // an empty list.
                        it.toSubway()
                    }?.sortedWith(
                        compareBy<Subway> { it.displayName }
                    ) ?: listOf()
                    )
                )
            } else {
                subways.postValue(Result.Error(context.getString(R.string.error_get_subway)))
            }
        }
    }

    /**
     * Searches by name with a new filter from createFilter, not the user's filter, limited to
     * selectedCity, page 0, and posts into the state the caller passes in.
     */
    fun getClinicsByName(name: String, state: MutableLiveData<Result<List<PlaceResponse>, String>>) {
        launchDataLoad {
            try {
                // While this flag is true, getClinics returns on page calls and getListDoctors
                // returns on every call.
                loading2.value = true
                val params = filterRepository.createFilter()
                params.city = filterRepository.selectedCity
                params.search = name
                val result = clinicRepository.searchPlaces(params, 0)
                if (result.isSuccessful) {
                    // Only a successful response posts to state. A failed response leaves state as
                    // it was, and exceptions go to timber.log.Timber.d.
                    state.postValue(Result.Success(result.body()?.results ?: emptyList()))
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            } finally {
                loading2.value = false
            }
        }
    }

    /**
     * Same search as getClinicsByName, but for doctors through fetchPlacesPage. It resets loading2
     * to false at the end without setting it to true first.
     */
    fun getListDoctorsByName(name: String, state: MutableLiveData<Result<List<Doctor>, String>>) {
        launchDataLoad {
            try {
                val params = filterRepository.createFilter()
                params.city = filterRepository.selectedCity
                params.search = name
                val result = filterRepository.fetchPlacesPage(params, 0)
                if (result.isSuccessful) {
                    state.postValue(Result.Success(result.body()?.results?.map { it.toDoctorProfile(null, null, null) } ?: emptyList()))
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            } finally {
                loading2.value = false
            }
        }
    }

    /**
     * A null page means a fresh first load. Coach and Laboratory loads take no page.
     */
    fun getListByParameters(page: Int? = null) {
        if (page == null) reloadRequested = true
        // Runs the chosen loader through launchDataLoad from BaseViewModel.
        launchDataLoad {
            when (filterType) {
                FacilityType.Doctor -> getListDoctors(page)
                FacilityType.Clinic -> getClinics(page)
                FacilityType.Coach -> getCoaches()
                FacilityType.Laboratory -> getLaboratoriesInDirectory()
            }
        }
    }

    /**
     * Debounce: each call cancels the pending one, so only the last call within delayMs fetches.
     * Example: calls at 0, 100 and 250 ms with the default 300 leave one fetch, at 550 ms.
     */
    fun getListByParametersWithDelay(
        delayMs: Long = 300L,
        page: Int? = null
    ) {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            delay(delayMs)
            // The loader runs inside listJob itself, not through launchDataLoad.
            loadByType(page)
        }
    }

    /**
     * Same dispatch as getListByParameters, used by the delayed path.
     */
    private suspend fun loadByType(page: Int?) {
        if (page == null) reloadRequested = true
        when (filterType) {
            FacilityType.Doctor -> getListDoctors(page)
            FacilityType.Clinic -> getClinics(page)
            FacilityType.Coach -> getCoaches()
            FacilityType.Laboratory -> getLaboratoriesInDirectory()
        }
    }

    private suspend fun getClinics(page: Int?) {
        if (page == null) {
            // A reload clears the (count, next) pair and the current list, so its response
            // replaces the list instead of being appended to it.
            clinicsGeneration++
            filterRepository.errorResult.value = null
            filterRepository.placesResult.value = null
        }

        // If a page request is already in flight, a further page call returns without fetching.
        // A reload (null page) still sends its request, and the response of the earlier request
        // is then ignored.
        if (loading2.value == true && page != null) return

        // errorResult хранит количество и ссылку на следующую страницу; без ссылки страниц больше нет
        if (filterRepository.errorResult.value != null && filterRepository.errorResult.value?.second == null) return

        // Snapshot used below to tell whether a newer reload has started during the request.
        val generation = clinicsGeneration
        try {
            loading2.value = true

            clinicRepository.searchPlaces(
                filterRepository.filter,
                page ?: 0
            ).apply {
                // Because apply is inline, this return leaves getClinics, so a stale response
                // posts nothing.
                if (generation != clinicsGeneration) return
                if (isSuccessful) {
                    val newClinics = body()?.results ?: emptyList()
                    // Stores the total count and the next-page link that the end-of-pages check
                    // above reads on the next call.
                    body()?.let { filterRepository.errorResult.postValue(Pair(it.count, it.next)) }

                    // Append or replace data based on pagination state
                    if (filterRepository.placesResult.value is Result.Success && page != 0) {
                        val currentList = (filterRepository.placesResult.value as Result.Success<List<PlaceResponse>>).data
                        filterRepository.placesResult.postValue(
                            Result.Success(currentList + newClinics)
                        )
                    } else {
                        filterRepository.placesResult.postValue(
                            Result.Success(newClinics)
                        )
                    }
                } else {
                    // An unsuccessful response replaces the whole list with an Error, even on a
                    // later page.
                    filterRepository.placesResult.postValue(
                        Result.Error(context.getString(R.string.error_receiving_clinics))
                    )
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            // Only the latest request posts an error, and only when no list is shown yet, so a
            // failed later page keeps the items already loaded.
            if (generation == clinicsGeneration && filterRepository.placesResult.value == null) {
                filterRepository.placesResult.postValue(
                    Result.Error(context.getString(R.string.error_receiving_clinics))
                )
            }
        } finally {
            // Only the latest request clears the busy flag, so a stale one finishing cannot mark a
            // newer load as done.
            if (generation == clinicsGeneration) loading2.value = false
        }
    }

    /**
     * Doctor paging works like getClinics but without the generation check, and it fills
     * analysesResult.
     */
    private suspend fun getListDoctors(page: Int?) {
        if (page == null) {
            filterRepository.errorResult.value = null
            filterRepository.analysesResult.value = null
        }

        // Unlike getClinics, this returns during any load, whether the call is a reload or a page
        // call.
        if (loading2.value == true) return

        // Same end-of-pages rule as clinics: a stored pair with no next link stops further page
        // fetches.
        if (filterRepository.errorResult.value != null && filterRepository.errorResult.value?.second == null) return

        try {
            loading2.value = true

            filterRepository.fetchPlacesPage(
                filterRepository.filter,
                page ?: 0
            ).apply {
                if (isSuccessful) {
                    val newDoctors = body()?.results?.map { it.toDoctorProfile(null, null, null) } ?: emptyList()
                    body()?.let { filterRepository.errorResult.postValue(Pair(it.count, it.next)) }

                    // Append or replace data based on pagination state
                    if (filterRepository.analysesResult.value is Result.Success && (page ?: 0) != 0) {
                        val currentList = (filterRepository.analysesResult.value as Result.Success<List<Doctor>>).data
                        filterRepository.analysesResult.postValue(
                            Result.Success(currentList + newDoctors)
                        )
                    } else {
                        filterRepository.analysesResult.postValue(
                            Result.Success(newDoctors)
                        )
                    }
                } else {
                    if (body() != null) filterRepository.errorResult.postValue(null)
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        } finally {
            loading2.value = false
        }
    }

    /**
     * Coaches have no paging: each success replaces coachesResult as a whole. An exception is only
     * logged and leaves the previous value.
     */
    private suspend fun getCoaches() {
        try {
            loading2.value = true
            filterRepository.fetchCoaches(
                filterRepository.filter
            ).apply {
                if (isSuccessful) {
                    filterRepository.coachesResult.postValue(
                        Result.Success(
                            body()?.results?.map {
                                it.toCoach()
                            } ?: emptyList()
                        )
                    )
                } else {
                    filterRepository.coachesResult.postValue(
                        Result.Error(context.getString(R.string.error_receiving_coaches))
                    )
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        } finally {
            loading2.value = false
        }
    }

    /**
     * Laboratories load like coaches: one request, the whole list replaced, and an exception only
     * logged.
     */
    private suspend fun getLaboratoriesInDirectory() {
        try {
            loading2.value = true
            clinicRepository.searchLaboratories(
                filterRepository.filter
            ).apply {
                if (isSuccessful) {
                    filterRepository.laboratoriesResult.postValue(
                        Result.Success(
                            body()?.results ?: emptyList()
                        )
                    )
                } else {
                    filterRepository.laboratoriesResult.postValue(
                        Result.Error(context.getString(R.string.error_getting_laboratories_data))
                    )
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        } finally {
            loading2.value = false
        }
    }

    // Names the filter screen (FilterActivity and its range listeners) uses for the state above.

    val laboratories get() = laboratoriesLiveData
    /**
     * Each of these names reads through to the same repository or view-model LiveData, not a copy.
     */
    val coaches get() = coachesLiveData
    val categories get() = doctorCategories
    /**
     * Lazy, so one mediator is built on first use and shared for the view model's lifetime.
     */
    val searchedDistricts: LiveData<Result<List<District>, String>> by lazy { getFilteredDistricts() }
    val subwaysText: String? get() = cityName
    /**
     * The property getter would compile to getSpecialtiesText(), the same JVM name as the function
     * above, so it is renamed.
     */
    val specialtiesText: String @JvmName("specialtiesTextValue") get() = getSpecialtiesText()
    /**
     * Renamed for the same reason, to avoid a clash with getSpecialtiesNames().
     */
    val specialtiesNames: String @JvmName("specialtiesNamesValue") get() = getSpecialtiesNames()
    /**
     * Renamed to avoid a clash with getQualifications().
     */
    val qualifications: List<FilterCategory> @JvmName("qualificationsValue") get() = getQualifications()
    val gender: Gender? get() = genderFilter

    /**
     * The online pair reads priceOnlineFrom/To, the offline pair priceOfflineFrom/To, and the
     * training pair priceTrainingFrom/To, each through the getters above.
     */
    val onlinePriceFrom: Int get() = minRatingValue
    val onlinePriceTo: Int get() = maxRatingValue
    val offlinePriceFrom: Int get() = minPriceValue
    val offlinePriceTo: Int get() = maxPriceValue
    val trainingPriceFrom: Int get() = minAgeValue
    val trainingPriceTo: Int get() = maxAgeValue

    /**
     * Each range setter keeps the partial-update rule: null leaves that bound unchanged.
     */
    fun setOnlinePriceRange(min: Int? = null, max: Int? = null) = setRatingRange(min, max)
    fun setOfflinePriceRange(min: Int? = null, max: Int? = null) = setPriceRange(min, max)
    fun setTrainingPriceRange(min: Int? = null, max: Int? = null) = setAgeRange(min, max)

    /** Coach mode: online training (workoutOnline). */
    val isTopRated: Boolean get() = isInstallmentAvailable
    /** Coach mode: a workout at home (workoutOffline). */
    val isDiscounted: Boolean get() = isFirstVisitFree
    /** Doctor and clinic mode: a visit at home (visitHome). */
    val isPaidOnly: Boolean get() = isAvailableOnly

    /**
     * setTopRated writes workoutOnline, setDiscounted writes workoutOffline, both as true or null;
     * setPaidOnly writes visitHome and keeps false as false.
     */
    fun setTopRated(b: Boolean) = setHomeVisit(b)
    fun setDiscounted(b: Boolean) = setFirstVisitFree(b)
    fun setPaidOnly(b: Boolean) = setAvailableOnly(b)

    /**
     * Each keeps the toggle rule: passing the stored value again clears it.
     */
    fun toggleExperience(experience: Experience) = setExperience(experience)
    fun toggleGender(gender: Gender) = setGender(gender)
    fun toggleRating(rating: Rating) = setRating(rating)

    /**
     * The var filterType already has a JVM setter named setFilterType, so this function gets a
     * different JVM name.
     */
    @JvmName("applyFilterType")
    fun setFilterType(type: FacilityType) {
        filterType = type
    }

    fun loadDoctorCategories() = getDoctorCategories()

    /** Loads the city's districts and metro stations when the screen opens or the city changes. */
    fun scheduleDistrictLoad(cityId: Int, requiresLoadingState: Boolean) {
        // Starts both loads; each cancels only its own earlier job.
        getDistrict(cityId, requiresLoadingState)
        getListSubway(cityId, requiresLoadingState)
    }

    /** Loads the city's districts for the picker; its search field narrows them through setSearchText. */
    fun searchDistricts(cityId: Int, requiresLoadingState: Boolean) = getDistrict(cityId, requiresLoadingState)

    /** A new city drops the stations and the district chosen in the old one. */
    fun syncSubways() = clearSubways()
    /**
     * Sets the district to null, while syncSubways empties the station list in place.
     */
    fun syncDistrict() = clearDistrictFilter()

    fun resetFilters(isFull: Boolean) = resetFilter(isFull)

    /** Reloads the first page of the directory with the current filter. */
    fun applyFilters() = getListByParameters()
    /**
     * Same as applyFilters; reloadWithDelay takes the debounced path with the default 300 ms.
     */
    fun refresh() = getListByParameters()
    fun reloadWithDelay() = getListByParametersWithDelay()

    // Names the directory screens (clinics, coaches, laboratories) use for the loads above.

    /** Loads one more page of the clinics as the list scrolls. */
    fun loadPage(page: Int) = getListByParameters(page)

    /**
     * Writes the chosen option to filter.sorting; no list load follows.
     */
    fun setSortingOption(sorting: FilterOption) = setSorting(sorting)

    /**
     * Forwards to BaseViewModel.observe, whose result type matches the class's type parameter.
     */
    fun observeResult(
        owner: androidx.lifecycle.LifecycleOwner,
        loading: (Boolean) -> Unit,
        error: (Throwable) -> Unit,
        result: (Result<List<DoctorInfoResponse>, String>) -> Unit
    ) = observe(owner, loading, error, result)
}
