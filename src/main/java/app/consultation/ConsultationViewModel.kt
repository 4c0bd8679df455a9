/*
 * Builds a consultation request from three ids, sends it through the repository inside
 * launchDataLoad and publishes the outcome on the base result. A successful response posts its
 * body, and any other status posts a localized error string.
 */
package app.consultation

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.consultants.ConsultationRequest
import com.jalvelix.mobile.core.data.remote.models.consultants.ConsultationResponse

class ConsultationViewModel(
    private val context: Context,
    private val consultationRepository: ConsultationRepository,
) : BaseViewModel<ConsultationResponse, String>() {

    fun createConsultation(consultantId: Int, typeId: Int, formatId: Int) {
        launchDataLoad {
            val request = ConsultationRequest(consultantId, typeId, formatId)
            val response = consultationRepository.createConsultation(request)

            // isSuccessful is true only for HTTP codes 200 to 299.
            if (response.isSuccessful) {
                result.postValue(Result.Success(response.body()!!))
            } else {
                result.postValue(Result.Error(context.getString(R.string.add_consultation_error)))
            }
        }
    }
}
