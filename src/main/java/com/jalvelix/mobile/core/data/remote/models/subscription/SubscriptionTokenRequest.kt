/*
 * Request body that pairs a token with a subscription and a device type, serialized by Gson under
 * these keys.
 */
package com.jalvelix.mobile.core.data.remote.models.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionTokenRequest(
    @SerializedName("subscription")
    val subscription: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("device_type")
    val deviceType: String
)
