package signin

import app.network.CoreApiService
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PhoneRequest
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PinsRequest
import com.jalvelix.mobile.core.data.remote.models.auth.reset.TokenResponse
import retrofit2.Response

class SignInRepository(private val api: CoreApiService) {

    /**
     * Asks the server to send a sign-in code to the phone; the reply has no body.
     */
    suspend fun signIn(phone: String): Response<Unit> {
        return api.registerByPhone(PhoneRequest(phone))
    }

    /**
     * Sends the phone and the code it received; a match returns the token.
     */
    suspend fun verify(phone: String, code: String): Response<TokenResponse> {
        return api.verifyCode(PinsRequest(phone, code))
    }
}
