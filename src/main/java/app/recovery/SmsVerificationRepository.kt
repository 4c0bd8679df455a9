/*
 * Confirms phone activation with a code, taking the phone number from the stored user preferences
 * rather than from the caller, and reports only whether the call succeeded.
 */
package app.recovery

import app.network.CoreApiService
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.auth.verification.CodeRequest

class SmsVerificationRepository(
    private val api: CoreApiService,
    private val userRepository: UserPreferences
) {

    suspend fun activatePhone(code: Int): Boolean {
        val apiResult = api.activatePhone(CodeRequest(userRepository.phone, code))
        return apiResult.isSuccessful()
    }
}
