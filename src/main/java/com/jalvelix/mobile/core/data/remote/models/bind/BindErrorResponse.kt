/*
 * Gson-mapped error body holding an optional list of string maps.
 */
package com.jalvelix.mobile.core.data.remote.models.bind

import com.google.gson.annotations.SerializedName

data class BindErrorResponse(
    @SerializedName("errors")
    val errors: List<Map<String, String>>?,
)
