/*
 * Reply whose three fields are all nullable, so callers must handle keys missing from the JSON.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login

import com.google.gson.annotations.SerializedName

data class UserChatInfoResponse(
    @SerializedName("username")
    val username: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("melbevex_user_id")
    val melbevexUserId: String?
)
