package com.jalvelix.mobile.core.data.remote.models.subscription

import n6.c_2

/**
 * Not Parcelable, unlike Review, so it cannot be passed as a Parcelable.
 */
data class Subscription(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String,
    @c_2("short_description")
    val shortDescription: String,
    @c_2("description")
    val description: String,
    @c_2("duration")
    val duration: Int,
    @c_2("cost")
    val cost: Int,
    @c_2("per_month")
    val perMonth: Boolean,
    @c_2("image")
    val image: String?
)
