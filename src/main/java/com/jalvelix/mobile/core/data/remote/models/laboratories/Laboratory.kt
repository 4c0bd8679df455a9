/*
 * Laboratory model used as a search result item and passed between Android components by
 * hand-written Parcelable code. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in exactly the same order. Each list is stored as a count followed by its elements, and
 * consultants has an extra presence flag before that. getWorkingTimeForToday uses dayOfWeekMapping
 * to turn the device's current Calendar weekday into a WorkingTime.day index, then formats that
 * day's hours.
 */
package com.jalvelix.mobile.core.data.remote.models.laboratories

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.clinic.WorkingTime
import app.review.SearchResultItem
import app.util.WorkingHoursKt
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceEmail
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacePhone
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceSite
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes
import java.util.Calendar

data class Laboratory(
    override val id: Int,
    override val image: String,
    val name: String,
    val address: String,
    val addresses: List<AddressResponse>,
    val images: List<String>,
    val certificates: List<PlaceCertificate>,
    val phones: List<PlacePhone>,
    val emails: List<PlaceEmail>,
    val sites: List<PlaceSite>,
    val text: String?,
    val metaDescription: String = "",
    val rating: Float,
    val city: String = "",
    val workingTimes: List<WorkingTime>,
    var isFavourite: Boolean,
    override var amountReviews: Int,
    val consultants: List<User>?,
) : Parcelable, SearchResultItem {

    val fullName: String
        get() = name

    override fun fi(): String = name

    /**
     * Builds one "street, building, city" line per address, separated by newlines; an empty
     * addresses list gives "". It does not use the separate address or city fields.
     */
    val addressWithCity: String
        get() = addresses.joinToString("\n") { "${it.street}, ${it.building}, ${it.city}" }

    override val typeStaff: SearchResultTypes
        get() = SearchResultTypes.LABORATORY

    companion object {
        // Calendar day-of-week constants to WorkingTime.day indices (Monday = 0)
        val dayOfWeekMapping = mapOf(
            Calendar.MONDAY to 0,
            Calendar.TUESDAY to 1,
            Calendar.WEDNESDAY to 2,
            Calendar.THURSDAY to 3,
            Calendar.FRIDAY to 4,
            Calendar.SATURDAY to 5,
            Calendar.SUNDAY to 6
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Laboratory> = object : Parcelable.Creator<Laboratory> {
            // Reads values in the same sequence writeToParcel writes them, so a field added,
            // removed or reordered in one method must change the other too. The !! calls throw if
            // image, name, address, metaDescription or city was read back as null.
            override fun createFromParcel(parcel: Parcel): Laboratory = with(parcel) {
                return Laboratory(
                    id = readInt(),
                    image = readString()!!,
                    name = readString()!!,
                    address = readString()!!,
                    addresses = List(readInt()) { AddressResponse.CREATOR.createFromParcel(parcel) },
                    images = createStringArrayList()!!,
                    certificates = List(readInt()) { parcelableCreator<PlaceCertificate>().createFromParcel(parcel) },
                    phones = List(readInt()) { parcelableCreator<PlacePhone>().createFromParcel(parcel) },
                    emails = List(readInt()) { parcelableCreator<PlaceEmail>().createFromParcel(parcel) },
                    sites = List(readInt()) { parcelableCreator<PlaceSite>().createFromParcel(parcel) },
                    text = readString(),
                    metaDescription = readString()!!,
                    rating = readFloat(),
                    city = readString()!!,
                    workingTimes = List(readInt()) { WorkingTime.CREATOR.createFromParcel(parcel) },
                    isFavourite = readInt() != 0,
                    amountReviews = readInt(),
                    consultants = if (readInt() == 0) {
                        null
                    } else {
                        List(readInt()) { User.CREATOR.createFromParcel((parcel)) }
                    }

                )
            }

            override fun newArray(size: Int): Array<Laboratory?> = arrayOfNulls(size)
        }
    }

    fun getWorkingTimeForToday(context: Context): String {
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7 in the default time zone. The
        // mapping turns Monday (2) into 0 and Sunday (1) into 6.
        val currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // find returns the first entry for today, so any later duplicate entry for the same day is
        // ignored.
        val workingDay = this.workingTimes
            .find { it.day == dayOfWeekMapping[currentDayOfWeek] }

        return when {
            // No entry for today gives an empty string rather than the day-off text.
            workingDay == null -> ""
            // A missing start time alone marks the day as off; workTimeTo is not checked in this
            // case.
            workingDay.workTimeFrom == null -> context.getString(R.string.day_off)
            else -> context.getString(
                R.string.open_from_to,
                workingDay.workTimeFrom,
                workingDay.workTimeTo
            )
        }
    }


    val isLaboratoryOpen: Boolean get() = WorkingHoursKt.isWithinWorkingHours(workingTimes)

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(image)
        writeString(this@Laboratory.name)
        writeString(address)
        writeInt(addresses.size)
        addresses.forEach { it.writeToParcel(this, flags) }
        writeStringList(images)
        writeInt(certificates.size)
        certificates.forEach { it.writeToParcel(this, flags) }
        writeInt(phones.size)
        phones.forEach { it.writeToParcel(this, flags) }
        writeInt(emails.size)
        emails.forEach { it.writeToParcel(this, flags) }
        writeInt(sites.size)
        sites.forEach { it.writeToParcel(this, flags) }
        writeString(text)
        writeString(metaDescription)
        writeFloat(rating)
        writeString(city)
        writeInt(workingTimes.size)
        workingTimes.forEach { it.writeToParcel(this, flags) }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        writeInt(if (isFavourite) 1 else 0)
        writeInt(amountReviews)
        // Writes the presence flag that createFromParcel checks before it reads a consultant
        // count.
        if (consultants == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(consultants.size)
            consultants.forEach {
                it.writeToParcel(
                    this,
                    flags
                )
            }
        }

        // Makes the with block evaluate to Unit, which matches the return type of writeToParcel.
        Unit
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
