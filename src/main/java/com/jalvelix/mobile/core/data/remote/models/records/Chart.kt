/*
 * Bundles one chart's metadata and points; every field has a default, so Chart() is empty.
 */
package com.jalvelix.mobile.core.data.remote.models.records

data class Chart(
    val name: String = "",
    val type: Int = 0,
    val pos: Int = 0,
    val range: ChartRange = ChartRange.ONE_WEEK,
    val points: List<ChartPoint> = emptyList()
)
