/*
 * Gson-mapped reply for a subscription token, holding its id, the User, the token, the full
 * Subscription plan, and start and end times as unparsed strings.
 */
package com.jalvelix.mobile.core.data.remote.models.subscription

import com.jalvelix.mobile.core.data.remote.models.auth.login.User

import com.google.gson.annotations.SerializedName

data class SubscriptionTokenResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("user")
    val user: User,
    @SerializedName("token")
    val token: String,
    @SerializedName("subscription")
    val subscription: Subscription,
    @SerializedName("started_at")
    val startedAt: String,
    @SerializedName("ended_at")
    val endedAt: String
)
