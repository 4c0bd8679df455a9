/*
 * Gson request body pairing a registration id with a type string.
 */
package com.jalvelix.mobile.core.data.remote.models.push

import com.google.gson.annotations.SerializedName

data class PushRequest(
    @SerializedName("registration_id")
    val registrationId: String,
    @SerializedName("type")
    val type: String
)
