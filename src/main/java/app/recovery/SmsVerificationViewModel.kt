/*
 * Handles two SMS code checks, phone activation and password recovery. On success it posts a pair
 * of a code response and the entered code; on failure it posts the same error text for both.
 */
package app.recovery

import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.auth.verification.CodeResponse

class SmsVerificationViewModel(
    private val resetPasswordRepository: ResetPasswordRepository,
    private val smsRepo: SmsVerificationRepository
) : BaseViewModel<@JvmSuppressWildcards Pair<CodeResponse, String>, String>() {

    fun activatePhone(code: Int) {
        launchDataLoad {
            val response = smsRepo.activatePhone(code)
            if (response) {
                // Activation yields no code response, so an empty CodeResponse fills the pair, and
                // the code 1234 is posted as the string "1234".
                result.postValue(Result.Success(Pair(CodeResponse(""), code.toString())))
            } else {
                result.postValue(Result.Error("Неправильный код подтверждения"))
            }
        }
    }

    fun recovery(phone: String, code: String) {
        launchDataLoad {
            val response = resetPasswordRepository.verifyCode(phone, code)
            if (response.isSuccessful()) {
                // Recovery pairs the server's code response with the code exactly as the user
                // entered it.
                result.postValue(Result.Success(Pair(response.body()!!, code)))
            } else {
                result.postValue(Result.Error("Неправильный код подтверждения"))
            }
        }
    }
}
