package com.jalvelix.mobile.core.data.remote.models.history

import com.google.gson.annotations.SerializedName

/**
 * Holds a Gson-parsed history reply: a count plus entries of any type T.
 */
data class HistoryResponse<T>(
    @SerializedName("count")
    val count: Int,
    @SerializedName("history")
    val history: List<T>,
)
