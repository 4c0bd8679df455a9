/*
 * Gson request body for a doctor qualification; qualification is required, while category may be
 * null.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import com.google.gson.annotations.SerializedName

data class DoctorQualificationRequest(

    @SerializedName("qualification")
    val qualification: String,
    @SerializedName("category")
    val category: String?

)
