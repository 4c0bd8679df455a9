/*
 * One date's group of transactions, where historyDate stays the raw JSON string and is not parsed
 * here.
 */
package com.jalvelix.mobile.core.data.remote.models.balance

import com.google.gson.annotations.SerializedName

data class DayTransactions(
    @SerializedName("history_date")
    val historyDate: String,
    @SerializedName("transactions")
    val transactions: List<Transaction>
)
