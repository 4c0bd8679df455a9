/*
 * Describes a subscription plan as Gson reads it from JSON, mapping snake_case keys such as
 * short_description and per_month onto the properties; only image is declared nullable.
 */
package com.jalvelix.mobile.core.data.remote.models.subscription

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("short_description")
    val shortDescription: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("cost")
    val cost: Int,
    @SerializedName("per_month")
    val perMonth: Boolean,
    @SerializedName("image")
    val image: String?
)
