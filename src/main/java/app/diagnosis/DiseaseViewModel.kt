package app.diagnosis

import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DefaultDiagnosisRequest
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DiagnosisRequest

/**
 * Sets the user's own disease or, for a doctor, a patient's diagnosis. Success carries the
 * server's diagnosis, or Unit for the user's own disease.
 */
class DiseaseViewModel(
    private val diagnosisRepository: DiagnosisRepository
) : BaseViewModel<Any, String>() {

    fun selectDisease(diseaseId: Int) {
        launchDataLoad {
            val response = diagnosisRepository.getDefaultDiagnosis(DefaultDiagnosisRequest(diseaseId))
            if (response.isSuccessful)
                result.value = Result.Success(Unit)
            else
                result.value = Result.Error(response.errorBody()?.string() ?: "")
        }
    }

    fun saveDiagnosis(patientId: Int, diseaseId: Int) {
        launchDataLoad {
            val response = diagnosisRepository.getCurrentDiagnosis(DiagnosisRequest(patientId, diseaseId))
            if (response.isSuccessful)
                result.value = Result.Success(response.body()!!)
            else
                result.value = Result.Error(response.errorBody()?.string() ?: "")
        }
    }
}
