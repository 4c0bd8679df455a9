/*
 * Holds one Gson-parsed record of a person's passport details and three photo strings, each bound
 * to its snake_case JSON key by @SerializedName.
 */
package com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so Kotlin's non-null types are not enforced when a
 * JSON key is missing or null.
 */
data class DoctorInfoIndividualsResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("pass_first_name")
    val passFirstName: String,
    @SerializedName("pass_last_name")
    val passLastName: String,
    @SerializedName("pass_middle_name")
    val passMiddleName: String,
    @SerializedName("pass_serial")
    val passSerial: String,
    @SerializedName("pass_number")
    val passNumber: String,
    @SerializedName("pass_from")
    val passFrom: String,
    @SerializedName("pass_date")
    val passDate: String,
    @SerializedName("pass_unit_code")
    val passUnitCode: String,
    @SerializedName("pass_birthplace")
    val passBirthPlace: String,
    @SerializedName("pass_registration_place")
    val passRegistrationPlace: String,
    @SerializedName("pass_photo")
    val passPhoto: String,
    @SerializedName("intern_photo")
    val internPhoto: String,
    @SerializedName("education_photo")
    val educationPhoto: String,
)
