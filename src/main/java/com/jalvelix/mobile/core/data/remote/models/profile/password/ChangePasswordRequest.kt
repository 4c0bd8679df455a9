/*
 * Gson request body holding the new password twice, under snake_case JSON keys.
 */
package com.jalvelix.mobile.core.data.remote.models.profile.password

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("new_password")
    val newPassword: String,
    @SerializedName("re_new_password")
    val reNewPassword: String
)
