/*
 * Runs create, update and delete calls for analyses and their files through AnalysisRepository,
 * each inside launchDataLoad, and turns every response into a Result posted to LiveData.
 * Operations on a whole analysis post to the inherited result, with Unit on success or a Russian
 * message on failure. Operations on a single file post to fileResultLiveData, carrying the
 * affected id so the observer can tell which file changed. Downloaded files go to
 * attachedFilesLiveData as a single list once every file has been tried.
 */
package analysis2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisFile
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.AnalysisDoneAtRequest
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddEditAnalysisViewModel(
    private val context: Context,
    private val analysesRepository: AnalysisRepository
) : BaseViewModel<Unit, String>() {

    /**
     * Filled only by getFile, always with one whole list per call and never item by item.
     */
    val attachedFilesLiveData = MutableLiveData<List<AttachedFile>>()
    /**
     * On success it carries the file or analysis id that was deleted, for deleteFile and
     * deleteTaskFile.
     */
    val fileResultLiveData = MutableLiveData<Result<Int, String>>()

    fun createAnalysis(
        userId: Int,
        date: String,
        comment: String,
        attachedFiles: List<AttachedFile>
    ) {
        launchDataLoad {
            val response = analysesRepository.postAnalysis(
                userId,
                date,
                comment,
                attachedFiles
            )

            if (response.isSuccessful) {
                result.value = Result.Success(Unit)
            } else {
                result.value = Result.Error("Ошибка создания анализа")
            }
        }
    }

    /**
     * The repository takes doneAtDate before comment and date last, so the order here differs from
     * this method's own parameter order; it reports success as a Boolean, not as a response.
     */
    fun createTaskAnalysis(
        userId: Int,
        date: String,
        doneAtDate: String,
        comment: String,
        attachedFiles: List<AttachedFile>
    ) {
        launchDataLoad {
            val response = analysesRepository.updateTaskAnalysis(
                userId,
                doneAtDate,
                comment,
                date,
                attachedFiles
            )

            if (response) {
                result.value = Result.Success(Unit)
            } else {
                result.value = Result.Error("Ошибка загрузки файлов анализа")
            }
        }
    }

    fun deleteAnalysis(analysisId: Int) {
        launchDataLoad {
            val response = analysesRepository.deleteAnalysis(analysisId)

            if (response.isSuccessful) {
                result.value = Result.Success(Unit)
            } else {
                result.value = Result.Error("Ошибка удаления анализа")
            }
        }
    }

    fun deleteFile(fileId: Int) {
        launchDataLoad {
            val response = analysesRepository.removeAnalysis(fileId)

            if (response.isSuccessful) {
                fileResultLiveData.value = Result.Success(fileId)
            } else {
                fileResultLiveData.value = Result.Error("Ошибка удаления файла")
            }
        }
    }

    /**
     * Calls markAnalysisDone with the id and, on success, echoes that same id back through
     * fileResultLiveData.
     */
    fun deleteTaskFile(analysisId: Int) {
        launchDataLoad {
            val response = analysesRepository.markAnalysisDone(analysisId)

            if (response.isSuccessful) {
                fileResultLiveData.value = Result.Success(analysisId)
            } else {
                fileResultLiveData.value = Result.Error("Ошибка удаления файла анализа задания")
            }
        }
    }

    fun getFile(userId: Int, attachedFiles: List<AnalysisFile>) {
        // The list is built inside the coroutine and posted only after the loop, so the observer
        // never sees it half filled.
        val files = mutableListOf<AttachedFile>()

        launchDataLoad {
            for (file in attachedFiles) {
                // Entries with a null path are skipped without logging.
                val relativeFilePath = file.file ?: continue
                // the request takes the path relative to the "media/" folder
                val markup = relativeFilePath.substringAfter("media/")
                val confirmResponse = analysesRepository.confirm(markup)

                if (confirmResponse.isSuccessful) {
                    // For "x/media/u/scan.pdf" the confirm markup is "u/scan.pdf" and the file
                    // name is "scan.pdf".
                    val fileName = relativeFilePath.split("/").lastOrNull() ?: "attach.jpg"
                    val attachedFile = FileUtils.downloadToFile(file.id, context, userId, fileName, confirmResponse.body())
                    // Files whose download produced no local file are dropped silently, so the
                    // posted list can be shorter than the input or empty.
                    if (attachedFile.file != null) {
                        files.add(attachedFile)
                    }
                } else {
                    // A failed confirm is only logged, and the loop goes on with the next file.
                    Logger2.error("Ошибка получения файлов анализов")
                }
            }

            attachedFilesLiveData.value = files
        }
    }

    fun patchTaskAnalysis(
        analysisId: Int,
        attachedFiles: List<AttachedFile>
    ) {
        launchDataLoad {
            // The task's fields are sent with an empty string and null first; attached files are
            // processed only if this call succeeds.
            val response = analysesRepository.updateDoneAt(analysisId, AnalysisDoneAtRequest("", null))
            if (response.isSuccessful) {
                for (file in attachedFiles) {
                    val uploadResponse = analysesRepository.markAnalysisDone(file.id)
                    if (!uploadResponse.isSuccessful) {
                        result.value = Result.Error("Ошибка удаления прикрепленного файла")
                        // Stops at the first failure, so files handled before it stay changed and
                        // later ones are left as they were.
                        return@launchDataLoad
                    }
                }
                result.value = Result.Success(Unit)
            } else {
                result.value = Result.Error("Ошибка изменения полей задания анализа")
            }
        }
    }

    fun updateAnalysis(
        analysisId: Int,
        userId: Int,
        date: String,
        comment: String,
        files: List<AttachedFile>
    ) {
        launchDataLoad {
            val response = analysesRepository.updateAnalysis(analysisId, userId, date, comment)

            if (response.isSuccessful) {
                // Each file is sent as its own multipart form with the analysis id as
                // "user_analysis"; a null file throws at the !! below.
                for (file in files) {
                    val requestBody: MultipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("user_analysis", analysisId.toString())
                        .addFormDataPart(
                            "file", file.file!!.name, RequestBody.create(file.mimeType.toMediaTypeOrNull(), file.file!!)
                        )
                        .build()

                    val uploadResponse = analysesRepository.uploadFile(requestBody)
                    if (!uploadResponse.isSuccessful) {
                        result.value = Result.Error("Ошибка загрузки файла анализа")
                        // Aborts on the first failed upload; the analysis fields and earlier
                        // uploads are not rolled back.
                        return@launchDataLoad
                    }
                }
                result.value = Result.Success(Unit)
            } else {
                result.value = Result.Error("Ошибка обновления анализа")
            }
        }
    }
}
