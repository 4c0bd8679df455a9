/*
 * Requests a reset code for a phone number and posts a resource string to result: a sending notice
 * on success, or an error text otherwise. The Context is used only to resolve those strings.
 */
package app.recovery

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.R

class ResetPasswordViewModel(
    private val context: Context,
    private val resetPasswordRepository: ResetPasswordRepository
) : BaseViewModel<@JvmSuppressWildcards String, String>() {

    fun resetOldPassword(phone: String) {
        launchDataLoad {
            if (resetPasswordRepository.resetOldPassword(phone)) {
                result.postValue(Result.Success(context.getString(R.string.sending_sms_code_to_phone)))
            } else {
                result.postValue(
                    Result.Error(context.getString(R.string.error_sending_phone_number)))
            }
        }
    }
}
