/*
 * JSON city record with optional region and country, which toCity converts to City.
 */
package com.jalvelix.mobile.core.data.remote.models.cities

import app.cities.City
import com.google.gson.annotations.SerializedName

data class CityResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("region")
    val region: String?,
    @SerializedName("country")
    val country: String?,
) {

    /**
     * Passes id and name through unchanged, and turns a null region or country into an empty
     * string.
     */
    fun toCity() = City(
        id,
        name,
        region.orEmpty(),
        country.orEmpty(),
    )
}
