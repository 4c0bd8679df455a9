package app.bind

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.network.CoreApiService
import app.util2.isFullDate
import app.util2.toPhoneNumber
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.bind.BindRequest
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse

class BindViewModel(
    private val appContext: Context,
    private val bindApi: CoreApiService
) : BaseViewModel<BindResponse, String>() {

    val bindsState: MutableLiveData<Result<List<BindResponse>, String>> =
        MutableLiveData()

    val bindState: MutableLiveData<BindResponse> = MutableLiveData()

    fun acceptBind(id: Int) = launchDataLoad {
        val r = bindApi.acceptBind(id)
        if (r.isSuccessful) {
            // On success the list is reloaded so bindsState follows the server. Failures go to
            // result and leave bindsState unchanged.
            getBindsInner()
        } else {
            result.value = Result.Error(r.errorBody()?.string() ?: "")
        }
    }

    fun createBind(id: Int)  = launchDataLoad {
        val r = bindApi.createBind(BindRequest(id))
        if (r.isSuccessful) {
            getBindsInner()
        } else {
            result.value = Result.Error(r.errorBody()?.string() ?: "")
        }
    }

    fun declineBind(id: Int) = launchDataLoad {
        val r = bindApi.rejectBind(id);
        if (r.isSuccessful) {
            getBindsInner()
        } else {
            result.value = Result.Error(r.errorBody()?.string() ?: "")
        }
    }

    fun deleteBind(id: Int) = launchDataLoad {
        val r = bindApi.deleteBind(id)
        if (r.isSuccessful) {
            getBindsInner()
        } else {
            result.value = Result.Error(r.errorBody()?.string() ?: "")
        }
    }

    // Looks the patient up by phone first, then by e-mail, and publishes a draft bind for the first unique match.
    fun findPatient(phone: String, email: String) = launchDataLoad {
        // The current user is fetched first because it fills the doctor slot of the draft; if this
        // fails, no search is made.
        val current = bindApi.getCurrentUser()
        if (!current.isSuccessful) {
            result.value = Result.Error(current.errorBody()?.string() ?: "")
            return@launchDataLoad
        }

        // A unique match by phone ends the lookup. Otherwise the error it set stays in result
        // unless the e-mail search below replaces it.
        if (phone.isFullDate()) {
            val patient = getUserBySearchQuery(
                phone.toPhoneNumber().toString(), R.string.patient_not_found,
                R.string.more_than_one_match_found_for_phone
            )

            if (patient != null) {
                bindState.value = createBindResponse(patient, current.body()!!)
                return@launchDataLoad
            }
        }

        // An empty e-mail skips this search, so any phone error is the one left in result.
        if (email.isNotEmpty()) {
            val patient = getUserBySearchQuery(
                email,
                R.string.no_patient_found_by_email,
                R.string.more_than_one_match_found_for_email
            )

            if (patient != null) {
                bindState.value = createBindResponse(patient, current.body()!!)
            }
        }
    }

    fun getBinds() = launchDataLoad {
        getBindsInner()
    }

    fun sendInviteToPatient(phone: String, email: String) = launchDataLoad {
        if (phone.isFullDate()) {
            val r = bindApi.searchUsers(phone.toPhoneNumber().toString())
            if (r.isSuccessful) {
                val results = r.body()?.results ?: emptyList<User>()
                // Both checks together mean exactly one match; zero or several fall through to the
                // error below.
                if (results.isNotEmpty() && results.count() <= 1) {
                    bindInner(results)
                    return@launchDataLoad
                }
                val error = if (results.isEmpty()) "Не найден пациент по заданному номеру телефона"
                else "По указанному номеру телефона найдено более одного совпадения"
                result.value = Result.Error(error)
            } else {
                result.value = Result.Error(r.errorBody()?.string() ?: "")
            }
        }

        // Reached after a failed phone search too, so an e-mail error overwrites the phone error.
        if (email.isNotEmpty()) {
            val r = bindApi.searchUsers(email)
            if (r.isSuccessful) {
                val results = r.body()?.results ?: emptyList<User>()
                if (results.isNotEmpty() && results.count() <= 1) {
                    bindInner(results)
                    return@launchDataLoad
                }
                val error = if (results.isEmpty()) "Не найден пациент по заданной электронной почте"
                else "По указанной электронной почте найдено более одного совпадения"
                result.value = Result.Error(error)
            } else {
                result.value = Result.Error(r.errorBody()?.string() ?: "")
            }
        }
    }

    private suspend fun bindInner(list: List<User>) {
        // first() throws on an empty list; callers pass only single-match lists.
        val id = list.first().id

        val r = bindApi.createBind(BindRequest(id))
        result.value = if (r.isSuccessful) {
            Result.Success(r.body()!!)
        } else {
            Result.Error(r.errorBody()?.string() ?: "")
        }
    }

    /**
     * Built locally rather than returned by the server: id 0 and false mark it as not yet created.
     * The doctor goes before the patient in the constructor.
     */
    private fun createBindResponse(patient: User, doctor: User) =
        BindResponse(
            0,
            doctor,
            patient,
            false,
            null,
            null
        )

    private suspend fun getBindsInner() {
        val r = bindApi.listBinds()
        val bindsResponse = if (r.isSuccessful) {
            // A successful response with no body is published as an empty list, not as an error.
            Result.Success(r.body()?.results ?: emptyList<BindResponse>())
        } else {
            Result.Error(r.errorBody()?.string() ?: "")
        }
        bindsState.value = bindsResponse
    }

    private suspend fun getUserBySearchQuery(query: String, emptyStringId: Int, multipleItemsStringId: Int): User? {
        val r = bindApi.searchUsers(query)
        if (r.isSuccessful) {
            val results = r.body()?.results ?: emptyList()
            // single() is safe here because the guard has already proved there is exactly one
            // result.
            return if (results.isNotEmpty() && results.count() <= 1) results.single()
                else {
                    result.value =
                        Result.Error(if(results.isEmpty()) appContext.getString(emptyStringId) else appContext.getString(multipleItemsStringId))
                    null
                }
        } else {
            result.value = Result.Error(r.errorBody()?.string() ?: "")
            return null
        }
    }

}
