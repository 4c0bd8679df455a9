/*
 * Registers a new user: signUp packs the form fields and a role into one registration request and
 * hands back the raw Retrofit response, so callers check the status and read the body themselves.
 */
package signup

import app.network.CoreApiService
import app.state.FirstTimeRunStorage
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationRequest
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationResponse
import retrofit2.Response

class SignUpRepository(
    private val api: CoreApiService,
    private val firstTimeRunStorage: FirstTimeRunStorage
) {

    /**
     * The role sent is the one chosen on the role screen: patient, otherwise doctor.
     */
    suspend fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        phone: Long,
        password: String
    ): Response<RegistrationResponse> {
        // Read at each call, not when the repository is built.
        val role = if (firstTimeRunStorage.isPatient) UserRoles.PATIENT.value else UserRoles.DOCTOR.value
        return api.register(RegistrationRequest(firstName, lastName, email, phone, password, role))
    }
}
