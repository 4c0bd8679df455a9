package com.jalvelix.mobile.core.data.remote.models.cities

import app.cities.City
import n6.c_2

data class CityResponse(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String,
    @c_2("region")
    val region: String?,
    @c_2("country")
    val country: String?,
) {

    /**
     * A null region or country becomes an empty string, so City never holds null there, but absent
     * and blank values look the same.
     */
    fun toCity() = City(
        id,
        name,
        region.orEmpty(),
        country.orEmpty(),
    )
}
