/*
 * Holds one clinic or place record, with fields filled by Gson from the JSON keys named in
 * @SerializedName. It can be passed between Android components as a Parcelable and converted to
 * the BrimeMex model. writeToParcel and CREATOR.createFromParcel work as a pair and must handle
 * the fields in exactly the same order. Each nullable value is preceded by an int flag: 0 means
 * absent and 1 means present. Each list is preceded by its size. toBrimeMex fills nulls with
 * defaults and builds a seven-day working-time list through calculateWorkingTimes, which uses
 * WEEK_IDS from the companion object.
 */
package com.jalvelix.mobile.core.data.remote.models.clinics

import kotlinx.parcelize.parcelableCreator
import app.config.Hosts
import android.os.Parcel
import android.os.Parcelable
import app.clinic.BrimeMex
import app.clinic.WorkingTime
import certificate.Certificate
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse
import com.jalvelix.mobile.core.data.remote.models.exercises.TagResponse

/**
 * The constructor parameter order is also the order in which createFromParcel passes its reads.
 * Only isFavourite is a var, so it is the one field that can change after construction. id, name,
 * addresses, text and placeType are non-null in Kotlin, and the parcel code writes and reads them
 * without a presence flag.
 */
data class PlaceResponse(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("address")
    val address: String?,

    @SerializedName("addresses")
    val addresses: List<AddressResponse>,

    @SerializedName("working_times")
    val workingTimes: List<WorkingTimeResponse>?,

    @SerializedName("text")
    val text: String,

    @SerializedName("meta_description")
    val metaDescription: String?,

    @SerializedName("certificates")
    val certificates: List<PlaceCertificate>?,

    @SerializedName("place_type")
    val placeType: String,

    @SerializedName("image")
    val image: String?,

    @SerializedName("images")
    val images: List<String>?,

    @SerializedName("sharing_url")
    val sharingUrl: String?,

    @SerializedName("service_agreement")
    val serviceAgreement: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("clinic_rating")
    val rating: Double?,

    @SerializedName("amount_reviews")
    val amountReviews: Int?,

    @SerializedName("profile")
    val profile: PlaceProfileResponse?,

    @SerializedName("tags")
    val tags: List<TagResponse>?,

    @SerializedName("place_phones")
    val phones: List<PlacePhone>?,

    @SerializedName("place_emails")
    val emails: List<PlaceEmail>?,

    @SerializedName("place_sites")
    val sites: List<PlaceSite>?,

    @SerializedName("consultants")
    val consultants: List<User>?,

    @SerializedName("is_favorite")
    var isFavourite: Boolean?,

    ) : Parcelable {

    // Holds the fixed set of day ids and the CREATOR that rebuilds instances from a Parcel.
    companion object {

        /**
         * Contains seven day ids, 0 through 6. calculateWorkingTimes adds an empty WorkingTime for
         * each id here that workingTimes lacks. Days in the data outside this set are not removed;
         * they are kept and sorted in with the rest.
         */
        private val WEEK_IDS = setOf(0, 1, 2, 3, 4, 5, 6)

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaceResponse> {
            // Each constructor argument consumes the next values from the parcel, and Kotlin
            // evaluates arguments left to right. Because of this, reads must follow writeToParcel
            // step for step. If one field is moved on either side, every read after it is
            // misaligned.
            override fun createFromParcel(source: Parcel): PlaceResponse {
                return PlaceResponse(
                    source.readInt(), // id
                    source.readString()!!, // name
                    source.readString(), // address
                    source.readInt().let { size: Int ->
                        mutableListOf<AddressResponse>().apply {
                            // addresses has no presence flag, because writeToParcel writes only
                            // the size and then the elements. For example, a size of 2 leads to
                            // exactly two AddressResponse reads. A size of 0 gives an empty list.
                            for (i in 0 until size) {
                                add(AddressResponse.CREATOR.createFromParcel(source))
                            }
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            // A flag of 0 means workingTimes was null when written, so no size or
                            // elements follow and the next read belongs to text.
                            null
                        } else {
                            // After flag 1 come the size and then that many elements. An empty
                            // list is written as flag 1 with size 0, so it comes back as an empty
                            // list rather than null.
                            source.readInt().let { size: Int ->
                                mutableListOf<WorkingTimeResponse>().apply {
                                    for (i in 0 until size) {
                                        // parcelableCreator, from kotlinx.parcelize, looks up the
                                        // Parcelable.Creator of the reified type. This is how the
                                        // WorkingTimeResponse elements are rebuilt in the order
                                        // they were written.
                                        add(parcelableCreator<WorkingTimeResponse>().createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readString()!!, // text
                    source.readString(), // metaDescription
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readInt().let { size: Int ->
                                mutableListOf<PlaceCertificate>().apply {
                                    for (i in 0 until size) {
                                        // Certificates use the same flag, size and elements layout
                                        // as workingTimes, and the elements are read through the
                                        // PlaceCertificate creator.
                                        add(parcelableCreator<PlaceCertificate>().createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readString()!!, // placeType
                    source.readString(), // image
                    source.createStringArrayList(), // images
                    source.readString(), // sharingUrl
                    source.readString(), // serviceAgreement
                    source.readString(), // city
                    source.readString(), // phone
                    source.readString(), // url
                    source.readString(), // email
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            // Latitude is read only when its flag is nonzero. The flag therefore
                            // keeps null distinct from 0.0, which a bare double could not do.
                            source.readDouble()
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readDouble()
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            // rating is carried as Double here. It only becomes Float in
                            // toBrimeMex.
                            source.readDouble()
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            // The review count uses its own flag for the same reason. A stored 0
                            // and a missing value come back as 0 and null respectively.
                            source.readInt()
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            // profile is a single object, not a list, so no size sits between the
                            // flag and the profile's own data.
                            parcelableCreator<PlaceProfileResponse>().createFromParcel(source)
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readInt().let { size: Int ->
                                mutableListOf<TagResponse>().apply {
                                    for (i in 0 until size) {
                                        // Tags are rebuilt with TagResponse.CREATOR directly, and
                                        // the elements are read after the flag and the size.
                                        add(TagResponse.CREATOR.createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readInt().let { size: Int ->
                                mutableListOf<PlacePhone>().apply {
                                    for (i in 0 until size) {
                                        // Phones, emails and sites each repeat the flag, size and
                                        // elements layout. Their position in the sequence must
                                        // stay between tags and consultants.
                                        add(parcelableCreator<PlacePhone>().createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readInt().let { size: Int ->
                                mutableListOf<PlaceEmail>().apply {
                                    for (i in 0 until size) {
                                        add(parcelableCreator<PlaceEmail>().createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readInt().let { size: Int ->
                                mutableListOf<PlaceSite>().apply {
                                    for (i in 0 until size) {
                                        add(parcelableCreator<PlaceSite>().createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            null
                        } else {
                            source.readInt().let { size: Int ->
                                mutableListOf<User>().apply {
                                    for (i in 0 until size) {
                                        // Consultants are rebuilt through User.CREATOR, one per
                                        // counted element.
                                        add(User.CREATOR.createFromParcel(source))
                                    }
                                }
                            }
                        }
                    },
                    source.readInt().let { exists: Int ->
                        if (exists == 0) {
                            // A flag of 0 gives a null isFavourite. Otherwise the second int is
                            // turned into a Boolean.
                            null
                        } else {
                            // Any nonzero int reads as true. The writer only ever emits 1 or 0.
                            source.readInt().let { int: Int ->
                                int != 0
                            }
                        }
                    }
                )
            }

            // Provides the array factory required by Parcelable.Creator. Every slot starts as
            // null.
            override fun newArray(size: Int): Array<PlaceResponse?> = arrayOfNulls(size)
        }
    }

    // Adds empty entries for weekdays without working times and sorts the result by day
    private fun calculateWorkingTimes(): List<WorkingTime> {
        // The set collapses duplicate days, but the mapped list below still keeps every entry. Two
        // entries for the same day therefore both appear in the result.
        val existingDays = workingTimes.orEmpty().map { it.day }.toSet()
        // For example, if workingTimes holds days 0, 2 and 4, missingDays is {1, 3, 5, 6}. If
        // workingTimes is null, all seven ids are missing.
        val missingDays = WEEK_IDS.minus(existingDays)
        // Each missing day gets a WorkingTime with both times null. sortedBy is stable, so entries
        // that share a day keep their input order. The example above yields days 0, 1, 2, 3, 4, 5,
        // 6.
        return (workingTimes.orEmpty().map { it.toWorkingTime() } + missingDays.map { WorkingTime(it, null, null) }).sortedBy { it.day }
    }

    // Returns 0, which reports that the parcel contents hold no file descriptors.
    override fun describeContents(): Int = 0

    // Maps to the BrimeMex model. Null strings become "", null lists become empty, a null
    // rating becomes 0.0f, null amountReviews becomes 0 and a null isFavourite becomes false. A
    // non-empty image is treated as a relative path and prefixed with the media base URL. A null
    // or empty image becomes "".
    fun toBrimeMex(): BrimeMex {
        // The arguments are positional, so their order must match the BrimeMex constructor.
        // latitude and longitude are passed through unchanged and may stay null.
        return BrimeMex(
            id,
            placeType,
            name,
            address.orEmpty(),
            addresses,
            city.orEmpty(),
            phone.orEmpty(),
            serviceAgreement.orEmpty(),
            url.orEmpty(),
            email.orEmpty(),
            calculateWorkingTimes(),
            certificates?.map {
                // Only the certificate's file is kept, as certificateName. Every mapped
                // Certificate gets id 0.
                Certificate(id = 0, certificateName = it.file)
            }.orEmpty(),
            text,
            metaDescription.orEmpty(),
            if (!image.isNullOrEmpty()) Hosts.url("https://clinic-api.example/media/") + image else "",
            images.orEmpty(),
            sharingUrl.orEmpty(),
            latitude,
            longitude,
            rating?.toFloat() ?: 0.0f,
            amountReviews ?: 0,
            phones.orEmpty(),
            emails.orEmpty(),
            sites.orEmpty(),
            consultants.orEmpty(),
            isFavourite == true
        )
    }

    // The write sequence here is the contract that createFromParcel reads back. Any change to the
    // order of writes must be made in both places.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            this?.writeInt(id) // id
            this?.writeString(name)
            this?.writeString(address)
            // addresses is written as a bare size followed by its elements, with no presence flag,
            // because the property cannot be null.
            this?.writeInt(addresses.size)
            addresses.forEach { addressResponse ->
                this?.let { parcel ->
                    addressResponse.writeToParcel(parcel, flags)
                }
            }
            // Nullable lists write flag 0 and nothing else when null. Otherwise they write flag 1,
            // then the size, then each element with the same flags.
            if (workingTimes == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(workingTimes.size)
                workingTimes.forEach { workingTime ->
                    this?.let { parcel ->
                        workingTime.writeToParcel(parcel, flags)
                    }
                }
            }
            // text is written without a flag. createFromParcel reads it back with a non-null
            // assertion, so it must be present.
            this?.writeString(text)
            this?.writeString(metaDescription)
            if (certificates == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(certificates.size)
                certificates.forEach { certificate ->
                    this?.let { parcel ->
                        certificate.writeToParcel(parcel, flags)
                    }
                }
            }
            this?.writeString(placeType)
            this?.writeString(image)
            // writeStringList records its own length or a null marker, and createStringArrayList
            // reads that back. This is why images needs no separate flag.
            this?.writeStringList(images)
            this?.writeString(sharingUrl)
            this?.writeString(serviceAgreement)
            this?.writeString(city)
            this?.writeString(phone)
            this?.writeString(url)
            this?.writeString(email)
            // Each nullable number writes a flag first, so the reader knows whether a double or
            // int follows.
            if (latitude == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeDouble(latitude)
            }
            if (longitude == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeDouble(longitude)
            }
            if (rating == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                // The rating is kept as a full Double in the parcel. It is only narrowed to Float
                // in toBrimeMex.
                this?.writeDouble(rating)
            }
            if (amountReviews == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(amountReviews)
            }
            if (profile == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                // profile writes its own fields directly after flag 1, with no size, matching the
                // single-object read.
                profile.writeToParcel(this, flags)
            }
            if (tags == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(tags.size)
                tags.forEach { tag ->
                    this?.let { parcel ->
                        tag.writeToParcel(parcel, flags)
                    }
                }
            }
            // Phones, emails, sites and consultants follow in this exact order, each using the
            // flag, size and elements layout.
            if (phones == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(phones.size)
                phones.forEach { phone ->
                    this?.let { parcel ->
                        phone.writeToParcel(parcel, flags)
                    }
                }
            }
            if (emails == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(emails.size)
                emails.forEach { email ->
                    this?.let { parcel ->
                        email.writeToParcel(parcel, flags)
                    }
                }
            }
            if (sites == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(sites.size)
                sites.forEach { site ->
                    this?.let { parcel ->
                        site.writeToParcel(parcel, flags)
                    }
                }
            }
            if (consultants == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(consultants.size)
                consultants.forEach { consultant ->
                    this?.let { parcel ->
                        consultant.writeToParcel(parcel, flags)
                    }
                }
            }
            // isFavourite is written as a presence flag followed by 1 or 0. Writing it this way
            // keeps all three states, null, false and true, across a parcel round trip.
            if (isFavourite == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(if (isFavourite == true) 1 else 0)
            }
        }
    }
}
