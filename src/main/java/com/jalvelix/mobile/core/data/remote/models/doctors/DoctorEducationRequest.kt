/*
 * Gson request body for a doctor's education entry, with snake_case keys; a null yearOfEnd is left
 * out of the JSON by a default Gson.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import com.google.gson.annotations.SerializedName

data class DoctorEducationRequest(

    @SerializedName("university")
    val university: String,
    @SerializedName("faculty")
    val faculty: String,
    @SerializedName("specialty")
    val specialty: String,
    @SerializedName("year_of_end")
    val yearOfEnd: Int?

)
