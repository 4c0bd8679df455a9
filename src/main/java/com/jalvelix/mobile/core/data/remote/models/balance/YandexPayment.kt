package com.jalvelix.mobile.core.data.remote.models.balance

import n6.c_2

/**
 * Holds two identifiers: a numeric id and a separate text paymentId.
 */
data class YandexPayment(
    @c_2("id")
    val id: Int,
    @c_2("payment_id")
    val paymentId: String
)
