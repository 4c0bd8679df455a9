/*
 * Gson-mapped certificate of a place that can be handed between Android components as a
 * Parcelable. It converts into a Certificate and into a DoctorDocumentResponse that carries
 * doctor-specific placeholder values.
 */
package com.jalvelix.mobile.core.data.remote.models.clinics

import android.os.Parcelable
import certificate.Certificate
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceCertificate(
    @SerializedName("id")
    val id: Int,
    @SerializedName("file")
    val file: String?,
    @SerializedName("file_url")
    val file_url: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("place")
    val place: Int
) : Parcelable {
    /**
     * The name uses file and falls back to file_url. When both are null the name is null. The id
     * is passed through unchanged.
     */
    fun toCertificate(): Certificate {
        return Certificate(
            id = id,
            certificateName = file ?: file_url
        )
    }

    /**
     * Fills the fixed fields with placeholders: docType "license", doctorId -1, empty filename and
     * modifiedAt, size 0; fileUrl is empty when file is null.
     */
    fun toDoctorDocumentResponse(): DoctorDocumentResponse {
        return DoctorDocumentResponse(
            id = id,
            docType = "license",
            fileUrl = file ?: "",
            doctorId = -1,
            filename = "",
            size = 0,
            modifiedAt = ""
        )
    }

}
