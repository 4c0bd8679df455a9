/*
 * Holds a coach profile that is both an Android Parcelable and a SearchResultItem. writeToParcel
 * writes every constructor field in declaration order, and the CREATOR companion rebuilds the
 * object by reading those fields in that same order, so the two sides must always change together.
 * Non-null lists are written as a count followed by their elements, while nullable lists get a
 * leading 0 or 1 presence flag first. The image and services values are derived from constructor
 * fields and are never parcelled.
 */
package com.jalvelix.mobile.core.data.remote.models.coaches

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes

import app.clinic.BrimeMex

import services.CoachService

import app.review.SearchResultItem

import app.util2.StringDateKt.prefixMediaUrl

/**
 * As a data class, equals, hashCode and copy cover only these constructor parameters, so the
 * derived image and services play no part in equality, while the var fields do.
 */
data class Coach(
    override val id: Int,
    val avatar: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val category: String,
    val address: String,
    val addresses: List<AddressResponse>?,
    val workPlaces: List<WorkPlace>,
    val documents: List<DoctorDocumentResponse>,
    val certificates: List<PlaceCertificate>,
    val educations: List<CoachEducationResponse>,
    var priceVisitHome: Float,
    val priceOfflineTraining: Float,
    val priceOnlineTraining: Float,
    val description: String,
    val shortDescription: String,
    val rating: Float,
    override val amountReviews: Int,
    var isFavourite: Boolean,
    var workExperience: List<DoctorWorkExperience>?,
    var internships: List<DoctorIntership>?,
    val coachWorkPlaces: List<BrimeMex>
): Parcelable, SearchResultItem {
    // Surname followed by first name
    override fun fi(): String = "$lastName $firstName"

    /**
     * Computed once when the object is built. Because it is not parcelled, a Coach read from a
     * Parcel recomputes it from the restored avatar.
     */
    override val image = prefixMediaUrl(avatar)

    override val typeStaff: SearchResultTypes
        get() = SearchResultTypes.COACH

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Rebuilt on every access, so it reflects the current priceVisitHome, which is a var.
     */
    val services: Map<CoachService, Float>
        get() = mapOf(
            CoachService.OFFLINE_TRAINING to priceOfflineTraining,
            CoachService.ONLINE_TRAINING to priceOnlineTraining,
            CoachService.HOME_VISIT to priceVisitHome
        )

    /**
     * Any field inserted, removed or swapped here but not in createFromParcel makes every later
     * read consume the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(avatar)
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(category)
        parcel.writeString(address)
        // Nullable lists are preceded by a presence flag
        if (addresses == null) parcel.writeInt(0)
        else {
            // For example, two addresses write 1, then 2, then both address records, while null
            // writes only the 0.
            parcel.writeInt(1)
            parcel.writeInt(addresses.size)
            for (address in addresses) {
                address.writeToParcel(parcel, flags)
            }
        }
        // Non-null lists carry no presence flag, so an empty list writes just a 0 count and reads
        // back as an empty list, not null.
        parcel.writeInt(workPlaces.size)
        for (workPlace in workPlaces) {
            workPlace.writeToParcel(parcel, flags)
        }
        parcel.writeInt(documents.size)
        for (document in documents) {
            document.writeToParcel(parcel, flags)
        }
        parcel.writeInt(certificates.size)
        for (certificate in certificates) {
            certificate.writeToParcel(parcel, flags)
        }
        parcel.writeInt(educations.size)
        for (education in educations) {
            education.writeToParcel(parcel, flags)
        }
        parcel.writeFloat(priceVisitHome)
        parcel.writeFloat(priceOfflineTraining)
        parcel.writeFloat(priceOnlineTraining)
        parcel.writeString(description)
        parcel.writeString(shortDescription)
        parcel.writeFloat(rating)
        parcel.writeInt(amountReviews)
        // The reader treats any non-zero value as true.
        parcel.writeInt(if (isFavourite) 1 else 0)
        if (workExperience == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The !! is needed because workExperience is a var, and Kotlin will not smart-cast a
            // mutable property after a null check.
            parcel.writeInt(workExperience!!.size)
            for (experience in workExperience!!) {
                experience.writeToParcel(parcel, flags)
            }
        }
        if (internships == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(internships!!.size)
            for (internship in internships!!) {
                internship.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(coachWorkPlaces.size)
        for (coachWorkPlace in coachWorkPlaces) {
            coachWorkPlace.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Coach> {
        /**
         * Kotlin evaluates arguments left to right, and each one reads from the parcel, so their
         * order must mirror writeToParcel. The readString()!! calls hold for parcels from
         * writeToParcel, which writes only non-null strings there; a null string in that position
         * would throw.
         */
        override fun createFromParcel(parcel: Parcel): Coach {
            return Coach(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<AddressResponse>(size).apply {
                        // The presence flag was already consumed by the if condition, so the
                        // readInt in let is the count that follows it.
                        repeat(size) { add(AddressResponse.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<WorkPlace>(size).apply {
                        repeat(size) { add(WorkPlace.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<DoctorDocumentResponse>(size).apply {
                        repeat(size) { add(DoctorDocumentResponse.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<PlaceCertificate>(size).apply {
                        // Gets the creator through parcelize's parcelableCreator instead of naming
                        // a CREATOR field; it must read exactly what certificate.writeToParcel
                        // wrote.
                        repeat(size) { add(parcelableCreator<PlaceCertificate>().createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<CoachEducationResponse>(size).apply {
                        repeat(size) { add(CoachEducationResponse.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<DoctorWorkExperience>(size).apply {
                        repeat(size) { add(DoctorWorkExperience.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<DoctorIntership>(size).apply {
                        repeat(size) { add(DoctorIntership.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<BrimeMex>(size).apply {
                        repeat(size) { add(BrimeMex.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        /**
         * Supplies the typed array Android needs when unparcelling arrays of Coach, with every
         * slot starting as null.
         */
        override fun newArray(size: Int): Array<Coach?> {
            return arrayOfNulls(size)
        }
    }
}
