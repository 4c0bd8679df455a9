/*
 * Loads and submits a doctor's individual documents through IndividualsRepository and publishes
 * each outcome as a Result in LiveData. checkIndividuals reports to its own individualsResult,
 * exposed as result2. Uploads and plain fetches report to the base class's result. After a
 * successful upload, the stored user is re-read by id and role and saved before success is posted.
 * An error body that is missing becomes an empty message.
 */
package app.individuals

import analysis2.AttachedFile
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.personaldata.UserRepository
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals.DoctorInfoIndividualsResponse

class DoctorInfoIndividualsViewModel(
    private val doctorInfoIndividualsRepository: IndividualsRepository,
    private val personalDataRepository: UserRepository,
    private val userRepository: UserPreferences
) : BaseViewModel<DoctorInfoIndividualsResponse, String>() {

    /**
     * This is kept apart from the base result, so observers of result2 only see checkIndividuals
     * outcomes and not upload or fetch outcomes.
     */
    private val individualsResult = MutableLiveData<Result<DoctorInfoIndividualsResponse, String>>()

    val result2: MutableLiveData<Result<DoctorInfoIndividualsResponse, String>>
        get() = individualsResult

    fun checkIndividuals() {
        launchDataLoad {
            val response = doctorInfoIndividualsRepository.fetchDoctorInfo()

            // A success response posts its body without a null check.
            if (response.isSuccessful) {
                individualsResult.value = Result.Success(response.body()!!)
            } else {
                val message = response.errorBody()?.string() ?: ""
                // Only an error whose body contains this exact phrase is posted. Any other failure
                // leaves individualsResult unchanged, so observers get no event.
                if (message.contains("Необходимо сначала заполнить анкету")) {
                    individualsResult.value = Result.Error(message)
                }
            }
        }
    }


    fun createDoctorInfoIndividuals(
        passFirstName: String,
        passLastName: String,
        passMiddleName: String,
        passSerial: String,
        passNumber: String,
        passFrom: String,
        passDate: String,
        passUnitCode: String,
        passBirthPlace: String,
        passRegistrationPlace: String,
        passPhotoFile: AttachedFile,
        educationPhotoFile: AttachedFile,
        internPhotoFile: AttachedFile
    ) {
        launchDataLoad {
            val response = doctorInfoIndividualsRepository.uploadDocuments(
                passFirstName,
                passLastName,
                passMiddleName,
                passSerial,
                passNumber,
                passFrom,
                passDate,
                passUnitCode,
                passBirthPlace,
                passRegistrationPlace,
                passPhotoFile,
                educationPhotoFile,
                internPhotoFile
            )

            if (response.isSuccessful) {
                // The user is refreshed from the id and role held in preferences. If this refresh
                // fails or returns no body, nothing is saved and the upload success is still
                // posted below.
                personalDataRepository.getUser(userRepository.id, userRepository.role)
                    .let { userPreferences ->
                        if (userPreferences.isSuccessful) {
                            userPreferences.body()?.let { user ->
                                userRepository.saveUser(user)
                            }
                        }
                    }

                // This runs after the user refresh, so observers see success only once any updated
                // user has been saved.
                result.value = Result.Success(response.body()!!)
            } else {
                val message = response.errorBody()?.string() ?: ""
                // Every upload failure is posted, including one with an empty message.
                result.value = Result.Error(message)
            }
        }
    }


    /**
     * This uses the same fetch as checkIndividuals, but it posts every failure to the shared
     * result rather than filtering by message.
     */
    fun getDoctorInfoIndividuals() {
        launchDataLoad {
            val response = doctorInfoIndividualsRepository.fetchDoctorInfo()
            if (response.isSuccessful) {
                result.value = Result.Success(response.body()!!)
            } else {
                val message = response.errorBody()?.string() ?: ""
                result.value = Result.Error(message)
            }
        }
    }
}
