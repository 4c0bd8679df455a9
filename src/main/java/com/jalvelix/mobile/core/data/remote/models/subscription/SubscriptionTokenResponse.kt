package com.jalvelix.mobile.core.data.remote.models.subscription

import com.jalvelix.mobile.core.data.remote.models.auth.login.User

import n6.c_2

/**
 * User and Subscription are nested whole; startedAt and endedAt stay raw, unparsed strings.
 */
data class SubscriptionTokenResponse(
    @c_2("id")
    val id: Int,
    @c_2("user")
    val user: User,
    @c_2("token")
    val token: String,
    @c_2("subscription")
    val subscription: Subscription,
    @c_2("started_at")
    val startedAt: String,
    @c_2("ended_at")
    val endedAt: String
)
