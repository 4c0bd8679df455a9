/*
 * Fetches and schedules doctor note times through the repository and publishes each outcome on the
 * inherited result LiveData, as Success with a list or Error with the server's raw error text. The
 * two calls run through different launcher helpers from the base class and share only that result
 * stream, so a later call's outcome replaces an earlier one.
 */
package app.notes

import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.note.ScheduleDoctorNoteTimeResponse
import okhttp3.MultipartBody

class ScheduleDoctorNoteTimeViewModel(
    private val repository: ScheduleNoteRepository
) : BaseViewModel<List<ScheduleDoctorNoteTimeResponse>, String>() {

    fun loadDoctorNoteTimes() {
        launchDataLoadWithoutProgressBar {
            val response = repository.fetchNoteTimesPage()

            if (response.isSuccessful) {
                // A successful reply with a null body or null results gives Success with an empty
                // list, not an error.
                val data = response.body()?.results ?: emptyList()
                result.postValue(Result.Success(data))
            } else {
                // A missing error body becomes an empty message string.
                result.postValue(Result.Error(response.errorBody()?.string() ?: ""))
            }
        }
    }

    fun scheduleDoctorNoteTime(
        onlineFrom: String?, onlineTo: String?,
        timeFrom: String?, timeTo: String?,
        relatedDate: String, relatedDateEnd: String, place: Int
    ) {
        launchDataLoad {
            // The three date and place fields are always sent as multipart form parts.
            val queryBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("related_date", relatedDate)
                .addFormDataPart("related_date_end", relatedDateEnd)
                .addFormDataPart("place", place.toString())

            // Each optional time field is added only when non-null, so a null value is left out of
            // the form rather than sent empty.
            if (onlineFrom != null) {
                queryBuilder.addFormDataPart("online_from", onlineFrom)
            }
            if (onlineTo != null) {
                queryBuilder.addFormDataPart("online_to", onlineTo)
            }
            if (timeFrom != null) {
                queryBuilder.addFormDataPart("time_from", timeFrom)
            }
            if (timeTo != null) {
                queryBuilder.addFormDataPart("time_to", timeTo)
            }

            val response = repository.fetchNoteTimes(queryBuilder.build())

            if (response.isSuccessful) {
                // Here the body itself is the list, while loadDoctorNoteTimes unwraps a results
                // field.
                val data = response.body() ?: emptyList()
                result.postValue(Result.Success(data))
            } else {
                result.postValue(Result.Error(response.errorBody()?.string() ?: ""))
            }
        }
    }

}
