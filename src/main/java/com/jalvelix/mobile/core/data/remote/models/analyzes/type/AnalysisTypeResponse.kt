/*
 * Holds one analysis type that Gson decodes from JSON. The Parcelize plugin makes it Parcelable,
 * so a whole instance can be written to a Parcel and read back.
 */
package com.jalvelix.mobile.core.data.remote.models.analyzes.type

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.exercises.TagResponse
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, so the mutable
 * shortDescription is carried too. The tags list only works if TagResponse can also be parcelled.
 */
@Parcelize
data class AnalysisTypeResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("task_description") var shortDescription: String?,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("how_to") val howTo: String,
    @SerializedName("info") val info: String,
    @SerializedName("deviation") val deviation: String,
    @SerializedName("image") val image: String?,
    @SerializedName("sharing_url") val sharingUrl: String?,
    @SerializedName("tags") val tags: List<TagResponse>?,
) : Parcelable
