package app.conversation.data

import app.messaging.ChatUser

/**
 * Storage for chat users in the User table. Reads suspend; writes block the caller.
 */
interface UserDao {

    fun clearAll()

    fun insert(item: ChatUser)

    suspend fun getByIds(ids: List<Long>): List<ChatUser>

    suspend fun getAll(): List<ChatUser>

    /** Null when no user has this IM id. */
    suspend fun getById(id: Long): ChatUser?

    /** Null when no user has this backend user id. */
    suspend fun getByType(type: Int): ChatUser?
}
