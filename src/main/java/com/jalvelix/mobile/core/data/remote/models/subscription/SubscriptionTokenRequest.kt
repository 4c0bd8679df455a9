package com.jalvelix.mobile.core.data.remote.models.subscription

import n6.c_2

/**
 * All three fields are non-null; the caller must supply each one.
 */
data class SubscriptionTokenRequest(
    @c_2("subscription")
    val subscription: String,
    @c_2("token")
    val token: String,
    @c_2("device_type")
    val deviceType: String
)
