/*
 * Request body sending one integer user id under JSON key user_id.
 */
package com.jalvelix.mobile.core.data.remote.models.bind

import com.google.gson.annotations.SerializedName

data class BindRequest(
    @SerializedName("user_id")
    val userId: Int,
)
