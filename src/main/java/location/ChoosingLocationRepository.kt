package location

import app.network.CoreApiService
import com.jalvelix.mobile.core.data.remote.models.Page
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserLocationRequest
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse
import com.jalvelix.mobile.core.data.remote.models.countries.CountryResponse
import retrofit2.Response

class ChoosingLocationRepository(private val api: CoreApiService) {

    suspend fun fetchCountries(): Response<Page<CountryResponse>> {
        return api.listCountries()
    }

    /**
     * Nothing is held between searches: each fetchCities call carries its own search and offset.
     */
    fun prepareSearch(search: String) {
    }

    /**
     * One page of the country's cities, CITIES_PAGE_SIZE at a time from offset.
     */
    suspend fun fetchCities(countryId: Int, search: String, offset: Int): Response<Page<CityResponse>> {
        return api.searchCountryCities(countryId, search, null, offset, CITIES_PAGE_SIZE)
    }

    suspend fun fetchPopularCities(): Response<List<CityResponse>> {
        return api.listPopularCities()
    }

    /**
     * The point is sent latitude first, as gis_point_x, like UserRepository's location update.
     */
    suspend fun fetchCityByCoordinates(latitude: Double, longitude: Double): Response<CityResponse> {
        return api.getAddressByCoordinates(UserLocationRequest(latitude, longitude))
    }

    companion object {
        /** The limit ApiDefaults.getCitiesByCountryId gives this request. */
        private const val CITIES_PAGE_SIZE = 40
    }
}
