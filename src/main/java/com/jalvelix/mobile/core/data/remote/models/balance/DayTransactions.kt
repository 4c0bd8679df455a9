package com.jalvelix.mobile.core.data.remote.models.balance

import n6.c_2

/**
 * One day's group of transactions; historyDate is kept as unparsed text.
 */
data class DayTransactions(
    @c_2("history_date")
    val historyDate: String,
    @c_2("transactions")
    val transactions: List<Transaction>
)
