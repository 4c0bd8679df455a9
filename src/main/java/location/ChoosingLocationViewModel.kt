/*
 * Keeps the state for a location-picking screen: countries, popular cities, paged city search
 * results and a city found from coordinates. A search first reloads countries. A blank query then
 * fills citiesPair with popular cities and the first page. Any other query puts the first page
 * into the base class's result. processCities records paging data in pageInfo and updates the
 * loading3 and canLoadMore flags. loadMoreCities reads these flags to decide whether to fetch
 * another page. reset clears the paging state.
 */
package location

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.Result
import app.cities.City
import com.jalvelix.mobile.R
import app.country.Country
import app.state.FilterRepository
import kotlin.comparisons.compareValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger2

class ChoosingLocationViewModel(
    private val context: Context,
    private val choosingLocationRepository: ChoosingLocationRepository,
    private val filterRepository: FilterRepository,
) : BaseViewModel<List<City>, String>() {

    /**
     * Filled by loadCountries on every search: a list sorted by id, or an error message.
     */
    private val countries = MutableLiveData<Result<List<Country>, String>>()
    /**
     * First element holds the popular cities and second holds the first page of cities for an
     * empty query; it is only set by loadCitiesPair.
     */
    private val citiesPair = MutableLiveData<Pair<Result<List<City>, String>, Result<List<City>, String>>>()
    private val loadingState = MutableLiveData<Boolean>()
    private val selectedCity = MutableLiveData<Result<City?, String>>()

    private var searchActive = false
    private var filterEnabled = false

    /**
     * Holds the total count and next-page link from the latest city response, or null after reset.
     */
    private var pageInfo = MutableLiveData<Pair<Int, String?>?>()

    private var lastOffset = -1

    private var loading3 = false
    private var canLoadMore = true

    /**
     * Orders countries by ascending id.
     */
    private class CountryComparator : Comparator<Country> {
        override fun compare(o1: Country, o2: Country) = compareValues(o1.id, o2.id)
    }

    private suspend fun fetchCities(searchString: String, offset: Int) {
        result.value = processCities(searchString, offset)
    }

    /**
     * The countries list returned by loadCountries is not used here; callers observe it through
     * the countries LiveData.
     */
    private suspend fun loadCities(searchString: String) {
        loadCountries()
        if (searchString.isBlank()) {
            searchActive = false
            // This launches a separate load, so it may finish after loadCities returns.
            loadCitiesPair()
        } else {
            fetchCities(searchString, 0)
        }
    }

    private suspend fun loadCountries(): List<Country> {
        var options: List<Country> = emptyList()
        val countriesResult = choosingLocationRepository.fetchCountries()
        if (countriesResult.isSuccessful) {
            // A successful response with a null body yields an empty list.
            options = countriesResult.body()?.results?.map { it.toCountry() }
                ?.sortedWith(CountryComparator())
                ?: emptyList()
            countries.value = Result.Success(options)
        } else {
            countries.value = Result.Error(context.getString(R.string.error_get_countries))
        }
        return options
    }

    /**
     * Both requests run in parallel on the IO dispatcher. Both are awaited before one pair is
     * posted. postValue is used because the code runs off the main thread.
     */
    private fun loadCitiesPair(search: String = "") = launchDataLoadWithoutProgressBar {
        var popularCities: Result<List<City>, String> = Result.Success(emptyList())
        var loadedCities: Result<List<City>, String> = Result.Success(emptyList())
        withContext(Dispatchers.IO) {
            val popularJob = async { popularCities = processPopularCities() }
            val citiesJob = async {
                // prepareSearch runs before the first page is fetched, inside the same job.
                choosingLocationRepository.prepareSearch(search)
                loadedCities = processCities(search, 0)
            }
            popularJob.await()
            citiesJob.await()
            citiesPair.postValue(Pair(popularCities, loadedCities))
        }
    }

    private suspend fun processCities(
        search: String,
        offset: Int,
    ): Result<List<City>, String> =
        try {
            loading3 = true
            // While filterEnabled is true, the country comes from the filter's event; otherwise it
            // comes from the stored selected country.
            val countryId = if (filterEnabled) {
                filterRepository.countryEvent.value?.id
            } else {
                filterRepository.selectedCountry?.id
            }
            val citiesResult = if (countryId == null) {
                // Without a chosen country the cities of country 1 are requested
                choosingLocationRepository.fetchCities(countryId = 1, search = search, offset = offset)
            } else {
                choosingLocationRepository.fetchCities(countryId = countryId, search = search, offset = offset)
            }
            if (citiesResult.isSuccessful) {
                val cities = citiesResult.body()?.results?.map { it.toCity() } ?: emptyList()
                citiesResult.body()?.let {
                    // This is posted, so pageInfo.value may still hold the previous page when
                    // loadMoreCities runs right after this call.
                    pageInfo.postValue(Pair(it.count, it.next))
                }
                Result.Success(cities)
            } else Result.Error(context.getString(R.string.error_get_cities))
        } catch (e: Exception) {
            Logger2.d(e)
            Result.Error(context.getString(R.string.error_get_cities))
        } finally {
            loading3 = false
            // Runs on success, error and exception. After any fetch finishes, canLoadMore is
            // false, and that is what lets loadMoreCities continue.
            canLoadMore = false
        }

    private suspend fun processPopularCities(): Result<List<City>, String> {
        val popularResult = choosingLocationRepository.fetchPopularCities()
        return if (popularResult.isSuccessful) {
            Result.Success(
                popularResult.body()?.map { it.toCity() } ?: emptyList(),
            )
        } else Result.Error(context.getString(R.string.error_get_popular_cities))
    }

    fun getCities(search: String, showProgress: Boolean) {
        if (showProgress) launchDataLoad {
            loadCities(search)
        } else launchDataLoadWithoutProgressBar {
            loadCities(search)
        }
    }

    /** The name the location screen uses for getCities. */
    fun searchCities(search: String, showProgress: Boolean) = getCities(search, showProgress)

    val debouncedSearch =
        debounce2<String, Boolean>(300, viewModelScope, destinationFunction = ::getCities)

    /**
     * Returns early while canLoadMore is true, while a fetch is running, or when offset is not
     * above the last requested one. For example, with lastOffset at -1, offset 20 loads and stores
     * 20, and a second call with 20 returns.
     */
    fun loadMoreCities(search: String, offset: Int) {
        if (canLoadMore || lastOffset >= offset || loading3) return
        pageInfo.value?.let {
            // A null next link means there is no further page. If pageInfo itself is null, this
            // check passes.
            if (it.second == null) return
        }
        lastOffset = offset
        launchDataLoadWithoutProgressBar {
            fetchCities(search, offset)
        }
    }

    fun setSearchActive(active: Boolean) {
        searchActive = active
    }

    fun setFilterEnabled(enabled: Boolean) {
        filterEnabled = enabled
    }

    fun getCountries(): MutableLiveData<Result<List<Country>, String>> = countries

    fun getSelectedCity(): MutableLiveData<Result<City?, String>> = selectedCity

    fun getCitiesPair(): MutableLiveData<Pair<Result<List<City>, String>, Result<List<City>, String>>> =
        citiesPair

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    /**
     * Setting canLoadMore to true blocks loadMoreCities until the next processCities call
     * completes.
     */
    fun reset() {
        loading3 = false
        lastOffset = -1
        canLoadMore = true
        pageInfo.value = null
    }

    fun isSearchActive(): Boolean = searchActive

    fun requestCityByCoordinates(
        latitude: Double,
        longitude: Double,
    ) {
        // Exceptions from the request are not caught here, but loadingState is set to false
        // whether the request succeeds, fails or throws.
        launchDataLoadWithoutProgressBar {
            try {
                val result = choosingLocationRepository.fetchCityByCoordinates(latitude, longitude)
                if (result.isSuccessful) {
                    val city = result.body()?.toCity()
                    // The filter repository is updated before selectedCity is emitted, so
                    // observers that react to it can already read the new city.
                    filterRepository.selectedCity = city
                    filterRepository.saveUseSelectedCountry(true)
                    selectedCity.value = Result.Success(city)
                } else {
                    selectedCity.value = Result.Error("")
                }
            } finally {
                loadingState.value = false
            }
        }
    }

    companion object
}
