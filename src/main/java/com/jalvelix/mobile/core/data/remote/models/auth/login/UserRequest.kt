/*
 * Profile request body that Gson serializes with snake_case keys, sending the birth date as a
 * plain string.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login

import app.allergy.Allergy
import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so callers must pass an empty string or list when a value is absent.
 */
data class UserRequest(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("middle_name")
    val middleName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("date_birth")
    val birthDate: String,
    @SerializedName("chronic_illness")
    val chronicIllness: String,
    @SerializedName("allergies")
    val allergies: List<Allergy>,
    @SerializedName("address")
    val address: String
)
