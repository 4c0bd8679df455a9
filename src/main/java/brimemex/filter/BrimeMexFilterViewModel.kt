/*
 * Feeds a filter screen: it loads cities, a tag cloud and profile titles from the places
 * repository and posts each outcome as a Result to LiveData. The selected values are kept in the
 * repository's LiveData sets, which the setters replace and the query methods read.
 * getCitiesAndProfilesAndTags runs the loads one after another inside a single launchDataLoad
 * block. The clinic tags and the fitness-centre tags both post to the same tags LiveData.
 */
package brimemex.filter

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.clinic.PlacesRepository
import app.state.FilterRepository
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse

class BrimeMexFilterViewModel(private val brimeMexRepository: PlacesRepository,
                                 private val filterRepository: FilterRepository) : BaseViewModel<List<CityResponse>, String>() {

    val tags = MutableLiveData<Result<List<String>, String>>()
    val profiles = MutableLiveData<Result<List<String>, String>>()

    private suspend fun loadCities(isClinic: Boolean) {
        // The clinic branch searches using the filter that filterRepository builds from (null,
        // false, true), starting at page 0. The other branch fetches every place.
        val response = if(isClinic) brimeMexRepository.searchPlaces(filterRepository.buildFilter(null, false, true), 0) else brimeMexRepository.getAllPlaces()
        if (response.isSuccessful) {
           // A successful response whose body or results are null posts an empty Success list.
           result.postValue(Result.Success(
               response.body()?.results?.run {
                   // distinctBy keeps the first place seen for each city, including one with a
                   // null city. Sorting puts that null entry first, and the filter then drops it.
                   // Example: A(X), B(X), C(null) gives A, C, then C, A after sorting, then A,
                   // which becomes CityResponse(A.id, "X", "", "").
                   distinctBy {
                       it.city
                   }.sortedWith(CityComparator()).filter {
                       it.city != null
                   }.map {
                       CityResponse(it.id, it.city ?: "", "", "")
                   }.toList()
               } ?: listOf()
           ))
        } else {
            result.postValue(Result.Error("Ошибка получения списка городов"))
        }
    }

    private suspend fun loadClinicTags() {
        val response = brimeMexRepository.fetchClinicTags()

        if (response.isSuccessful) {
            // A null body becomes an empty Success list.
            tags.postValue(Result.Success(response.body() ?: listOf()))

        } else {
            tags.postValue(Result.Error("Ошибка получения облака тэгов клиник"))
        }
    }

    private suspend fun loadFitnessCentreTags() {
        val response = brimeMexRepository.fetchDoctorIds()

        if (response.isSuccessful) {
            // Because this posts to tags as well, the screen reads fitness-centre tags from the
            // same LiveData as clinic tags.
            tags.postValue(Result.Success(response.body() ?: listOf()))

        } else {
            tags.postValue(Result.Error("Ошибка получения облака тэгов фитнесс-центров"))
        }
    }

    private suspend fun loadProfiles() {
        val response = brimeMexRepository.getPlaceProfiles()

        if (response.isSuccessful) {
            // Only each profile's title is kept.
            profiles.postValue(Result.Success(response.body()?.results?.map {
                it.title
            } ?: listOf()))

        } else {
            profiles.postValue(Result.Error("Ошибка получения списка профилей"))
        }
    }

    /**
     * Cities load first. Each unsuccessful response only posts an Error, so the later loads still
     * run.
     */
    fun getCitiesAndProfilesAndTags(isClinic: Boolean) {
        launchDataLoad{
            loadCities(isClinic)
            if(isClinic) {
                loadClinicTags()
                loadProfiles()
            } else {
                loadFitnessCentreTags()
            }
        }
    }

    /**
     * joinToString separates with ", ", so {A, B} gives "A, B". A null or empty set falls back to
     * R.string.city.
     */
    fun getCitySummary(context: Context): String {
        var summary = brimeMexRepository.placeFilters.value?.joinToString() ?: ""

        if (summary.isEmpty()) {
            summary = context.getString(R.string.city)
        }

        return summary
    }

    /**
     * A null set counts as not selected.
     */
    fun isCitySelected(name: String): Boolean {
        return brimeMexRepository.placeFilters.value?.contains(name) ?: false
    }

    fun isClinicTagSelected(name: String): Boolean {
        return brimeMexRepository.clinicFilters.value?.contains(name) ?: false
    }

    fun isFitnessTagSelected(name: String): Boolean {
        return brimeMexRepository.doctorFilters.value?.contains(name) ?: false
    }

    fun isProfileSelected(profile: String): Boolean {
        // Profile selections live in laboratoryFilters.
        return brimeMexRepository.laboratoryFilters.value?.contains(profile) ?: false
    }

    fun getProfileSummary(context: Context): String {
        var summary = brimeMexRepository.laboratoryFilters.value?.joinToString() ?: ""

        if (summary.isEmpty()) {
            summary = context.getString(R.string.profile)
        }

        return summary
    }

    /**
     * This replaces the whole set instead of merging. Assigning value on MutableLiveData must
     * happen on the main thread.
     */
    fun setSelectedCities(cities: Set<String>) {
        brimeMexRepository.placeFilters.value = cities
    }

    fun setSelectedClinicTags(tags: Set<String>) {
        brimeMexRepository.clinicFilters.value = tags
    }

    fun setSelectedFitnessTags(tags: Set<String>) {
        brimeMexRepository.doctorFilters.value = tags
    }

    fun setSelectedProfiles(profiles: Set<String>) {
        brimeMexRepository.laboratoryFilters.value = profiles
    }
}
