/*
 * Maps a laboratory JSON payload through Gson field names, converts it into a Laboratory domain
 * object, and moves it across Android Parcels by hand. toLaboratory turns null strings and lists
 * into empty values, builds the image address and rebuilds a full week of working times through
 * calculateWorkingTimes. writeToParcel and Creator.createFromParcel must handle the same fields in
 * the same order. Each nullable list or Int is preceded by a 0/1 presence flag, and each list
 * carries its element count before its elements.
 */
package com.jalvelix.mobile.core.data.remote.models.laboratories

import kotlinx.parcelize.parcelableCreator
import app.config.Hosts
import android.os.Parcel
import android.os.Parcelable
import app.clinic.WorkingTime
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceEmail
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacePhone
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceSite
import com.jalvelix.mobile.core.data.remote.models.clinics.WorkingTimeResponse
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse
import com.jalvelix.mobile.core.data.remote.models.exercises.TagResponse

data class LaboratoryResponse(
    @SerializedName("id")                   val id: Int,
    @SerializedName("city")                 val city: String?,
    @SerializedName("sharing_url")          val sharingUrl: String?,
    @SerializedName("text")                 val text: String?,
    @SerializedName("certificates")         val certificates: List<PlaceCertificate>?,
    @SerializedName("tags")                 val tags: List<TagResponse>?,
    @SerializedName("profile")              val profile: Int?,
    @SerializedName("position")             val position: Int?,
    @SerializedName("meta_title")           val metaTitle: String?,
    @SerializedName("meta_description")     val metaDescription: String?,
    @SerializedName("name")                 val name: String?,
    @SerializedName("address")              val address: String?,
    @SerializedName("addresses")            val addresses: List<AddressResponse>,
    @SerializedName("working_times")        val workingTimes: List<WorkingTimeResponse>?,
    @SerializedName("url")                  val url: String?,
    @SerializedName("image")                val image: String?,
    @SerializedName("images")               val images: List<String>?,
    @SerializedName("email")                val email: String?,
    @SerializedName("is_favorite")          var isFavourite: Boolean,
    @SerializedName("phone")                val phone: String?,
    @SerializedName("place_phones")         val phones: List<PlacePhone>,
    @SerializedName("place_emails")         val emails: List<PlaceEmail>,
    @SerializedName("place_sites")          val sites: List<PlaceSite>,
    @SerializedName("latitude")             val latitude: String?,
    @SerializedName("longitude")            val longitude: String?,
    @SerializedName("place_type")           val placeType: String,
    @SerializedName("laboratory_rating")    val rating: Float,
    @SerializedName("amount_reviews")       val amountReviews: Int,
    @SerializedName("consultants")          val consultants: List<User>?
): Parcelable {

    companion object {
        /**
         * These day ids are compared against each entry's day; a server day outside 0..6 is kept
         * as it is and does not remove any id from this set.
         */
        private val WEEK_IDS: Set<Int> = setOf(0, 1, 2, 3, 4, 5, 6)

        @JvmField
        val CREATOR: Parcelable.Creator<LaboratoryResponse> = Creator()
    }

    // Days of the week without a working time entry get an empty one
    private fun calculateWorkingTimes(): List<WorkingTime> {
        // Duplicates collapse only in this set, not in the returned list. For example, server days
        // [0, 2, 2] give the set {0, 2}, and both day-2 entries still appear in the output.
        val daysIds: Set<Int> = workingTimes.orEmpty().map { it.day }.toSet()
        // The set difference picks the missing days. With days {0, 2}, it yields days 1, 3, 4, 5
        // and 6, each with null times.
        val nullShifts: List<WorkingTime> = (WEEK_IDS - daysIds).map { day ->
            WorkingTime(day, null, null)
        }
        // sortedBy is stable, so entries sharing a day keep their server order. For example,
        // entries for days 3 and 0 produce seven items ordered 0 through 6.
        return workingTimes.orEmpty().map { it.toWorkingTime() }
            .plus(nullShifts).sortedBy { it.day }
    }

    // The result is built again on every call, including the working-time list. text and
    // consultants pass through unchanged, so they may still be null.
    fun toLaboratory(): Laboratory {
        return Laboratory(
            id = id,
            image = if (!image.isNullOrEmpty()) Hosts.url("https://media.example/media/") + image  else "",
            name = name ?: "",
            address = address ?: "",
            addresses = addresses,
            images = images.orEmpty(),
            certificates = certificates.orEmpty(),
            phones = phones,
            emails = emails,
            sites = sites,
            text = text,
            metaDescription = metaDescription ?: "",
            rating = rating,
            city = city ?: "",
            workingTimes = calculateWorkingTimes(),
            isFavourite = isFavourite,
            amountReviews = amountReviews,
            consultants = consultants
        )
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // The write order here is the wire format. Adding, removing or reordering a field also
    // requires the same change in Creator.createFromParcel, or every later read is misaligned.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(city)
        out.writeString(sharingUrl)
        out.writeString(text)
        // A null list is written as the single int 0. A present list is written as 1, then its
        // size, then each element; an empty list therefore becomes 1, 0.
        if (certificates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(certificates.size)
            certificates.forEach { it.writeToParcel(out, flags) }
        }
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tags.size)
            tags.forEach { it.writeToParcel(out, flags) }
        }
        // Nullable Ints use the same flag, and the value follows only when the flag is 1.
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(profile)
        }
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(position)
        }
        out.writeString(metaTitle)
        out.writeString(metaDescription)
        out.writeString(name)
        out.writeString(address)
        // addresses is non-null, so only the count is written, with no presence flag; the reader
        // mirrors this.
        out.writeInt(addresses.size)
        addresses.forEach { it.writeToParcel(out, flags) }
        if (workingTimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(workingTimes.size)
            workingTimes.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(url)
        out.writeString(image)
        // writeStringList encodes null by itself, and createStringArrayList on the read side gives
        // it back.
        out.writeStringList(images)
        out.writeString(email)
        // The Boolean is stored as an int; the reader treats any nonzero value as true.
        out.writeInt(if (isFavourite) 1 else 0)
        out.writeString(phone)
        out.writeInt(phones.size)
        phones.forEach { it.writeToParcel(out, flags) }
        out.writeInt(emails.size)
        emails.forEach { it.writeToParcel(out, flags) }
        out.writeInt(sites.size)
        sites.forEach { it.writeToParcel(out, flags) }
        out.writeString(latitude)
        out.writeString(longitude)
        out.writeString(placeType)
        out.writeFloat(rating)
        out.writeInt(amountReviews)
        // consultants is the last field, so its flag and elements end the parcel for this object.
        if (consultants == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(consultants.size)
            consultants.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<LaboratoryResponse> {
        /**
         * Kotlin evaluates these named arguments in the order written, and that order is what
         * keeps each read aligned with the matching write.
         */
        override fun createFromParcel(parcel: Parcel): LaboratoryResponse = LaboratoryResponse(
            id = parcel.readInt(),
            city = parcel.readString(),
            sharingUrl = parcel.readString(),
            text = parcel.readString(),
            certificates = if (parcel.readInt() == 0) {
                null
            } else {
                // parcelableCreator resolves the creator from the reified type, while some lists
                // use an explicit CREATOR field. Either way, the element count read just before
                // bounds how many elements are read.
                List(parcel.readInt()) { parcelableCreator<PlaceCertificate>().createFromParcel(parcel) }
            },
            tags = if (parcel.readInt() == 0) {
                null
            } else {
                List(parcel.readInt()) { TagResponse.CREATOR.createFromParcel(parcel) }
            },
            profile = if (parcel.readInt() == 0) null else parcel.readInt(),
            position = if (parcel.readInt() == 0) null else parcel.readInt(),
            metaTitle = parcel.readString(),
            metaDescription = parcel.readString(),
            name = parcel.readString(),
            address = parcel.readString(),
            addresses = List(parcel.readInt()) { AddressResponse.CREATOR.createFromParcel(parcel) },
            workingTimes = if (parcel.readInt() == 0) {
                null
            } else {
                List(parcel.readInt()) { parcelableCreator<WorkingTimeResponse>().createFromParcel(parcel) }
            },
            url = parcel.readString(),
            image = parcel.readString(),
            images = parcel.createStringArrayList(),
            email = parcel.readString(),
            isFavourite = parcel.readInt() != 0,
            phone = parcel.readString(),
            phones = List(parcel.readInt()) { parcelableCreator<PlacePhone>().createFromParcel(parcel) },
            emails = List(parcel.readInt()) { parcelableCreator<PlaceEmail>().createFromParcel(parcel) },
            sites = List(parcel.readInt()) { parcelableCreator<PlaceSite>().createFromParcel(parcel) },
            latitude = parcel.readString(),
            longitude = parcel.readString(),
            placeType = parcel.readString()!!,
            rating = parcel.readFloat(),
            amountReviews = parcel.readInt(),
            consultants = if (parcel.readInt() == 0) {
                null
            } else {
                List(parcel.readInt()) { User.CREATOR.createFromParcel(parcel) }
            }
        )

        /**
         * The array starts filled with nulls, as Parcelable.Creator requires for typed arrays.
         */
        override fun newArray(size: Int): Array<LaboratoryResponse?> = arrayOfNulls(size)
    }
}
