package app.certificates

import androidx.lifecycle.MutableLiveData
import app.balance.BalanceRepository
import app.base.BaseViewModel
import app.base.Result
import app.personaldata.UserRepository
import app.state.UserPreferences
import app.treatment.TreatmentRepository
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseExerciseResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseMedicineResponse

/**
 * The main screen's model: syncs the stored profile and chat credentials on start and loads the
 * course items that a push opens.
 */
class MainViewModel(
    private val prefs: UserPreferences,
    private val balanceRepository: BalanceRepository,
    private val userRepository: UserRepository,
    private val treatmentRepository: TreatmentRepository
) : BaseViewModel<User, String>() {

    val getExerciseState = MutableLiveData<Result<UserCourseExerciseResponse, String>>()
    val getMedicineState = MutableLiveData<Result<UserCourseMedicineResponse, String>>()

    /**
     * The Useful tab's page to show.
     */
    val unreadCount = MutableLiveData<Int>()

    /**
     * Set once loadChatUser has stored the chat login.
     */
    val chatUserStored = MutableLiveData<Unit>()

    /**
     * Stores the current user from the backend; a failed request keeps the stored profile.
     */
    fun syncUserData() {
        launchDataLoadWithoutProgressBar {
            val response = balanceRepository.getUser()
            if (response.isSuccessful) {
                val user = response.body()!!
                prefs.saveUser(user)
                result.value = Result.Success(user)
            } else
                result.value = Result.Error(response.errorBody()?.string() ?: "")
        }
    }

    /**
     * Stores the chat login of the stored user.
     */
    fun loadChatUser() {
        launchDataLoadWithoutProgressBar {
            val response = userRepository.getUserChatInfo(prefs.id)
            if (response.isSuccessful) {
                response.body()?.let {
                    prefs.saveChatInfo(it)
                    chatUserStored.value = Unit
                }
            }
        }
    }

    fun loadUserCourseExercise(id: Int) {
        launchDataLoad {
            val response = treatmentRepository.getCourseExercises(id)
            if (response.isSuccessful)
                getExerciseState.value = Result.Success(response.body()!!)
            else
                getExerciseState.value = Result.Error(response.errorBody()?.string() ?: "")
        }
    }

    fun loadUserCourseMedicine(id: Int) {
        launchDataLoad {
            val response = treatmentRepository.getCourseMedicines(id)
            if (response.isSuccessful)
                getMedicineState.value = Result.Success(response.body()!!)
            else
                getMedicineState.value = Result.Error(response.errorBody()?.string() ?: "")
        }
    }
}
