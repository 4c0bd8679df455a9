/*
 * Wraps a Gson-decoded country JSON object and converts it to the app's Country, keeping id and
 * name unchanged.
 */
package com.jalvelix.mobile.core.data.remote.models.countries

import com.google.gson.annotations.SerializedName
import app.country.Country

data class CountryResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val countryName: String,
) {
    fun toCountry() = Country(id, countryName)
}
