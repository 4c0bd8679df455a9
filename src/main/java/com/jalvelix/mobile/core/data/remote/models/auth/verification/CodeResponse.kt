/*
 * Reply holding a token, nullable so an absent key stays null.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.verification

import com.google.gson.annotations.SerializedName

data class CodeResponse(
    @SerializedName("token")
    val token: String?
)
