/*
 * Holds a coach record as the server sends it, lets it be passed between Android components
 * through a Parcel, and converts it into the app's Coach model. Gson fills each property from the
 * JSON key named in its SerializedName annotation. toCoach turns nulls into empty strings, zeros
 * or empty lists. writeToParcel and Creator.createFromParcel must handle the same fields in the
 * same order. Every nullable number and every nullable list gets an int flag first (1 for present,
 * 0 for null), and each present list is also followed by its size before its elements.
 */
package com.jalvelix.mobile.core.data.remote.models.coaches

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse

/**
 * Most properties are nullable because the JSON may leave them out. melbevexUsername and
 * priceVisitHome are var and can be reassigned after parsing, while the others are read-only.
 */
data class CoachResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("first_name")
    val firstName: String?,

    @SerializedName("middle_name")
    val middleName: String?,

    @SerializedName("last_name")
    val lastName: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("notify_id")
    val notifyId: Int,

    @SerializedName("avatar")
    val avatar: String?,

    @SerializedName("address")
    val address: String?,

    @SerializedName("addresses")
    val addresses: List<AddressResponse>?,

    @SerializedName("coach_specialization")
    val specialization: List<SpecializationResponse>?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("short_description")
    val shortDescription: String?,

    @SerializedName("category")
    val category: String?,

    @SerializedName("qualification")
    val qualification: String?,

    @SerializedName("job_start_year")
    val jobStartYear: Int?,

    @SerializedName("distance")
    val distance: Long?,

    @SerializedName("role")
    val role: String?,

    @SerializedName("sharing_url")
    val sharingUrl: String?,

    @SerializedName("is_user_person_info")
    val isUserPersonInfo: String,

    @SerializedName("is_user_company_info")
    val isUserCompanyInfo: String?,

    @SerializedName("is_favorite")
    val isFavourite: Boolean,

    @SerializedName("coach_work_places")
    val coachWorkPlaces: List<CoachWorkPlaceResponse>?,

    @SerializedName("coach_educations")
    val coachEducations: List<CoachEducationResponse>?,

    @SerializedName("coach_documents")
    val coachDocuments: List<DoctorDocumentResponse>?,

    @SerializedName("coach_certificates")
    val coachCertificates: List<PlaceCertificate>?,

    @SerializedName("melbevex_username")
    var melbevexUsername: String?,

    @SerializedName("price_visit_home")
    var priceVisitHome: Float?,

    @SerializedName("price_offline_traning")
    val priceOfflineTraning: Float?,

    @SerializedName("price_online_traning")
    val priceOnlineTraning: Float?,

    @SerializedName("trained_age")
    val trainedAge: List<TrainedAgeResponse>?,

    @SerializedName("rating")
    val rating: Float?,

    @SerializedName("amount_review")
    val amountReview: Int?,

    @SerializedName("coach_work_experience")
    val coachWorkExperience: List<DoctorWorkExperience>?,

    @SerializedName("coach_internships")
    val coachInternships: List<DoctorIntership>?
) : Parcelable {

    // Returns 0, the Parcelable value meaning the written data holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Builds the domain Coach, putting "" in place of null strings, 0f or 0 in place of null
    // numbers, and empty lists in place of null lists. addresses, workExperience and internships
    // are passed on as they are, so they can still be null. workPlaces has one entry per work
    // place. coachWorkPlaces keeps only the work places whose fitnessCentre is non-null, so three
    // work places with one null centre give 3 and 2 entries. email, notifyId, specialization,
    // qualification, jobStartYear, distance, role, sharingUrl, trainedAge and melbevexUsername are
    // not carried into Coach.
    fun toCoach() = Coach(
        id = id,
        avatar = avatar.orEmpty(),
        firstName = firstName.orEmpty(),
        middleName = middleName.orEmpty(),
        lastName = lastName.orEmpty(),
        category = category.orEmpty(),
        address = address.orEmpty(),
        addresses = addresses,
        workPlaces = coachWorkPlaces?.map { it.toWorkPlaces() }.orEmpty(),
        documents = coachDocuments.orEmpty(),
        certificates = coachCertificates.orEmpty(),
        educations = coachEducations.orEmpty(),
        priceVisitHome = priceVisitHome ?: 0f,
        priceOfflineTraining = priceOfflineTraning ?: 0f,
        priceOnlineTraining = priceOnlineTraning ?: 0f,
        description = description.orEmpty(),
        shortDescription = shortDescription.orEmpty(),
        rating = rating ?: 0f,
        amountReviews = amountReview ?: 0,
        isFavourite = isFavourite,
        workExperience = coachWorkExperience,
        internships = coachInternships,
        coachWorkPlaces = this.coachWorkPlaces?.mapNotNull { it.fitnessCentre?.toBrimeMex() }.orEmpty()
    )

    // Writes every property in declaration order, and createFromParcel reads them back in that
    // same order. Because a Parcel has no field names, inserting, removing or reordering a write
    // shifts every later read. flags is passed on unchanged to each nested element's
    // writeToParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeInt(notifyId)
        out.writeString(avatar)
        out.writeString(address)
        // List encoding: a null list is written as a single 0. Two addresses are written as 1, 2
        // and then the two address records. An empty list is written as 1, 0, so the reader gets
        // back an empty list rather than null.
        if (addresses != null) {
            out.writeInt(1)
            out.writeInt(addresses.size)
            addresses.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)
        if (specialization != null) {
            out.writeInt(1)
            out.writeInt(specialization.size)
            specialization.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)
        out.writeString(description)
        out.writeString(shortDescription)
        out.writeString(category)
        out.writeString(qualification)
        // A nullable Int takes two slots when present (1, then the value) and one slot when null
        // (0).
        if (jobStartYear != null) {
            out.writeInt(1)
            out.writeInt(jobStartYear)
        } else out.writeInt(0)
        // distance is a Long, so it is written with writeLong, and the reader must use readLong at
        // the same position.
        if (distance != null) {
            out.writeInt(1)
            out.writeLong(distance)
        } else out.writeInt(0)
        out.writeString(role)
        out.writeString(sharingUrl)
        // isUserPersonInfo uses the same writeString call as the nullable strings, but the reader
        // asserts the value is not null.
        out.writeString(isUserPersonInfo)
        out.writeString(isUserCompanyInfo)
        // The Boolean is stored as the int 1 or 0, and the reader turns any non-zero value back
        // into true.
        out.writeInt(if (isFavourite) 1 else 0)
        if (coachWorkPlaces != null) {
            out.writeInt(1)
            out.writeInt(coachWorkPlaces.size)
            coachWorkPlaces.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)
        if (coachEducations != null) {
            out.writeInt(1)
            out.writeInt(coachEducations.size)
            coachEducations.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)
        if (coachDocuments != null) {
            out.writeInt(1)
            out.writeInt(coachDocuments.size)
            coachDocuments.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)
        if (coachCertificates != null) {
            out.writeInt(1)
            out.writeInt(coachCertificates.size)
            coachCertificates.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)
        // From here the order is melbevexUsername, the three prices, trainedAge, rating,
        // amountReview, work experience, then internships, which is the same sequence the reader
        // follows.
        out.writeString(melbevexUsername)
        // priceVisitHome is a var, so Kotlin cannot smart-cast it after the null check, and the
        // value is unwrapped with !!.
        if (priceVisitHome != null) {
            out.writeInt(1)
            out.writeFloat(priceVisitHome!!)
        } else out.writeInt(0)
        if (priceOfflineTraning != null) {
            out.writeInt(1)
            out.writeFloat(priceOfflineTraning!!)
        } else out.writeInt(0)
        if (priceOnlineTraning != null) {
            out.writeInt(1)
            out.writeFloat(priceOnlineTraning!!)
        } else out.writeInt(0)
        // trainedAge uses the same flag, size and elements layout as the other lists, with
        // elements read back through TrainedAgeResponse.CREATOR.
        if (trainedAge != null) {
            out.writeInt(1)
            out.writeInt(trainedAge.size)
            trainedAge.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)

        // rating is stored as a flag followed by a float, matching the readFloat on the reading
        // side.
        if (rating != null) {
            out.writeInt(1)
            out.writeFloat(rating!!)
        } else out.writeInt(0)

        if (amountReview != null) {
            out.writeInt(1)
            out.writeInt(amountReview)
        } else out.writeInt(0)

        if (coachWorkExperience != null) {
            out.writeInt(1)
            out.writeInt(coachWorkExperience.size)
            coachWorkExperience.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)

        // coachInternships is the last value written. A new property added to the Parcel form must
        // be written and read at the same position in both methods.
        if (coachInternships != null) {
            out.writeInt(1)
            out.writeInt(coachInternships.size)
            coachInternships.forEach { t ->
                t.writeToParcel(out, flags)
            }
        } else out.writeInt(0)


    }

    // Android finds the Parcelable factory through a static field named CREATOR. @JvmField exposes
    // this property as a plain static field, not as a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoachResponse> = Creator()
    }

    class Creator : Parcelable.Creator<CoachResponse> {
        /**
         * Kotlin evaluates named arguments in the order they appear at the call site, so the
         * Parcel reads happen top to bottom in the order listed here. That order must match
         * writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel): CoachResponse {
            return CoachResponse(
                id = parcel.readInt(),
                firstName = parcel.readString(),
                middleName = parcel.readString(),
                lastName = parcel.readString(),
                email = parcel.readString(),
                notifyId = parcel.readInt(),
                avatar = parcel.readString(),
                address = parcel.readString(),
                addresses = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    AddressResponse.CREATOR.createFromParcel(parcel)
                } else null,
                specialization = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    SpecializationResponse.CREATOR.createFromParcel(parcel)
                } else null,
                description = parcel.readString(),
                shortDescription = parcel.readString(),
                category = parcel.readString(),
                qualification = parcel.readString(),
                jobStartYear = if (parcel.readInt() != 0) parcel.readInt() else null,
                distance = if (parcel.readInt() != 0) parcel.readLong() else null,
                role = parcel.readString(),
                sharingUrl = parcel.readString(),
                isUserPersonInfo = parcel.readString()!!,
                isUserCompanyInfo = parcel.readString(),
                isFavourite = parcel.readInt() != 0,
                coachWorkPlaces = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    CoachWorkPlaceResponse.CREATOR.createFromParcel(
                        parcel
                    )
                } else null,
                coachEducations = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    CoachEducationResponse.CREATOR.createFromParcel(
                        parcel
                    )
                } else null,
                coachDocuments = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    DoctorDocumentResponse.CREATOR.createFromParcel(parcel)
                } else null,
                coachCertificates = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    // PlaceCertificate's factory comes from kotlinx.parcelize's parcelableCreator,
                    // which returns that class's CREATOR. The writer side calls each certificate's
                    // own writeToParcel, so the two sides stay in step.
                    parcelableCreator<PlaceCertificate>().createFromParcel(
                        parcel
                    )
                } else null,

                melbevexUsername = parcel.readString(),
                priceVisitHome = if (parcel.readInt() != 0) parcel.readFloat() else null,
                priceOfflineTraning = if (parcel.readInt() != 0) parcel.readFloat() else null,
                priceOnlineTraning = if (parcel.readInt() != 0) parcel.readFloat() else null,
                trainedAge = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    TrainedAgeResponse.CREATOR.createFromParcel(parcel)
                } else null,
                rating = if (parcel.readInt() != 0) parcel.readFloat() else null,
                amountReview = if (parcel.readInt() != 0) parcel.readInt() else null,
                coachWorkExperience = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    DoctorWorkExperience.CREATOR.createFromParcel(parcel)
                } else null,
                coachInternships = if (parcel.readInt() != 0) MutableList(parcel.readInt()) {
                    DoctorIntership.CREATOR.createFromParcel(parcel)
                } else null
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill when
         * it unmarshals arrays of this type.
         */
        override fun newArray(size: Int): Array<CoachResponse?> {
            return arrayOfNulls(size)
        }
    }

}
