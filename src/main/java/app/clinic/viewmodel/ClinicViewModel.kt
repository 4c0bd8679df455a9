/*
 * Fetches a clinic's doctors into a LiveData result and offers a filtered view of that result
 * driven by a search query. loadDoctorsByClinic fills doctorsResult with Success or Error.
 * getFilteredDoctors builds a MediatorLiveData that recomputes whenever the result or the query
 * changes. setSearchQuery feeds the query, and the other accessors expose the same state under
 * other names.
 */
package app.clinic.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.LiveDataKt.liveDataOf
import doctor.Doctor

class ClinicViewModel(
    context: Context,
    private val clinicRepository: DoctorsRepository
) : BaseViewModel<Unit, String>() {

    private val doctorsResult = MutableLiveData<Result<List<Doctor>, String>>()
    /**
     * The query starts empty, so the first filtered emission passes the whole list through
     * unchanged.
     */
    private val searchQuery = liveDataOf("")

    fun loadDoctorsByClinic(clinicId: Int) {
        launchDataLoad {
            try {
                loading.value = true
                val response = clinicRepository.fetchDoctors(clinicId)
                if (response.isSuccessful) {
                    val body = response.body()
                    doctorsResult.postValue(
                        Result.Success(
                            body?.results?.map {
                                // A null body or null results yields an empty Success list, not an
                                // Error.
                                it.toDoctor(null, null, null)
                            }.orEmpty()
                        )
                    )
                } else {
                    // For an unsuccessful response, the error body text is used, or an empty
                    // string if there is none.
                    doctorsResult.postValue(Result.Error(response.errorBody()?.string() ?: ""))
                }
            } catch (e: Exception) {
                // A thrown exception with a null message becomes the text "null" through toString.
                doctorsResult.postValue(Result.Error(e.message.toString()))
            } finally {
                // Runs after success, error response or exception alike, so loading always ends
                // false.
                loading.value = false
            }
        }
    }

    fun getDoctorsResult() = doctorsResult

    fun getFilteredDoctors(): LiveData<Result<List<Doctor>, String>> {
        // Each call creates a new mediator with its own sources, so callers should keep one
        // instance rather than call this per observer.
        val mediatorLiveData = MediatorLiveData<Result<List<Doctor>, String>>()

        // Reads both sources at call time, and emits nothing until doctorsResult holds a value.
        val filterDoctors = {
            val query = searchQuery.value.orEmpty()
            val doctorsResultValue = doctorsResult.value

            if (doctorsResultValue != null) {
                when (doctorsResultValue) {
                    is Result.Success -> {
                        // A doctor matches on the last name or on any specialization title
                        val filteredList = if (query.isBlank()) {
                            doctorsResultValue.data
                        } else {
                            // Matching ignores case, so query "card" keeps a doctor with
                            // specialization title "Cardiology".
                            doctorsResultValue.data.filter { doctor ->
                                doctor.lastName.contains(query, ignoreCase = true) ||
                                        doctor.specializations.any {
                                            it.title.contains(query, ignoreCase = true)
                                        }
                            }
                        }
                        mediatorLiveData.value = Result.Success(filteredList)
                    }
                    is Result.Error -> {
                        // Errors pass through unchanged whatever the query is.
                        mediatorLiveData.value = doctorsResultValue
                    }
                }
            }
        }

        mediatorLiveData.addSource(doctorsResult) { filterDoctors() }
        mediatorLiveData.addSource(searchQuery) { filterDoctors() }

        return mediatorLiveData
    }

    fun setSearchQuery(text: String) {
        // The new value reaches the mediator's searchQuery source, which refilters the current
        // list.
        searchQuery.value = text
    }

    fun getLoadingState() = loading

    /** loadDoctorsByClinic and its result under the names the clinic page uses. */
    fun loadDoctors(clinicId: Int) = loadDoctorsByClinic(clinicId)

    /**
     * Returns the same object as doctorsResult, so values posted through it also reach the
     * filtered view.
     */
    val doctors: MutableLiveData<Result<List<Doctor>, String>>
        get() = doctorsResult
}
