/*
 * Request body sending a list of usernames under the melbevex_usernames JSON key.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login

import com.google.gson.annotations.SerializedName

data class ApplicationUsersRequest(
    @SerializedName("melbevex_usernames")
    val melbevex_usernames: List<String>
)
