package melbevex

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Melbevex management HTTP API: the call that creates the chat (IM) user before its first login.
 */
interface MelbevexApi {

    /**
     * Adds the chat user [userName] to the application [applicationId] of the account [accountId];
     * [apiKey] authorises the call.
     */
    @POST("platform_api/AddUser/")
    suspend fun createUser(
        @Query("user_name") userName: String,
        @Query("user_display_name") displayName: String,
        @Query("user_password") password: String,
        @Query("application_id") applicationId: Int,
        @Query("account_id") accountId: Int,
        @Query("api_key") apiKey: String
    ): Response<ResponseBody>
}
