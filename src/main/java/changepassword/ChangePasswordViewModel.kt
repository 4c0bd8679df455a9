/*
 * Sends the new password and its repeat through the repository inside launchDataLoad, then posts
 * Success(Unit) to the inherited result LiveData on a successful response, or otherwise a fixed
 * localized error message.
 */
package changepassword

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.R

class ChangePasswordViewModel(context: Context, private val changePasswordRepository: ChangePasswordRepository) :
    BaseViewModel<Unit, String>() {

    private val appContext = context

    fun changePassword(newPassword: String, reNewPassword: String) = launchDataLoad {
        with(changePasswordRepository.changePassword(newPassword, reNewPassword)) {
            result.postValue(if (isSuccessful) {
                Result.Success(Unit)
            } else {
                //TODO error check msg from server
                Result.Error(appContext.getString(R.string.check_password_data))
            })
        }
    }
}
