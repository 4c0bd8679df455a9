/*
 * Gson model for a create-user reply, carrying a result code and the new user id.
 */
package com.jalvelix.mobile.core.data.remote.models.melbevex

import com.google.gson.annotations.SerializedName

data class MelbevexCreateUserResponse(
    @SerializedName("result")
    val result: Int,
    @SerializedName("user_id")
    val userId: Int
)
