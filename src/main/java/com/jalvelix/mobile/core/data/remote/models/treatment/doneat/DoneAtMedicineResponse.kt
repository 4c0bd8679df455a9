/*
 * Gson response with a record id, a nullable done_at string, and the tablet_count value kept as a
 * String in tableCount.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import com.google.gson.annotations.SerializedName

data class DoneAtMedicineResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("done_at")
    val doneAt: String?,
    @SerializedName("tablet_count")
    val tableCount: String
)
