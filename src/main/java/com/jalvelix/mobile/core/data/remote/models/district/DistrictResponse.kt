/*
 * Maps a Gson-decoded district, whose id is required, to the app's District, turning a null name
 * or city into an empty string.
 */
package com.jalvelix.mobile.core.data.remote.models.district

import app.districts.District

import com.google.gson.annotations.SerializedName

data class DistrictResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("city")
    val city: String?
) {
    fun toDistrict(): District {
        return District(
            id,
            name ?: "",
            city ?: ""
        )
    }
}
