/*
 * Loads one patient's history (analyses, analysis-derived tasks, doctor notes, diary records, and
 * the user with the current diagnosis) through the injected repositories. It publishes each result
 * into its own LiveData holder as Success or Error. Each getPatient* loader runs its requests
 * inside launchDataLoad, checks isSuccessful, sorts the response with one of the private
 * comparators at the end of the class, and sets the value on the matching holder. The *Dates
 * loaders reduce the same data to a "from first to last" text. Analysis and record loaders first
 * refresh the shared type stores, so screens reading those stores see types ordered by id.
 */
package app.network2

import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel
import app.base.Result

import app.records.RecordsRepository

import app.state.AnalysisTypeStore
import app.state.RecordTypesState

import analysis2.AnalysisRepository

import app.util2.CalendarUtils
import app.util2.parseDateTime
import app.util2.toDotDateReversed

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse
import com.jalvelix.mobile.core.data.remote.models.records.RecordType
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponseKt.toAnalysisResponse


class PatientDetailViewModel(
    private val patientDetailRepository: HistoryRemoteSource,
    private val recordsRepository: RecordsRepository,
    private val recordsTypesRepository: RecordTypesState,
    private val analyzesRepository: AnalysisRepository,
    private val analysisTypesRepository: AnalysisTypeStore
) : BaseViewModel<String, String>() {

    /**
     * Each holder is exposed through a getter that returns this same mutable instance, so
     * observers and the loaders share one object per data set.
     */
    private val diagnosis = MutableLiveData<Result<CurrentDiagnosisResponse, String>>()
    private val user = MutableLiveData<Result<User, String>>()

    private val records = MutableLiveData<Result<List<RecordResponse>, String>>()
    private val recordsDates = MutableLiveData<Result<String, String>>()

    private val analyses = MutableLiveData<Result<List<AnalysisResponse>, String>>()
    private val analysesDates = MutableLiveData<Result<String, String>>()

    private val consultations = MutableLiveData<Result<List<DoctorNoteResponse>, String>>()
    private val consultationsDates = MutableLiveData<Result<String, String>>()

    fun getAnalyses(): MutableLiveData<Result<List<AnalysisResponse>, String>> {
        return analyses
    }

    /**
     * Merges task history (converted by toAnalysisResponse) with plain analysis history, keeps
     * only completed items, and publishes them newest-first.
     */
    fun getPatientAnalysis(patientId: Int) {
        launchDataLoad {
            // A failed type request is ignored and loading carries on, so the type store keeps
            // whatever it held before.
            val analysisTypesResult = analyzesRepository.getAllAnalysisTypes()
            if (analysisTypesResult.isSuccessful) {
                val types = analysisTypesResult.body()?.results
                    ?.sortedWith(AnalysisTypeIdComparator()) ?: emptyList()
                analysisTypesRepository.setAnalysisTypes(types)
            }

            // Tasks are added before analyses, but the final sort decides the order, so this
            // insertion order only matters for equal doneAt values.
            val analysesAll = mutableListOf<AnalysisResponse>()
            val historyResultTasks = patientDetailRepository.getTasks(patientId)
            if (historyResultTasks.isSuccessful) {
                val analysesTasks = (historyResultTasks.body()?.history ?: emptyList())
                    .map { toAnalysisResponse(it) }
                analysesAll.addAll(analysesTasks)
            } else {
                // A failed task request publishes its error body text, or an empty string when
                // there is none, and skips the analyses request entirely.
                getAnalyses().value =
                    Result.Error(historyResultTasks.errorBody()?.string().orEmpty())
                return@launchDataLoad
            }

            val historyResultAnalyses = patientDetailRepository.getAnalyses(patientId)

            if (historyResultAnalyses.isSuccessful) {
                val analysesWithoutTasks = historyResultAnalyses.body()?.history ?: emptyList()
                analysesAll.addAll(analysesWithoutTasks)

            } else {
                getAnalyses().value =
                    Result.Error(historyResultAnalyses.errorBody()?.string().orEmpty())
                return@launchDataLoad
            }

            // Items without doneAt are dropped here rather than sorted, so unfinished analyses
            // never reach the list.
            val analysesSorted = analysesAll
                .filter { it.doneAt != null }
                .sortedWith(AnalysisDoneAtComparator())

            getAnalyses().value = Result.Success(analysesSorted)
        }
    }

    fun getAnalysesDates(): MutableLiveData<Result<String, String>> {
        return analysesDates
    }

    /**
     * Builds the date-range text for the merged task and analysis history, using scheduledAt
     * instead of doneAt. If either request fails, nothing is published and the holder keeps its
     * previous value.
     */
    fun getPatientAnalysisDates(patientId: Int) {
        launchDataLoad {
            val historyResultTasks = patientDetailRepository.getTasks(patientId)
            if (historyResultTasks.isSuccessful) {
                // scheduledAt date range
                val analysesAll = mutableListOf<AnalysisResponse>()
                val analysesTasks = (historyResultTasks.body()?.history ?: emptyList())
                    .map { toAnalysisResponse(it) }
                analysesAll.addAll(analysesTasks)

                val historyResultAnalyses = patientDetailRepository.getAnalyses(patientId)
                if (historyResultAnalyses.isSuccessful) {
                    val analysesWithoutTasks = historyResultAnalyses.body()?.history ?: emptyList()
                    analysesAll.addAll(analysesWithoutTasks)

                    // The ascending sort puts the earliest scheduledAt first and the latest last.
                    // For values A < B < C, the text spans A to C.
                    val analysesSorted = analysesAll
                        .filter { it.scheduledAt != null }
                        .sortedWith(AnalysisScheduledAtComparator())

                    // An empty list, including one where every item lacked scheduledAt, publishes
                    // a fixed message as Success rather than an Error.
                    if (analysesSorted.isEmpty()) {
                        getAnalysesDates().value = Result.Success("Отсутствуют анализы")

                    } else {
                        // The non-null assertion holds because the filter above removed every item
                        // whose scheduledAt was null.
                        val firstAnalysisDate = analysesSorted.first().scheduledAt!!
                        val firstAnalysisDateFormatted =
                            CalendarUtils.formatDate(parseDateTime(firstAnalysisDate), true)
                        val lastAnalysisDate = analysesSorted.last().scheduledAt!!
                        val lastAnalysisDateFormatted =
                            CalendarUtils.formatDate(parseDateTime(lastAnalysisDate), true)

                        getAnalysesDates().value = Result.Success("C $firstAnalysisDateFormatted по $lastAnalysisDateFormatted")
                    }
                }

            }
        }
    }

    fun getConsultationsDates(): MutableLiveData<Result<String, String>> {
        return consultationsDates
    }

    fun getConsultations(): MutableLiveData<Result<List<DoctorNoteResponse>, String>> {
        return consultations
    }

    /**
     * Publishes doctor notes in ascending appointmentTime order. nullsLast moves null list
     * elements to the end, so the inner comparator only ever receives non-null notes.
     */
    fun getPatientConsultations(patientId: Int) {
        launchDataLoad {
            val result = patientDetailRepository.getDoctorNotes(patientId)
            if (result.isSuccessful) {
                val doctorNotes = result.body()?.history
                    ?.sortedWith(nullsLast(DoctorNoteAppointmentComparator())) ?: emptyList()
                getConsultations().value = Result.Success(doctorNotes)
            } else {
                getConsultations().value = Result.Error(result.errorBody()?.string().orEmpty())
            }
        }
    }

    /**
     * Sorts by iso() but displays date. The range text therefore depends on both accessors
     * agreeing in order. A failed request publishes nothing.
     */
    fun getPatientConsultationsDates(patientId: Int) {
        launchDataLoad {
            val result = patientDetailRepository.getDoctorNotes(patientId)
            if (result.isSuccessful) {
                val sorted = result.body()?.history
                    ?.sortedWith(DoctorNoteDateComparator()) ?: emptyList()

                if (sorted.isEmpty()) {
                    getConsultationsDates().value = Result.Success("Отсутствуют консультации")
                } else {
                    // For a list of one note, start and finish are the same date.
                    val start = sorted.first().date.toDotDateReversed()
                    val finish = sorted.last().date.toDotDateReversed()
                    getConsultationsDates().value = Result.Success("C $start по $finish")
                }
            }
        }
    }

    fun getUser(): MutableLiveData<Result<User, String>> {
        return user
    }

    fun getDiagnosis(): MutableLiveData<Result<CurrentDiagnosisResponse, String>> {
        return diagnosis
    }

    /**
     * A successful response always updates user, even when the diagnosis is missing. In that case
     * diagnosis gets an Error with a fixed message while user still gets Success. On a failed
     * request only diagnosis receives the error, and user keeps its last value.
     */
    fun getPatientDiagnosis(patientId: Int) {
        launchDataLoad {
            val result = patientDetailRepository.getUser(patientId)
            if (result.isSuccessful) {
                // The successful body is asserted non-null here and again below when the user is
                // published.
                val currentDiagnosis = result.body()!!.currentDiagnosis
                if (currentDiagnosis != null) {
                    getDiagnosis().value = Result.Success(currentDiagnosis)
                } else {
                    getDiagnosis().value = Result.Error("Диагноз пациента не указан")
                }
                getUser().value = Result.Success(result.body()!!)
            } else {
                getDiagnosis().value = Result.Error(result.errorBody()?.string().orEmpty())
            }
        }
    }

    fun getRecords(): MutableLiveData<Result<List<RecordResponse>, String>> {
        return records
    }

    fun getRecordsDates(): MutableLiveData<Result<String, String>> {
        return recordsDates
    }

    /**
     * Same range logic as the analysis dates, but keyed on wasAt, with no null filter and no
     * publication on failure.
     */
    fun getPatientDiaryRecordsDates(patientId: Int) {
        launchDataLoad {
            val result = patientDetailRepository.getRecords(patientId)
            if (result.isSuccessful) {
                val sorted = result.body()?.history
                    ?.sortedWith(RecordWasAtComparator()) ?: emptyList()

                if (sorted.isEmpty()) {
                    getRecordsDates().value = Result.Success("Отсутствуют записи")
                } else {
                    // First and last are the earliest and latest wasAt after the ascending sort.
                    val firstSigningDate = sorted.first().wasAt
                    val firstSigningDateFormatted =
                        CalendarUtils.formatDate(parseDateTime(firstSigningDate), true)
                    val lastSigningDate = sorted.last().wasAt
                    val lastSigningDateFormatted =
                        CalendarUtils.formatDate(parseDateTime(lastSigningDate), true)

                    getRecordsDates().value = Result.Success("C $firstSigningDateFormatted по $lastSigningDateFormatted")
                }
            }
        }
    }

    /**
     * Refreshes the record type store first and ignores a failure there. It then publishes the
     * patient's records newest-first, or the error body text on failure.
     */
    fun getPatientRecords(patientId: Int) {
        launchDataLoad {
            val recordTypesResult = recordsRepository.fetchRecordTypes()
            if (recordTypesResult.isSuccessful) {
                val types = recordTypesResult.body()?.results
                    ?.sortedWith(RecordTypeIdComparator()) ?: emptyList()
                recordsTypesRepository.setRecordTypes(types)

            }

            val result = patientDetailRepository.getRecords(patientId)
            if (result.isSuccessful) {
                // This local records list shadows the records field. The field is reached only
                // through getRecords() in this block.
                val records = result.body()?.history
                    ?.sortedWith(RecordWasAtDescComparator()) ?: emptyList()
                getRecords().value = Result.Success(records)
            } else {
                getRecords().value = Result.Error(result.errorBody()?.string().orEmpty())
            }
        }
    }

    /**
     * The comparators below all use compareValues, which ranks a null key before any non-null key.
     * Their arguments are asserted non-null.
     */
    private class RecordTypeIdComparator : Comparator<RecordType> {
        override fun compare(x: RecordType?, y: RecordType?): Int {
            return compareValues(x!!.id, y!!.id)
        }
    }

    private class AnalysisTypeIdComparator : Comparator<AnalysisTypeResponse> {
        override fun compare(x: AnalysisTypeResponse?, y: AnalysisTypeResponse?): Int {
            return compareValues(x!!.id, y!!.id)
        }
    }

    private class AnalysisScheduledAtComparator : Comparator<AnalysisResponse> {
        override fun compare(x: AnalysisResponse?, y: AnalysisResponse?): Int {
            return compareValues(x!!.scheduledAt, y!!.scheduledAt)
        }
    }

    /**
     * The arguments are swapped, so the order is descending. For doneAt values a < b, compare(a,
     * b) returns compareValues(b, a) > 0 and b comes first.
     */
    private class AnalysisDoneAtComparator : Comparator<AnalysisResponse> {
        override fun compare(x: AnalysisResponse?, y: AnalysisResponse?): Int {
            return compareValues(y!!.doneAt, x!!.doneAt)
        }
    }

    private class DoctorNoteAppointmentComparator : Comparator<DoctorNoteResponse> {
        override fun compare(x: DoctorNoteResponse?, y: DoctorNoteResponse?): Int {
            return compareValues(x!!.appointmentTime(), y!!.appointmentTime())
        }
    }

    private class DoctorNoteDateComparator : Comparator<DoctorNoteResponse> {
        override fun compare(x: DoctorNoteResponse?, y: DoctorNoteResponse?): Int {
            return compareValues(x!!.iso(), y!!.iso())
        }
    }

    /**
     * This is the descending counterpart of RecordWasAtComparator. It is used for the record list,
     * while the ascending one is used for the date range.
     */
    private class RecordWasAtDescComparator : Comparator<RecordResponse> {
        override fun compare(x: RecordResponse?, y: RecordResponse?): Int {
            return compareValues(y!!.wasAt, x!!.wasAt)
        }
    }

    private class RecordWasAtComparator : Comparator<RecordResponse> {
        override fun compare(x: RecordResponse?, y: RecordResponse?): Int {
            return compareValues(x!!.wasAt, y!!.wasAt)
        }
    }

}
