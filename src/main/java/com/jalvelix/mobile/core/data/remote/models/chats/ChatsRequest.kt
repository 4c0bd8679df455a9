package com.jalvelix.mobile.core.data.remote.models.chats

import n6.c_2

/**
 * ids cannot be null but may be empty, and duplicate ids are sent exactly as given.
 */
data class ChatsRequest(
    @c_2("ids")
    val ids: List<Int>,
)
