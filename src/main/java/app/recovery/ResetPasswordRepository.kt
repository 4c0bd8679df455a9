/*
 * Wraps the two phone-based password reset calls. Requesting a code reduces the reply to its
 * success flag. Code verification returns the whole Retrofit Response so the caller can read its
 * body.
 */
package app.recovery

import app.network.CoreApiService
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PhoneCodeRequest
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PhoneRequest
import com.jalvelix.mobile.core.data.remote.models.auth.verification.CodeResponse
import retrofit2.Response

class ResetPasswordRepository(private val api: CoreApiService) {

    suspend fun resetOldPassword(phone: String): Boolean {
        val apiResult = api.requestPhoneReset(PhoneRequest(phone))
        return apiResult.isSuccessful()
    }

    suspend fun verifyCode(phone: String, code: String): Response<CodeResponse> {
        val apiResult = api.submitPhoneResetCode(PhoneCodeRequest(phone, code))
        return apiResult
    }
}
