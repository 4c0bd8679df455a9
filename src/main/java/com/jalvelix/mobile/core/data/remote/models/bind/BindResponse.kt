/*
 * Parcelable bind record decoded from JSON keys, where every field except id may be null.
 */
package com.jalvelix.mobile.core.data.remote.models.bind

import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize generates the Parcelable code from the constructor properties, including the nested
 * doctor and patient users.
 */
@Parcelize
data class BindResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("doctor")
    val doctor: User?,
    @SerializedName("patient")
    val patient: User?,
    @SerializedName("is_accepted")
    val isAccepted: Boolean?,
    @SerializedName("initiator")
    val initiator: String?,
    @SerializedName("created_at")
    val createdAt: String?,
) : Parcelable
