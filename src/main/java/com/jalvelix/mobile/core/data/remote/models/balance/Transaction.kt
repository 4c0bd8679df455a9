/*
 * One balance entry read by Gson from JSON, where yandexPayment and mobilePayment are nullable so
 * either link can be absent, total arrives as a Float, and createdAt stays an unparsed string.
 */
package com.jalvelix.mobile.core.data.remote.models.balance

import com.google.gson.annotations.SerializedName

data class Transaction(
    @SerializedName("id")
    val id: Int,
    @SerializedName("yandex_payment")
    val yandexPayment: YandexPayment?,
    @SerializedName("mobile_payment")
    val mobilePayment: MobilePayment?,
    @SerializedName("total")
    val total: Float,
    @SerializedName("show_in_history")
    val showInHistory: Boolean,
    @SerializedName("is_income")
    val isIncome: Boolean,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("user")
    val user: Int
)
