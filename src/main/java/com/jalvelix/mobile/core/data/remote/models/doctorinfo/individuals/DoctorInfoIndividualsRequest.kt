/*
 * Passport details for a person, which Gson writes to JSON under the pass_-prefixed keys in each
 * annotation.
 */
package com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals

import com.google.gson.annotations.SerializedName

/**
 * All ten fields are non-null plain strings, so none of them can be left out. passDate has no date
 * type, which leaves its format to the caller. The property passBirthPlace is written under the
 * key pass_birthplace.
 */
data class DoctorInfoIndividualsRequest(
    @SerializedName("pass_first_name") val passFirstName: String,
    @SerializedName("pass_last_name") val passLastName: String,
    @SerializedName("pass_middle_name") val passMiddleName: String,
    @SerializedName("pass_serial") val passSerial: String,
    @SerializedName("pass_number") val passNumber: String,
    @SerializedName("pass_from") val passFrom: String,
    @SerializedName("pass_date") val passDate: String,
    @SerializedName("pass_unit_code") val passUnitCode: String,
    @SerializedName("pass_birthplace") val passBirthPlace: String,
    @SerializedName("pass_registration_place") val passRegistrationPlace: String,
)
