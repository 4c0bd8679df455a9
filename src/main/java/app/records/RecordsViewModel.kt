/*
 * Loads record types and records through RecordsRepository and publishes them as Result values.
 * Record types go into the shared RecordTypesState, sorted by id. Record lists go into the base
 * class's result LiveData, and date options for a range go into a separate recordsResult.
 * getRecordsByDate refreshes types first, then queries the chosen day and its two neighbours and
 * keeps only records that fall on the chosen day.
 */
package app.records

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.diary.WeekCalendarDay
import app.diary.WeekCalendarDayKt.getFormatDisplay
import app.diary.WeekCalendarDayKt.nextDay
import app.diary.WeekCalendarDayKt.previousDay
import logging.Logger2
import app.state.RecordTypesState
import app.util2.CalendarUtils
import app.util2.StringDateKt.parseDateOrNow
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse
import com.jalvelix.mobile.core.data.remote.models.records.RecordType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RecordsViewModel(private val recordsRepository: RecordsRepository,
                       private val recordsTypesRepository:RecordTypesState) :BaseViewModel<List<RecordResponse>,String>() {

    fun getRecordTypes() {
        launchDataLoad {
            val response = recordsRepository.fetchRecordTypes()
            if (response.isSuccessful) {
                val data =
                    response.body()?.results?.sortedWith(RecordTypeComparator()) ?: emptyList()
                // Runs only on a successful response, and a null body or null results list stores
                // an empty list. A failed response leaves the stored types unchanged and sets no
                // Result.
                recordsTypesRepository.setRecordTypes(data)
            }
        }
    }

    fun   getRecordsByDate(day: WeekCalendarDay) {
        launchDataLoad {
            val recordsTypesResponse = recordsRepository.fetchRecordTypes()
            // A failed type fetch is ignored, and the record loading below still runs.
            if(recordsTypesResponse.isSuccessful){
                val  data =  recordsTypesResponse.body()?.results?.sortedWith(RecordTypeIdComparator())
                recordsTypesRepository.setRecordTypes(data ?: emptyList())
            }
            val r = result
            // Builds three formatted dates, for example Monday, Tuesday and Wednesday when day is
            // Tuesday. The filter below keeps only records whose wasAt parses to day itself.
            val dates = listOf(
                previousDay(day),
                day,
                nextDay(day)
            )
                .map { getFormatDisplay(it) }

            // ЗАПУСКАЕМ НЕСКОЛЬКО ЗАПРОСОВ ПАРАЛЛЕЛЬНО И ЖДЕМ ВСЕ РЕЗУЛЬТАТЫ
            val records = dates.map { date ->
                async {
                    // A failure for one date yields an empty list rather than an exception, so
                    // awaitAll still completes with the other dates' records.
                    getRecordsByDateInner(date)
                }
            }.awaitAll().flatten()
            val sortedRecords = records.filter {
                CalendarUtils.isSameDay(parseDateOrNow(it.wasAt, true), day)
            }.sortedWith(RecordWasAtComparator())
            // Only Success is ever posted from this method, with the merged list ascending by
            // wasAt.
            r.value = Result.Success(sortedRecords)
        }
    }

    /**
     * Separate from the base result and set only by getRecordsDatesByRange.
     */
    private val recordsResult = MutableLiveData<Result<List<String>, String>>()



    fun getRecordsResult(): MutableLiveData<Result<List<String>, String>>{
        return  recordsResult
    }

    fun getRecordsDatesByRange(start: String, end: String) {
      launchDataLoadWithoutProgressBar {
          val response = recordsRepository.fetchOptions(start,end)
          if(response.isSuccessful){
              // A null body is published as an empty list.
              recordsResult.value = Result.Success(response.body() ?: emptyList())
          }else{
              recordsResult.value = Result.Error("Ошибка получения записей в заданный день")
          }
      }
    }


    /**
     * Loads the user's records for the medical history (history = true asks the backend for the
     * whole history), newest first, into the base result.
     */
    fun refresh(history: Boolean) {
        launchDataLoad {
            val response = recordsRepository.fetchRecords(history)
            if (response.isSuccessful) {
                // Sorting ascending by wasAt and then reversing puts the newest first, so records
                // with a null wasAt sort lowest and end up last.
                result.value = Result.Success(
                    response.body()?.results?.sortedWith(RecordWasAtComparator())?.reversed() ?: emptyList()
                )
            } else {
                // Uses the error body text, or an empty string when there is none.
                result.value = Result.Error(response.errorBody()?.string().orEmpty())
            }
        }
    }

    private suspend fun getRecordsByDateInner(date:String) : List<RecordResponse> {
        try {
            val response = recordsRepository.fetchRecordsByQuery(date)
            if (response.isSuccessful) {
                // Each day's list is sorted here, and the merged list is sorted again after
                // filtering.
                return response.body()?.results?.sortedWith(RecordWasAtSortComparator()) ?: emptyList()
            }
            return emptyList()
        } catch (e: Exception) {
            Logger2.logError(e)
            return emptyList()
        }
    }

    /**
     * compareValues puts a null wasAt before any non-null one, then uses wasAt's natural ordering.
     */
    private class RecordWasAtComparator : Comparator<RecordResponse> {
        override fun compare(o1: RecordResponse?, o2: RecordResponse?): Int {
            return compareValues(o1?.wasAt, o2?.wasAt)
        }
    }

    /**
     * Orders types by ascending id, with null ids first.
     */
    private class RecordTypeComparator : Comparator<RecordType> {
        override fun compare(o1: RecordType?, o2: RecordType?): Int {
            return compareValues(o1?.id, o2?.id)
        }
    }

    private class RecordTypeIdComparator : Comparator<RecordType> {
        override fun compare(o1: RecordType?, o2: RecordType?): Int {
            return compareValues(o1?.id, o2?.id)
        }
    }

    private class RecordWasAtSortComparator : Comparator<RecordResponse> {
        override fun compare(o1: RecordResponse?, o2: RecordResponse?): Int {
            return compareValues(o1?.wasAt, o2?.wasAt)
        }
    }

}
