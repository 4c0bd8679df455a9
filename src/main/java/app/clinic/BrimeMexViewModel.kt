/*
 * Loads lists of places into the `result` LiveData inherited from BaseViewModel and derives
 * filtered views of it. getClinics or getFitnessCentres fill `result` through launchDataLoad,
 * posting Success with the body's results or Error with a localized message. getFilteredClinics
 * combines `result`, the search text and the repository's filter LiveData in a MediatorLiveData
 * that narrows the list, and setSearchText feeds the text stage.
 */
package app.clinic

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.base.Result
import app.state.FilterRepository
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import java.util.Locale

class BrimeMexViewModel(
    private val context: Context,
    private val clinicRepository: PlacesRepository,
    private val filterRepository: FilterRepository
) : BaseViewModel<List<PlaceResponse>, String>() {

    /**
     * Starts empty, so the non-null read in getFilteredClinics holds and an empty query skips the
     * name stage.
     */
    private val searchText = liveDataOf("")

    @JvmName("loadClinics")
    fun getClinics() {
        launchDataLoad {
            val filter = filterRepository.buildFilter(null, false, true)
            val response = clinicRepository.searchPlaces(filter, 0)
            // e() is the success flag, a() the body
            if (response.isSuccessful) {
                // A successful response with a null body still yields Success with an empty list
                // rather than Error.
                result.postValue(Result.Success(response.body()?.results ?: emptyList()))
            } else {
                result.postValue(Result.Error(context.getString(R.string.error_receiving_clinics)))
            }
        }
    }

    @JvmName("loadFitnessCentres")
    fun getFitnessCentres() {
        launchDataLoad {
            val response = clinicRepository.getAllPlaces()
            if (response.isSuccessful) {
                result.postValue(Result.Success(response.body()?.results ?: emptyList()))
            } else {
                result.postValue(
                    Result.Error(
                        context.getString(R.string.error_receiving_fitness_centres)
                    )
                )
            }
        }
    }

    /**
     * Each call builds a new MediatorLiveData, and the stages run in the order tag, city,
     * laboratory, name, each narrowing the previous one. A null or empty filter skips its stage,
     * Error passes through unchanged, and nothing is emitted while `result` is null.
     */
    fun getFilteredClinics(isClinics: Boolean): LiveData<Result<List<PlaceResponse>, String>> {
        val filtered = MediatorLiveData<Result<List<PlaceResponse>, String>>()
        // Recomputes the filtered list whenever the data, the search text or any filter changes
        val filterF = {
            val query = searchText.value!!
            val state = result.value
            val placeFilter = clinicRepository.placeFilters.value
            val laboratoryFilter = clinicRepository.laboratoryFilters.value
            val tagFilter = if (isClinics) clinicRepository.clinicFilters.value else clinicRepository.doctorFilters.value

            if (state != null) {
                when (state) {
                    is Result.Success -> {
                        var places = state.data

                        // A place stays if any of its tag names is in the selected set, e.g.
                        // filter {"Dental"} keeps tags ["Dental","Kids"]; places with null tags
                        // never match.
                        if (!tagFilter.isNullOrEmpty()) {
                            places =
                                places.filter { place ->
                                    val names = place.tags?.map { it.name } ?: emptyList()
                                    names.any { tagFilter.contains(it) }
                                }
                        }

                        if (!placeFilter.isNullOrEmpty()) {
                            places = places.filter { place ->
                                val city = place.city.orEmpty().lowercase(Locale.getDefault())
                                // City match is a case-insensitive substring test, so filter
                                // "berg" keeps city "Heidelberg".
                                placeFilter.map { it.lowercase(Locale.getDefault()) }.any { city.contains(it, true) }
                            }
                        }

                        // Laboratory filtering on the profile title applies only to the clinics
                        // view.
                        if (isClinics && !laboratoryFilter.isNullOrEmpty()) {
                            places = places.filter { place ->
                                val title = place.profile?.title.orEmpty().lowercase(Locale.getDefault())
                                laboratoryFilter.map { it.lowercase(Locale.getDefault()) }.any { title.contains(it, true) }
                            }
                        }

                        if (query.isNotEmpty()) {
                            places = places.filter { it.name.contains(query, true) }
                        }

                        filtered.value = Result.Success(places)
                    }
                    is Result.Error -> {
                        filtered.value = state
                    }
                }
            }
        }

        // Each source change reruns the whole pipeline; MediatorLiveData only observes these
        // sources while the returned LiveData has an active observer.
        filtered.addSource(result) { filterF() }
        filtered.addSource(searchText) { filterF() }
        filtered.addSource(clinicRepository.placeFilters) { filterF() }

        // These sources mirror the tagFilter choice above, so only the filters this view reads
        // trigger recomputation.
        if (isClinics) {
            filtered.addSource(clinicRepository.clinicFilters) { filterF() }
            filtered.addSource(clinicRepository.laboratoryFilters) { filterF() }
        } else {
            filtered.addSource(clinicRepository.doctorFilters) { filterF() }
        }

        return filtered
    }

    fun setSearchText(text: String) {
        // Uses setValue, so it must be called on the main thread; it reruns the pipeline of each
        // observed MediatorLiveData from getFilteredClinics.
        searchText.value = text
    }
}
