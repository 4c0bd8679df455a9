/*
 * Gson maps one page of a doctor-documents list reply: the total count, nullable next and previous
 * strings, and a nullable results list.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import com.google.gson.annotations.SerializedName

data class DoctorDocumentsResponse(

    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<DoctorDocumentResponse>?
)
