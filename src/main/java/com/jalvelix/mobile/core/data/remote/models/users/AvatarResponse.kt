/*
 * Gson model of a reply holding one avatar string.
 */
package com.jalvelix.mobile.core.data.remote.models.users

import com.google.gson.annotations.SerializedName

data class AvatarResponse(
    @SerializedName("avatar")
    val avatar: String
)
