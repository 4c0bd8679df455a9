/*
 * Loads and saves a doctor's company details through CompanyRepository and publishes each outcome
 * as a Result in LiveData. checkCompany reports only to companyResult, while
 * createDoctorInfoCompany and getDoctorInfoCompanies write to the result inherited from
 * BaseViewModel, so a screen must observe the field that matches its call. After a successful
 * update, the current user is fetched again and stored before success is posted.
 */
package company

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.personaldata.UserRepository
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.company.DoctorInfoCompanyResponse

class DoctorInfoCompanyViewModel(
    private val doctorInfoCompanyRepository: CompanyRepository,
    private val personalDataRepository: UserRepository,
    private val userRepository: UserPreferences
) : BaseViewModel<DoctorInfoCompanyResponse, String>() {

    val companyResult = MutableLiveData<Result<DoctorInfoCompanyResponse, String>>()

    fun checkCompany() {
        launchDataLoad {
            val response = doctorInfoCompanyRepository.getCompany()
            if (response.isSuccessful()) {
                companyResult.value = Result.Success(response.body()!!)
            } else {
                val error = response.errorBody()?.string() ?: ""
                // Only an error body containing this exact message becomes an Error. Any other
                // failure, including a missing error body read as an empty string, leaves
                // companyResult unchanged.
                if (error.contains("Необходимо сначала заполнить анкету")) {
                    companyResult.value = Result.Error(error)
                }
            }
        }
    }

    fun createDoctorInfoCompany(
        name: String,
        checkingAccount: String,
        bankName: String,
        bankBic: String,
        inn: String
    ) {
        launchDataLoad {
            val response = doctorInfoCompanyRepository.updateCompany(name, checkingAccount, bankName, bankBic, inn)
            if (response.isSuccessful()) {
                // Refetches the user by the stored id and role so the saved preferences reflect
                // the new company. If this call fails or its body is null, nothing is saved and
                // the update still reports success.
                val user = personalDataRepository.getUser(userRepository.getId(), userRepository.getRole())
                if (user.isSuccessful()) {
                    val dataUser = user.body() as User?
                    dataUser?.let {
                        userRepository.saveUser(it)
                    }
                }
                result.value = Result.Success(response.body()!!)
            } else {
                result.value = Result.Error(response.errorBody()?.string() ?: "")
            }
        }
    }

    fun getDoctorInfoCompanies() {
        launchDataLoad {
            val response = doctorInfoCompanyRepository.getCompany()
            if (response.isSuccessful()) {
                result.value = Result.Success(response.body()!!)
            } else {
                result.value = Result.Error(response.errorBody()?.string() ?: "")
            }
        }
    }
}
