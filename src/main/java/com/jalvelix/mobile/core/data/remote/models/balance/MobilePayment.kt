package com.jalvelix.mobile.core.data.remote.models.balance

import n6.c_2

/**
 * Payment record attached to a transaction; deviceType is free text, not an enum.
 */
data class MobilePayment(
    @c_2("id")
    val id: Int,
    @c_2("device_type")
    val deviceType: String
)
