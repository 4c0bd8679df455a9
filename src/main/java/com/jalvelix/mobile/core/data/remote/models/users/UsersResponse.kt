/*
 * Gson model of a paged user list with a total count, nullable next and previous page strings, and
 * a nullable results list.
 */
package com.jalvelix.mobile.core.data.remote.models.users

import com.google.gson.annotations.SerializedName
import com.jalvelix.mobile.core.data.remote.models.auth.login.User

data class UsersResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<User>?
)
