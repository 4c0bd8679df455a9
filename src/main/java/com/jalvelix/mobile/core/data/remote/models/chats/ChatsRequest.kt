/*
 * Request body sending a list of integer ids under key ids.
 */
package com.jalvelix.mobile.core.data.remote.models.chats

import com.google.gson.annotations.SerializedName

data class ChatsRequest(
    @SerializedName("ids")
    val ids: List<Int>,
)
