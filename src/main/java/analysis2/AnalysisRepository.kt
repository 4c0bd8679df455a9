/*
 * Wraps CoreApiService suspend calls for user analyses, course analyses, analysis types and media
 * files, returning the raw Retrofit Response so callers check success and read bodies themselves.
 * Most methods forward their arguments unchanged. postAnalysis and updateTaskAnalysis build
 * multipart form bodies from AttachedFile entries, using each file's name as the part filename and
 * its mimeType as the part's media type. updateTaskAnalysis makes its calls in sequence and stops
 * at the first one that is not successful.
 */
package analysis2

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisRequest
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalyzesResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.AnalysisDoneAtRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtAnalysisResponse

import app.network.CoreApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Репозиторий анализов: обёртка над [CoreApiService].
 */
class AnalysisRepository(
    private val api: CoreApiService,
) {

    suspend fun uploadFile(file: RequestBody): Response<ResponseBody> = api.uploadAnalysisFile(file)
    suspend fun getDoneAtAnalysis(id: Int): Response<DoneAtAnalysisResponse> =
        api.completeCourseAnalysis(id)

    suspend fun postAnalysis(
        analysisId: Int,
        doneAt: String,
        comment: String,
        files: List<AttachedFile>,
    ): Response<AnalysisResponse> {
        // The form carries the analysis id as text together with done_at and comment, and every
        // attached file goes into this same single request.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("analysis", analysisId.toString())
            .addFormDataPart("done_at", doneAt)
            .addFormDataPart("comment", comment)

        // All files share the repeated part name user_analysis_files. With an empty list the
        // request is still sent with only the three text fields, and a mimeType that OkHttp cannot
        // parse gives a null media type rather than an error.
        files.forEach { attachedFile ->
            builder.addFormDataPart(
                "user_analysis_files",
                attachedFile.file.name,
                attachedFile.file.asRequestBody(attachedFile.mimeType.toMediaTypeOrNull()),
            )
        }

        return api.createUserAnalysis(builder.build())
    }

    suspend fun deleteAnalysis(analysisId: Int): Response<Unit> =
        api.deleteUserAnalysis(analysisId)

    suspend fun removeAnalysis(fileId: Int): Response<Unit> = api.deleteAnalysisFile(fileId)
    suspend fun markAnalysisDone(id: Int): Response<Unit> = api.deleteCourseAnalysisFile(id)

    suspend fun getAnalyzes(language: Int): Response<AnalyzesResponse> =
        api.listUserAnalyses(language)

    /**
     * The lang string is the first argument of the name search, and a constant 100 is passed
     * alongside it, as in getAllAnalysisTypes.
     */
    suspend fun getAnalysisTypes(lang: String): Response<AnalysisTypesResponse> =
        api.searchAnalysisTypesByName(lang, 100)

    suspend fun getAllAnalysisTypes(): Response<AnalysisTypesResponse> =
        api.listAnalysisTypes(100)

    suspend fun confirm(file: String): Response<ResponseBody> =
        api.getMediaFile(file)

    suspend fun updateDoneAt(
        id: Int,
        dto: AnalysisDoneAtRequest,
    ): Response<DoneAtAnalysisResponse> = api.updateCourseAnalysisDoneAt(id, dto)

    suspend fun getLatestDoneAt(id: Int): Response<DoneAtAnalysisResponse> =
        api.refuseCourseAnalysis(id)

    /** Обновить данные пользовательского анализа. */
    suspend fun updateAnalysis(id: Int, analysis: Int, doneAt: String, comment: String): Response<AnalysisResponse> =
        api.updateUserAnalysis(id, AnalysisRequest(analysis, doneAt, comment))

    /**
     * Сохраняет дату и комментарий анализа по курсу и загружает к нему файлы.
     * Каждый файл отправляется отдельным multipart-запросом; возвращает `true`,
     * если сохранение и все загрузки прошли успешно.
     */
    suspend fun updateTaskAnalysis(
        analysisId: Int,
        doneAt: String,
        comment: String,
        mediaFile: String,
        files: List<AttachedFile>,
    ): Boolean {
        // The done-at update must succeed before any file is uploaded; note that
        // AnalysisDoneAtRequest receives comment first and doneAt second.
        if (!api.updateCourseAnalysisDoneAt(analysisId, AnalysisDoneAtRequest(comment, doneAt)).isSuccessful) return false
        // Each file gets its own request tied to analysisId under user_course_analysis. At the
        // first failed upload the method returns false, so files already sent stay uploaded and
        // the remaining ones are never sent.
        files.forEach { attachedFile ->
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_course_analysis", analysisId.toString())
                .addFormDataPart(
                    "file",
                    attachedFile.file.name,
                    attachedFile.file.asRequestBody(attachedFile.mimeType.toMediaTypeOrNull()),
                )
                .build()
            if (!api.uploadCourseAnalysisFile(body).isSuccessful) return false
        }
        // Reached only when the update and every upload succeeded, which includes the case of an
        // empty file list.
        return true
    }
}
