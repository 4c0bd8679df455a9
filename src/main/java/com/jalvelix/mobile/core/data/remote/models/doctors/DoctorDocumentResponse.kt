/*
 * Holds a Gson-parsed doctor document record, converts it to a Certificate, and makes it
 * Parcelable. Each nullable Int is written as a presence flag followed by its value, and
 * createFromParcel reads it back in the same order.
 */
package com.jalvelix.mobile.core.data.remote.models.doctors

import certificate.Certificate
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DoctorDocumentResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("doc_type")
    val docType: String?,
    @SerializedName("file_url")
    val fileUrl: String?,
    @SerializedName("doctor_id")
    val doctorId: Int?,
    @SerializedName("filename")
    val filename: String?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("modified_at")
    val modifiedAt: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DoctorDocumentResponse> {
        /**
         * Named arguments are evaluated in source order, so reads follow the write order. For
         * doctorId, the first readInt is the flag, and a second readInt happens only when the flag
         * is nonzero. For example, 7 is written as 1,7 and read back as 7, while null is written
         * as 0 and read back as null.
         */
        override fun createFromParcel(parcel: Parcel) = DoctorDocumentResponse(
            id = parcel.readInt(),
            docType = parcel.readString(),
            fileUrl = parcel.readString(),
            doctorId = if (parcel.readInt() == 0) null else parcel.readInt(),
            filename = parcel.readString(),
            size = if (parcel.readInt() == 0) null else parcel.readInt(),
            modifiedAt = parcel.readString(),
        )

        override fun newArray(size: Int): Array<DoctorDocumentResponse?> = arrayOfNulls(size)
    }

    /**
     * Keeps only id and fileUrl, and fileUrl may be null.
     */
    fun toCertificate() = Certificate(id, fileUrl)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(docType)
        out.writeString(fileUrl)
        // Int has no null encoding, so flag 1 precedes a present value. Because also returns its
        // non-null receiver, the elvis branch writes a lone 0 only when doctorId is null.
        doctorId?.also {
            out.writeInt(1)
            out.writeInt(doctorId)
        } ?: out.writeInt(0)
        out.writeString(filename)
        size?.also {
            out.writeInt(1)
            out.writeInt(size)
        } ?: out.writeInt(0)
        out.writeString(modifiedAt)
    }

    override fun describeContents() = 0

}
