/*
 * Parses backend JSON with a plain Gson and checks that the city and district responses map
 * missing or null text fields to empty strings in the display models.
 */
package com.jalvelix.mobile.core.data.remote.models

import app.cities.City
import app.districts.District
import com.google.gson.Gson
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse
import com.jalvelix.mobile.core.data.remote.models.district.DistrictResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** Backend JSON as Gson reads it, mapped to the display models. */
class ResponseMappingTest {

    private val gson = Gson()

    @Test
    fun cityWithoutRegionOrCountryMapsToEmptyStrings() {
        // The country is absent and the region is null; both must come out as empty strings.
        val response = gson.fromJson("""{"id": 7, "name": "Minsk", "region": null}""", CityResponse::class.java)

        assertEquals(City(7, "Minsk", "", ""), response.toCity())
    }

    @Test
    fun districtWithNullNameAndCityMapsToEmptyStrings() {
        val response = gson.fromJson("""{"id": 3, "name": null}""", DistrictResponse::class.java)

        assertEquals(District(3, "", ""), response.toDistrict())
    }
}
