/*
 * Gson request body for a doctor's workplace, sending name, address and post as non-null strings.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import com.google.gson.annotations.SerializedName

data class DoctorWorkPlaceRequest(

    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("post")
    val post: String

)
