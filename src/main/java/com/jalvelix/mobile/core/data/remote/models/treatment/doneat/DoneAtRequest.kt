/*
 * Gson request body holding only a nullable done_at string.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.doneat

import com.google.gson.annotations.SerializedName

data class DoneAtRequest(
    @SerializedName("done_at")
    val doneAt: String?
)
