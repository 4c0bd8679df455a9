/*
 * Sends doctor-note and calendar requests to the repository inside launchDataLoad blocks and
 * publishes each outcome to a LiveData field. The five note actions (accept, decline, create,
 * update and delete) all report to noteResult as Success(Unit) or as Error carrying the raw
 * error-body text. Calendar loads publish the response list to shortCalendar or detailCalendar.
 * The two work-place loaders instead store fetched sets in the repository through its setters and
 * publish nothing. Within each block the steps run in order, so cached work places are written
 * before the short calendar is requested.
 */
package app.doctor.notes

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.note.DetailCalendarResponse
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteFromDoctorRequest
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse
import com.jalvelix.mobile.core.data.remote.models.note.ShortCalendarResponse

class DoctorNotesViewModel(
    private val doctorNotesRepository: DoctorNoteRepository,
    private val userRepository: UserPreferences
) : BaseViewModel<List<DoctorNoteResponse>, String>() {

    /**
     * All five note actions write here, so an observer cannot tell which action produced a value,
     * and a later call overwrites an earlier result.
     */
    val noteResult = MutableLiveData<Result<Unit, String>>()
    val shortCalendar = MutableLiveData<Result<List<ShortCalendarResponse>, String>>()
    val detailCalendar = MutableLiveData<Result<List<DetailCalendarResponse>, String>>()

    /**
     * Mirrors acceptDoctorNote except for the repository call, and reports to the same noteResult.
     */
    fun declineDoctorNote(id: Int) {
        launchDataLoad {
            doctorNotesRepository.declineNote(id).let {
                result ->
                if (result.isSuccessful) {
                    noteResult.value = Result.Success(Unit)
                } else {
                    // A failed response with no error body yields Error with an empty message
                    // rather than null.
                    noteResult.value = Result.Error(result.errorBody()?.string() ?: "")
                }
            }
        }
    }

    fun acceptDoctorNote(id: Int) {
        launchDataLoad {
            doctorNotesRepository.acceptNote(id).let {
                result ->
                if (result.isSuccessful) {
                    noteResult.value = Result.Success(Unit)
                } else {
                    noteResult.value = Result.Error(result.errorBody()?.string() ?: "")
                }
            }
        }
    }

    fun createDoctorNoteFromDoctor(
        patientId: Int,
        placeId: Int,
        serviceId: Int,
        date: String,
        timeFrom: String,
        timeTo: String,
        type: String,
        online: Boolean,
        comment: String
    ) {
        launchDataLoad {
            // The request takes date before serviceId, unlike this method's parameter order, so
            // both orders must be kept in step when fields change.
            DoctorNoteFromDoctorRequest(patientId, placeId, date, serviceId, timeFrom, timeTo, type, online, comment).let {
                doctorNotesRepository.createNote(it).let {
                    result ->
                    if (result.isSuccessful) {
                        noteResult.value = Result.Success(Unit)
                    } else {
                        noteResult.value = Result.Error(result.errorBody()?.string() ?: "")
                    }
                }
            }
        }
    }

    fun updateDoctorNoteById(
        id: Int,
        patientId: Int,
        placeId: Int,
        serviceId: Int,
        date: String,
        timeFrom: String,
        timeTo: String,
        type: String,
        online: Boolean,
        comment: String
    ) {
        launchDataLoad {
            // Builds the same request shape as create; the note id is passed separately to
            // updateNote rather than inside the body.
            DoctorNoteFromDoctorRequest(patientId, placeId, date, serviceId, timeFrom, timeTo, type, online, comment).let {
                doctorNotesRepository.updateNote(id, it).let {
                    result ->
                    if (result.isSuccessful) {
                        noteResult.value = Result.Success(Unit)
                    } else {
                        noteResult.value = Result.Error(result.errorBody()?.string() ?: "")
                    }
                }
            }
        }
    }

    fun deleteDoctorNoteById(id: Int) {
        launchDataLoad {
            doctorNotesRepository.deleteNote(id).let {
                result ->
                if (result.isSuccessful) {
                    noteResult.value = Result.Success(Unit)
                } else {
                    noteResult.value = Result.Error(result.errorBody()?.string() ?: "")
                }
            }
        }
    }

    fun getDoctorShortCalendarFromPatient(doctorId: Int, scheduleDate: String, scheduleDateEnd: String) {
        launchDataLoad {
            // Cache the doctor's work places before loading the calendar
            doctorNotesRepository.fetchWorkPlaces(doctorId).apply {
                // If this fetch fails, the cached work places are left as they were and the
                // calendar request below still runs.
                if (isSuccessful) {
                    // A successful response with a null body stores an empty set, replacing any
                    // earlier cache; toMutableSet keeps the response order.
                    doctorNotesRepository.setWorkPlaces(body()?.toMutableSet() ?: linkedSetOf())
                }
            }

            doctorNotesRepository.fetchShortCalendar(doctorId, scheduleDate, scheduleDateEnd).let {
                result ->
                if (result.isSuccessful) {
                    // A successful response with a null body is published as Success with an empty
                    // list, not as an error.
                    shortCalendar.value = Result.Success(result.body() ?: emptyList())
                } else {
                    shortCalendar.value = Result.Error(result.errorBody()?.string() ?: "")
                }
            }
        }
    }

    /**
     * Unlike the short calendar, this lookup is keyed by place id and does not refresh the cached
     * work places.
     */
    fun getDoctorDetailCalendar(placeId: Int, scheduleDate: String, scheduleDateEnd: String) {
        launchDataLoad {
            doctorNotesRepository.fetchCalendar(placeId, scheduleDate, scheduleDateEnd).let {
                result ->
                if (result.isSuccessful) {
                    detailCalendar.value = Result.Success(result.body() ?: emptyList())
                } else {
                    detailCalendar.value = Result.Error(result.errorBody()?.string() ?: "")
                }
            }
        }
    }

    fun getDoctorWorkPlacesAndPatients() {
        launchDataLoad {
            // Uses the stored user id from preferences, whereas getDoctorShortCalendarFromPatient
            // uses the doctorId passed by the caller.
            doctorNotesRepository.fetchWorkPlaces(userRepository.id).apply {
                if (isSuccessful) {
                    doctorNotesRepository.setWorkPlaces(body()?.toMutableSet() ?: linkedSetOf())
                }
            }

            // Runs whether or not the work-place fetch succeeded; a failure of either fetch is not
            // published to any LiveData, and only a success updates the repository.
            doctorNotesRepository.fetchUsers()
                .apply {
                    if (isSuccessful) {
                        doctorNotesRepository.setUsers(body()?.toMutableSet() ?: linkedSetOf())
                    }
                }
        }
    }
}
