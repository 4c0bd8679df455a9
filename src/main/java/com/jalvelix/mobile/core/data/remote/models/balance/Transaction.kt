package com.jalvelix.mobile.core.data.remote.models.balance

import n6.c_2

/**
 * Either payment link may be null. Total is a Float, so it keeps only about seven significant
 * digits.
 */
data class Transaction(
    @c_2("id")
    val id: Int,
    @c_2("yandex_payment")
    val yandexPayment: YandexPayment?,
    @c_2("mobile_payment")
    val mobilePayment: MobilePayment?,
    @c_2("total")
    val total: Float,
    @c_2("show_in_history")
    val showInHistory: Boolean,
    @c_2("is_income")
    val isIncome: Boolean,
    @c_2("created_at")
    val createdAt: String,
    @c_2("user")
    val user: Int
)
