/*
 * Payout body whose amount goes out as a string under the key summa.
 */
package com.jalvelix.mobile.core.data.remote.models.balance

import com.google.gson.annotations.SerializedName

data class PayoutRequest(
    @SerializedName("summa")
    val sum: String,
)
