/*
 * Location body: the x and y doubles are sent as gis_point_x and gis_point_y.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login

import com.google.gson.annotations.SerializedName

data class UserLocationRequest(
    @SerializedName("gis_point_x")
    val x: Double,
    @SerializedName("gis_point_y")
    val y: Double
)
