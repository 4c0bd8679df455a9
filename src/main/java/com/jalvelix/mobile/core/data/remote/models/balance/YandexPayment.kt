/*
 * Nested payment link that keeps the numeric id apart from the string paymentId.
 */
package com.jalvelix.mobile.core.data.remote.models.balance

import com.google.gson.annotations.SerializedName

data class YandexPayment(
    @SerializedName("id")
    val id: Int,
    @SerializedName("payment_id")
    val paymentId: String
)
