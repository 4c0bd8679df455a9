/*
 * Registers a user through SignUpRepository inside launchDataLoad and publishes the outcome on the
 * inherited result LiveData. On success it stores the id, phone and register token, plus the role
 * and patient flag when a role is present, then posts Success. On an unsuccessful response it
 * parses the error body with Gson into RegistrationErrorResponse. If that parsing fails, it posts
 * an error with an empty list instead.
 */
package signup

import app.base.BaseViewModel
import app.base.Result
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import app.util.UserRolesKt2.fromValue
import com.google.gson.reflect.TypeToken
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationErrorResponse
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationResponse
import com.google.gson.Gson
import retrofit2.Response

class SignUpViewModel(
    private val userRepository: UserPreferences,
    private val registerTokenRepo: TokenStorage,
    private val signUpRepo: SignUpRepository,
    private val firstTimeRunRepository: FirstTimeRunStorage,
) :
    BaseViewModel<RegistrationResponse, RegistrationErrorResponse>() {

    /**
     * The subclass captures the generic type so Gson can build a RegistrationErrorResponse from
     * it.
     */
    private class RegistrationErrorTypeToken :
        TypeToken<RegistrationErrorResponse>()

    private fun parseErrorResponse(
        r: Response<RegistrationResponse>,
    ) {
        /**
         * A null errorBody makes the !! throw here, and that ends in the empty-list branch below.
         */
        try {
            val errorJson: RegistrationErrorResponse =
                Gson().fromJson(
                    r.errorBody()!!.string(),
                    RegistrationErrorTypeToken().type,
                )
            result.postValue(Result.Error(errorJson))
        } catch (e: Throwable) {
            // Missing or unreadable error body: report an empty error list
            result.postValue(
                Result.Error(
                    RegistrationErrorResponse(ArrayList())
                )
            )
        }
    }

    fun register(
        firstName: String,
        lastName: String,
        email: String,
        phone: Long,
        password: String,
    ) {
        launchDataLoad {
            val r = signUpRepo.signUp(firstName, lastName, email, phone, password)
            if (r.isSuccessful) {
                val response = r.body()
                // Missing fields default to 0, 0L and "", so each store is still written when the
                // body lacks them.
                userRepository.setId(response?.id ?: 0)
                userRepository.setPhone(response?.phone ?: 0L)
                registerTokenRepo.setRegisterToken(response?.token ?: "")

                // setPatient is true only for the exact string "patient"; a null role leaves both
                // role and flag unchanged.
                response?.role?.let { role ->
                    userRepository.setRole(fromValue(role))
                    firstTimeRunRepository.setPatient(role == "patient")
                }

                // With a null body the defaults above are already stored before the !! throws.
                result.postValue(Result.Success(response!!))
            } else {
                parseErrorResponse(r)
            }
        }
    }
}
