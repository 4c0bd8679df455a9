/*
 * Sends the final reset step: the token, the new password twice under separate keys, and the code.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.reset

import com.google.gson.annotations.SerializedName

data class NewPasswordRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("new_password")
    val newPassword: String,
    @SerializedName("re_new_password")
    val reNewPassword: String,
    @SerializedName("code")
    val code: String
)
