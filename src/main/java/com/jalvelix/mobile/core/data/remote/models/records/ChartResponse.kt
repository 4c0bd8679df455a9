/*
 * Wraps a chart reply as a nullable map from each key to its points.
 */
package com.jalvelix.mobile.core.data.remote.models.records

import com.google.gson.annotations.SerializedName

data class ChartResponse(
    @SerializedName("objects") val objects: Map<String, List<ChartPoint>>?
)
