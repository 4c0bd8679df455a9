/*
 * Gson reads one chart point from x, y and three date keys; only the date fields may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

data class ChartPoint(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("date") val date: String?,
    @SerializedName("avg_date") val avgDate: String?,
    @SerializedName("dates") val dates: List<String>?
)
