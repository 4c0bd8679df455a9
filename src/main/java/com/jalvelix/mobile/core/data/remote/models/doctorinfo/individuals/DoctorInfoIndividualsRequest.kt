package com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals

import n6.c_2

/**
 * Passport data for an individual. All fields are non-null Strings, so dates and numbers are
 * neither parsed nor checked.
 */
data class DoctorInfoIndividualsRequest(
    @c_2("pass_first_name") val passFirstName: String,
    @c_2("pass_last_name") val passLastName: String,
    @c_2("pass_middle_name") val passMiddleName: String,
    @c_2("pass_serial") val passSerial: String,
    @c_2("pass_number") val passNumber: String,
    @c_2("pass_from") val passFrom: String,
    @c_2("pass_date") val passDate: String,
    @c_2("pass_unit_code") val passUnitCode: String,
    @c_2("pass_birthplace") val passBirthPlace: String,
    @c_2("pass_registration_place") val passRegistrationPlace: String,
)
