/*
 * Gson-mapped id and title of a place, Parcelable so it can be put into Android Bundles.
 */
package com.jalvelix.mobile.core.data.remote.models.clinics

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceProfileResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String
) : Parcelable
