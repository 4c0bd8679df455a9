/*
 * Passes the consultation request straight to CoreApiService and returns the Retrofit Response
 * unchanged, so callers check success and read the body themselves.
 */
package app.consultation

import app.network.CoreApiService
import com.jalvelix.mobile.core.data.remote.models.consultants.ConsultationRequest
import com.jalvelix.mobile.core.data.remote.models.consultants.ConsultationResponse
import retrofit2.Response

class ConsultationRepository(private val api: CoreApiService) {

    suspend fun createConsultation(request: ConsultationRequest): Response<ConsultationResponse> {
        return api.createConsultation(request)
    }
}
