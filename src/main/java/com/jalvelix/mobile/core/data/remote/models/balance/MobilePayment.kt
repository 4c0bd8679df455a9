/*
 * Payment record nested in a Transaction, carrying its numeric id and device type string.
 */
package com.jalvelix.mobile.core.data.remote.models.balance

import com.google.gson.annotations.SerializedName

data class MobilePayment(
    @SerializedName("id")
    val id: Int,
    @SerializedName("device_type")
    val deviceType: String
)
