package app.diagnosis

import app.balance.BalanceRepository
import app.base.BaseViewModel
import app.base.Result
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DefaultDiagnosisRequest
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DiagnosisRequest

/**
 * Sets the user's own disease or, for a doctor, a patient's diagnosis. Success carries the
 * server's diagnosis, or Unit for the user's own disease (then the saved profile, which the
 * medical history reads, is fetched again).
 */
class DiseaseViewModel(
    private val diagnosisRepository: DiagnosisRepository,
    private val userRepo: UserPreferences,
    private val balanceRepo: BalanceRepository
) : BaseViewModel<Any, String>() {

    fun selectDisease(diseaseId: Int) {
        launchDataLoad {
            val response = diagnosisRepository.getDefaultDiagnosis(DefaultDiagnosisRequest(diseaseId))
            if (response.isSuccessful) {
                balanceRepo.getUser().takeIf { it.isSuccessful }?.body()?.let(userRepo::saveUser)
                result.value = Result.Success(Unit)
            } else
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
