/*
 * Request body that Gson serializes with the token under the firebase_token key.
 */
package com.jalvelix.mobile.core.data.remote.models.auth

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("firebase_token")
    val firebaseToken: String
)
