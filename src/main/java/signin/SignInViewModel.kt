/*
 * Runs a two-step phone sign-in. auth asks SignInRepository to start sign-in for a number and
 * posts to the inherited result. verifyCode then checks the entered code, stores any returned
 * token and posts to authResult. Every failure maps to the same localized auth_error text, and the
 * server's error body is not read.
 */
package signin

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.state.TokenStorage
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.reset.TokenResponse

@SuppressLint("StaticFieldLeak")
class SignInViewModel(
    private val context: Context,
    private val signInRepo: SignInRepository,
    private val tokenRepository: TokenStorage
) : BaseViewModel<Unit, String>() {

    val authResult = MutableLiveData<Result<Unit, String>>()

    fun auth(phone: String) {
        launchDataLoad {
            val response = signInRepo.signIn(phone)
            if (response.isSuccessful()) {
                result.value = Result.Success(Unit)
            } else {
                result.value = Result.Error(context.getString(R.string.auth_error))
            }
        }
    }

    fun verifyCode(phone: String, pins: String) {
        launchDataLoad {
            val response = signInRepo.verify(phone, pins)
            if (response.isSuccessful()) {
                // A null body or a null token skips storage, but success is still posted.
                val tokenResponse = response.body() as TokenResponse?
                tokenResponse?.token?.let {
                    tokenRepository.setRegisterToken(it)
                }
                authResult.value = Result.Success(Unit)
            } else {
                authResult.value = Result.Error(context.getString(R.string.auth_error))
            }
        }
    }
}
