package com.jalvelix.mobile.core.data.remote.models.doctors

import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.auth.login.User

/**
 * One page of a clinic's doctors. results may be null as well as empty.
 */
data class DoctorsResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<User>?
)
