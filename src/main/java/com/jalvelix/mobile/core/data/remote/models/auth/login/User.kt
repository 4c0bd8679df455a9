package com.jalvelix.mobile.core.data.remote.models.auth.login

import app.allergy.Allergy
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseV2
import com.jalvelix.mobile.core.data.remote.models.courses.TodayTasksResponse
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Reward
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationResponse
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse
import doctor.Doctor
import kotlinx.parcelize.parcelableCreator

data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("notify_id") val notifyId: Int?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: Long?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("middle_name") val middleName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("date_birth") val birthDate: String?,
    @SerializedName("chronic_illness") val chronicIllness: String?,
    @SerializedName("allergies") val allergies: List<Allergy>?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("phone_verified") val phoneVerified: Boolean?,
    @SerializedName("email_verified") val emailVerified: Boolean?,
    @SerializedName("active_user_subscription") val activeUserSubscription: Int?,
    @SerializedName("active_course") val activeCourse: CourseResponseV2?,
    @SerializedName("current_diagnosis") val currentDiagnosis: CurrentDiagnosisResponse?,
    @SerializedName("today_tasks") val todayTasks: TodayTasksResponse?,
    @SerializedName("next_day_tasks") val nextDayTasks: TodayTasksResponse?,
    //Doctor
    @SerializedName("description") val description: String?,
    @SerializedName("short_description") val shortDescription: String?,
    @SerializedName("category") val category: List<String>?,
    @SerializedName("doctor_specialization") val specializations: List<SpecializationResponse>?,
    @SerializedName("qualification") val qualification: String?,
    @SerializedName("price_first_online_consultation") val priceFirstOnlineConsultation: Float?,
    @SerializedName("price_repeated_online_consultation") val priceRepeatedOnlineConsultation: Float?,
    @SerializedName("price_first_offline_consultation") val priceFirstOfflineConsultation: Float?,
    @SerializedName("price_repeated_offline_consultation") val priceRepeatedOfflineConsultation: Float?,
    @SerializedName("price_visit_home") var priceVisitHome: Float?,
    @SerializedName("price_emergency_consultation") var priceEmergencyConsultation: Float?,
    @SerializedName("job_start_year") val jobStartYear: String?,
    @SerializedName("distance") val distance: Int?,
    @SerializedName("documents") val documents: List<DoctorDocumentResponse>?,
    @SerializedName("certificates") val certificates: List<PlaceCertificate>?,
    @SerializedName("work_places") val workPlaces: List<DoctorWorkPlaceResponse>?,
    @SerializedName("educations") val educations: List<DoctorEducationResponse>?,
    @SerializedName("doctor_documents") val doctorDocuments: Map<String, List<DoctorDocumentResponse>>?,
    @SerializedName("doctor_work_places") val doctorWorkPlaces: List<DoctorWorkPlaceResponse>?,
    @SerializedName("doctor_educations") val doctorEducations: List<Education>?,
    @SerializedName("doctor_work_experience") var doctorWorkExperience: List<DoctorWorkExperience>?,
    @SerializedName("doctor_internships") var doctorInternships: List<DoctorIntership>?,
    @SerializedName("doctor_rewards") val doctorRewards: List<Reward>?,

    @SerializedName("is_user_person_info") val isUserPersonInfo: Boolean?,
    @SerializedName("is_user_company_info") val isUserCompanyInfo: Boolean?,
    @SerializedName("balance") val balance: Float?,
    @SerializedName("sharing_url") val sharingUrl: String?,
    @SerializedName("consultants") var consultants: List<User>? = null,
    @SerializedName("rating") val rating: Float?,
    @SerializedName("amount_review") val amountReview: Int?,
    @SerializedName("melbevex_username") var melbevexUsername: String?
) : Parcelable {

    // Returns the empty bitmask, so the parcel is not flagged as holding special contents such as
    // file descriptors.
    override fun describeContents(): Int = 0

    // Named CREATOR so Android finds it as User's creator when unparcelling. Its read order is
    // tied to writeToParcel below.
    companion object CREATOR : Parcelable.Creator<User> {

        /**
         * Reads the values into locals strictly in the order writeToParcel wrote them. Reading one
         * int too many or too few shifts every value after it, which usually fails on a later read
         * or produces wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): User {
            // id is the only non-null field, so it is written as a bare int with no presence
            // marker.
            val id = parcel.readInt()
            // For nullable scalars the first int is a presence marker: 0 means null and nothing
            // follows, otherwise the value comes next. notifyId 42 was written as 1 then 42; null
            // was written as a single 0.
            val notifyId = if (parcel.readInt() == 0) null else parcel.readInt()
            val email = parcel.readString()
            // The marker is an int even though the value is a long, which matches writeInt(1)
            // followed by writeLong on the write side.
            val phone = if (parcel.readInt() == 0) null else parcel.readLong()
            val firstName = parcel.readString()
            val middleName = parcel.readString()
            val lastName = parcel.readString()
            val birthDate = parcel.readString()
            val chronicIllness = parcel.readString()
            // Lists carry two ints before their items: the marker and then the element count. Each
            // Allergy is then rebuilt by its own creator. An empty list was written as 1, 0 and
            // comes back as an empty list, not null.
            val allergies = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { Allergy.CREATOR.createFromParcel(parcel) }
            val avatar = parcel.readString()
            val address = parcel.readString()
            val role = parcel.readString()
            // Booleans use two ints, the marker and then 1 or 0. A false value was written as 1,
            // 0, so the second read gives 0 != 0, which is false. A null value was written as 0
            // alone.
            val phoneVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val emailVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val activeUserSubscription = if (parcel.readInt() == 0) null else parcel.readInt()
            // A nested object is the marker followed by that object's own fields. CourseResponseV2
            // is read through its CREATOR directly.
            val activeCourse = if (parcel.readInt() == 0) null
            else CourseResponseV2.CREATOR.createFromParcel(parcel)
            // parcelableCreator from kotlinx.parcelize supplies the creator for these types in
            // place of a direct CREATOR reference.
            val currentDiagnosis = if (parcel.readInt() == 0) null
            else parcelableCreator<CurrentDiagnosisResponse>().createFromParcel(parcel)
            val todayTasks = if (parcel.readInt() == 0) null
            else parcelableCreator<TodayTasksResponse>().createFromParcel(parcel)
            val nextDayTasks = if (parcel.readInt() == 0) null
            else parcelableCreator<TodayTasksResponse>().createFromParcel(parcel)
            val description = parcel.readString()
            val shortDescription = parcel.readString()
            // category has no marker of its own. createStringArrayList reads the length that
            // writeStringList stored, and Android stores -1 for a null list, so null survives the
            // round trip.
            val category = parcel.createStringArrayList()
            // Each SpecializationResponse consumes its own fields before the next item starts, so
            // the count alone locates every item.
            val specializations = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { SpecializationResponse.createFromParcel(parcel) }
            val qualification = parcel.readString()
            val priceFirstOnlineConsultation = if (parcel.readInt() == 0) null else parcel.readFloat()
            val priceRepeatedOnlineConsultation =
                if (parcel.readInt() == 0) null else parcel.readFloat()
            val priceFirstOfflineConsultation =
                if (parcel.readInt() == 0) null else parcel.readFloat()
            val priceRepeatedOfflineConsultation =
                if (parcel.readInt() == 0) null else parcel.readFloat()
            val priceVisitHome = if (parcel.readInt() == 0) null else parcel.readFloat()
            val priceEmergencyConsultation =
                if (parcel.readInt() == 0) null else parcel.readFloat()
            val jobStartYear = parcel.readString()
            val distance = if (parcel.readInt() == 0) null else parcel.readInt()
            val documents = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { DoctorDocumentResponse.createFromParcel(parcel) }
            val certificates = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { parcelableCreator<PlaceCertificate>().createFromParcel(parcel) }
            val workPlaces = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { DoctorWorkPlaceResponse.createFromParcel(parcel) }
            val educations = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { DoctorEducationResponse.createFromParcel(parcel) }
            // The map is laid out as the marker, the entry count and then, for each entry, the key
            // string, the list size and the documents. For example, one key holding two documents
            // d1 and d2 is written as 1, 1, key, 2, d1, d2.
            val doctorDocuments = if (parcel.readInt() == 0) null
            else {
                val mapSize = parcel.readInt()
                // readString is typed as nullable, so the map is built with nullable keys and then
                // cast to the declared type. The write side only emits keys taken from a
                // Map<String, …>. If a key repeats, the later list replaces the earlier one.
                val map = mutableMapOf<String?, List<DoctorDocumentResponse>>()
                for (i in 0 until mapSize) {
                    val key = parcel.readString()
                    val size = parcel.readInt()
                    map[key] = List(size) { DoctorDocumentResponse.createFromParcel(parcel) }
                }
                // Generic types are erased, so this cast performs no check on the keys at runtime.
                @Suppress("UNCHECKED_CAST")
                map as Map<String, List<DoctorDocumentResponse>>
            }
            val doctorWorkPlaces = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { DoctorWorkPlaceResponse.createFromParcel(parcel) }
            val doctorEducations = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { Education.createFromParcel(parcel) }
            val doctorWorkExperience = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { DoctorWorkExperience.createFromParcel(parcel) }
            val doctorInternships = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { DoctorIntership.createFromParcel(parcel) }
            val doctorRewards = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { Reward.createFromParcel(parcel) }
            val isUserPersonInfo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isUserCompanyInfo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val balance = if (parcel.readInt() == 0) null else parcel.readFloat()
            val sharingUrl = parcel.readString()
            // Consultants are full User records read by recursing into this same method, so each
            // consultant's fields, including its own consultants, follow inline.
            val consultants = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { User.createFromParcel(parcel) }
            val rating = if (parcel.readInt() == 0) null else parcel.readFloat()
            val amountReview = if (parcel.readInt() == 0) null else parcel.readInt()
            // melbevexUsername is the last value writeToParcel emits, so this read ends this
            // User's data in the parcel.
            val melbevexUsername = parcel.readString()

            // Arguments are passed positionally, so their order must match the constructor's
            // parameter list, including the default-valued consultants slot.
            return User(
                id, notifyId, email, phone, firstName, middleName,
                lastName, birthDate, chronicIllness, allergies,
                avatar, address, role, phoneVerified, emailVerified, activeUserSubscription,
                activeCourse, currentDiagnosis, todayTasks, nextDayTasks,
                description, shortDescription, category, specializations,
                qualification, priceFirstOnlineConsultation, priceRepeatedOnlineConsultation,
                priceFirstOfflineConsultation, priceRepeatedOfflineConsultation,
                priceVisitHome, priceEmergencyConsultation, jobStartYear, distance,
                documents, certificates, workPlaces, educations,
                doctorDocuments, doctorWorkPlaces, doctorEducations, doctorWorkExperience, doctorInternships, doctorRewards,
                isUserPersonInfo, isUserCompanyInfo, balance, sharingUrl,
                consultants, rating, amountReview, melbevexUsername,
            )
        }

        /**
         * Android uses this when unparcelling arrays of User; every slot starts as null.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    // Writes every field in the order createFromParcel reads it. out.run lets the Parcel calls
    // omit the receiver, and flags is passed unchanged to each nested writeToParcel.
    override fun writeToParcel(out: Parcel, flags: Int): Unit = out.run {
        // id goes first with no marker, so the reader can take it with a plain readInt.
        writeInt(id)
        // A null scalar writes only 0. A present one writes 1 and then the value, so the reader
        // can test before it reads.
        if (notifyId == null) writeInt(0) else {
            writeInt(1)
            writeInt(notifyId)
        }
        writeString(email)
        if (phone == null) writeInt(0) else {
            writeInt(1)
            writeLong(phone)
        }
        writeString(firstName)
        writeString(middleName)
        writeString(lastName)
        writeString(birthDate)
        writeString(chronicIllness)
        // Lists write the marker, the size and then each element, so the reader knows how many
        // items to rebuild with List(size).
        if (allergies == null) writeInt(0) else {
            writeInt(1)
            writeInt(allergies.size)
            allergies.forEach { it.writeToParcel(out, flags) }
        }
        writeString(avatar)
        writeString(address)
        writeString(role)
        // Three states fit into at most two ints: true is 1, 1; false is 1, 0; and null is 0.
        if (phoneVerified == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (phoneVerified) 1 else 0)
        }
        if (emailVerified == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (emailVerified) 1 else 0)
        }
        if (activeUserSubscription == null) writeInt(0) else {
            writeInt(1)
            writeInt(activeUserSubscription)
        }
        if (activeCourse == null) writeInt(0) else {
            writeInt(1)
            activeCourse.writeToParcel(out, flags)
        }
        if (currentDiagnosis == null) writeInt(0) else {
            writeInt(1)
            currentDiagnosis.writeToParcel(out, flags)
        }
        if (todayTasks == null) writeInt(0) else {
            writeInt(1)
            todayTasks.writeToParcel(out, flags)
        }
        if (nextDayTasks == null) writeInt(0) else {
            writeInt(1)
            nextDayTasks.writeToParcel(out, flags)
        }
        writeString(description)
        writeString(shortDescription)
        // category is left to writeStringList, which records its own length and null state, so no
        // 0/1 marker is written here.
        writeStringList(category)
        if (specializations == null) writeInt(0) else {
            writeInt(1)
            writeInt(specializations.size)
            specializations.forEach { it.writeToParcel(out, flags) }
        }
        writeString(qualification)
        if (priceFirstOnlineConsultation == null) writeInt(0) else {
            writeInt(1)
            writeFloat(priceFirstOnlineConsultation)
        }
        if (priceRepeatedOnlineConsultation == null) writeInt(0) else {
            writeInt(1)
            writeFloat(priceRepeatedOnlineConsultation)
        }
        if (priceFirstOfflineConsultation == null) writeInt(0) else {
            writeInt(1)
            writeFloat(priceFirstOfflineConsultation)
        }
        if (priceRepeatedOfflineConsultation == null) writeInt(0) else {
            writeInt(1)
            writeFloat(priceRepeatedOfflineConsultation)
        }
        if (priceVisitHome == null) writeInt(0) else {
            writeInt(1)
            // priceVisitHome is a var, and Kotlin does not smart-cast a mutable property after a
            // null check, so !! is needed here. The same applies to the other var fields below.
            writeFloat(priceVisitHome!!)
        }
        if (priceEmergencyConsultation == null) writeInt(0) else {
            writeInt(1)
            writeFloat(priceEmergencyConsultation!!)
        }
        writeString(jobStartYear)
        if (distance == null) writeInt(0) else {
            writeInt(1)
            writeInt(distance)
        }
        if (documents == null) writeInt(0) else {
            writeInt(1)
            writeInt(documents.size)
            documents.forEach { it.writeToParcel(out, flags) }
        }
        if (certificates == null) writeInt(0) else {
            writeInt(1)
            writeInt(certificates.size)
            certificates.forEach { it.writeToParcel(out, flags) }
        }
        if (workPlaces == null) writeInt(0) else {
            writeInt(1)
            writeInt(workPlaces.size)
            workPlaces.forEach { it.writeToParcel(out, flags) }
        }
        if (educations == null) writeInt(0) else {
            writeInt(1)
            writeInt(educations.size)
            educations.forEach { it.writeToParcel(out, flags) }
        }
        // The entry count comes first because the reader loops exactly mapSize times.
        if (doctorDocuments == null) writeInt(0) else {
            writeInt(1)
            writeInt(doctorDocuments.size)
            // Entries are written in the map's iteration order. On the read side they go into a
            // mutableMapOf, which keeps that insertion order.
            doctorDocuments.forEach { (key, value) ->
                writeString(key)
                writeInt(value.size)
                value.forEach { it.writeToParcel(out, flags) }
            }
        }
        if (doctorWorkPlaces == null) writeInt(0) else {
            writeInt(1)
            writeInt(doctorWorkPlaces.size)
            doctorWorkPlaces.forEach { it.writeToParcel(out, flags) }
        }
        if (doctorEducations == null) writeInt(0) else {
            writeInt(1)
            writeInt(doctorEducations.size)
            doctorEducations.forEach { it.writeToParcel(out, flags) }
        }
        // doctorWorkExperience and doctorInternships are vars, so each use after the null check
        // goes through !! rather than a smart cast.
        if (doctorWorkExperience == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(doctorWorkExperience!!.size)
            doctorWorkExperience!!.forEach { it.writeToParcel(out, flags) }
        }
        if (doctorInternships == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(doctorInternships!!.size)
            doctorInternships!!.forEach { it.writeToParcel(out, flags) }
        }
        if (doctorRewards == null) writeInt(0) else {
            writeInt(1)
            writeInt(doctorRewards.size)
            doctorRewards.forEach { it.writeToParcel(out, flags) }
        }
        if (isUserPersonInfo == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isUserPersonInfo) 1 else 0)
        }
        if (isUserCompanyInfo == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isUserCompanyInfo) 1 else 0)
        }
        if (balance == null) writeInt(0) else {
            writeInt(1)
            writeFloat(balance)
        }
        writeString(sharingUrl)
        // Each consultant writes its full record recursively, which matches the recursive
        // User.createFromParcel call on the read side.
        if (consultants == null) writeInt(0) else {
            writeInt(1)
            writeInt(consultants!!.size)
            consultants!!.forEach { it.writeToParcel(out, flags) }
        }
        if (rating == null) writeInt(0) else {
            writeInt(1)
            writeFloat(rating)
        }
        if (amountReview == null) writeInt(0) else {
            writeInt(1)
            writeInt(amountReview)
        }
        writeString(melbevexUsername)
    }

    // Builds a Doctor from this profile plus isAvailable, subtitle and experienceYears, which the
    // caller supplies. Missing strings become empty, missing prices 0f, distance 0, lists empty
    // and the two info flags false. notifyId, role, email, sharingUrl, rating, amountReview and
    // the experience, internship and reward lists pass through as they are, possibly null. For
    // example, a doctor without priceVisitHome gets 0f there. Only the first consultant, if any,
    // is passed on.
    fun toDoctor(
        isAvailable: Boolean?, subtitle: String?, experienceYears: Int?
    ): Doctor {
        // Each specialization is converted one by one, and a null list yields an empty list rather
        // than null.
        val spec = specializations?.map { it.toSpecialization() } ?: listOf()
        // usefulPlaces comes from doctorWorkPlaces, not from workPlaces, by converting each
        // entry's place. doctorWorkPlaces itself is also passed on unchanged further down.
        val usefulPlaces = doctorWorkPlaces?.map { it.place.toBrimeMex() } ?: listOf()
        // Arguments are positional and must follow Doctor's parameter order; isFavourite is false.
        return Doctor(
            id,
            firstName ?: "",
            middleName ?: "",
            lastName ?: "",
            address ?: "",
            notifyId,
            avatar ?: "",
            description ?: "",
            shortDescription ?: "",
            category ?: listOf(),
            spec,
            qualification ?: "",
            priceFirstOnlineConsultation ?: 0f,
            priceRepeatedOnlineConsultation ?: 0f,
            priceFirstOfflineConsultation ?: 0f,
            priceRepeatedOfflineConsultation ?: 0f,
            priceVisitHome ?: 0f,
            priceEmergencyConsultation ?: 0f,
            jobStartYear ?: "",
            distance ?: 0,
            role,
            documents ?: listOf(),
            certificates ?: listOf(),
            usefulPlaces,
            doctorWorkPlaces ?: listOf(),
            doctorEducations ?: listOf(),
            isUserPersonInfo ?: false,
            isUserCompanyInfo ?: false,
            isAvailable,
            subtitle,
            experienceYears,
            sharingUrl,
            email,
            rating,
            amountReview,
            consultants?.firstOrNull(),
            melbevexUsername,
            false,
            doctorWorkExperience,
            doctorInternships,
            doctorRewards
        )
    }
}
