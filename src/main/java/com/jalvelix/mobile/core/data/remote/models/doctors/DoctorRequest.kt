/*
 * Gson request body carrying a doctor's profile fields; every field is non-null, and price and
 * priceOffline are Int values sent under the keys price and price_offline.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import com.google.gson.annotations.SerializedName

data class DoctorRequest(

    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("middle_name")
    val middleName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("price_offline")
    val priceOffline: Int

)
