package com.jalvelix.mobile.core.data.remote.models.balance

import n6.c_2

/**
 * The payout amount is sent as a String rather than a number.
 */
data class PayoutRequest(
    @c_2("summa")
    val sum: String,
)
