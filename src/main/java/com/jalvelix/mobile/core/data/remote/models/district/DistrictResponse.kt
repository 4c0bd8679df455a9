package com.jalvelix.mobile.core.data.remote.models.district

import app.districts.District

import n6.c_2

data class DistrictResponse(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String?,
    @c_2("city")
    val city: String?
) {
    /**
     * A missing name or city becomes an empty string, and id passes through unchanged.
     */
    fun toDistrict(): District {
        return District(
            id,
            name ?: "",
            city ?: ""
        )
    }
}
