/*
 * Gson model of a push registration returned by the server. All fields except id and active are
 * nullable, so keys missing from the JSON become null there.
 */
package com.jalvelix.mobile.core.data.remote.models.push

import com.google.gson.annotations.SerializedName

data class PushResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("registration_id")
    val registrationId: String?,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("date_created")
    val dateCreated: String?,
    @SerializedName("application_id")
    val applicationId: String?
)
