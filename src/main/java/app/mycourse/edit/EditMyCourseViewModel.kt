/*
 * Loads, edits and deletes one treatment course through the remote source and reports outcomes
 * through LiveData. Deletion and editing report to the shared `result` from the base class. Each
 * private step returns false after posting its own error, so the public method stops at the first
 * failure. Loading fills three separate LiveData with catalog types merged with the course's own
 * entries. Each public method wraps its work in one `launchDataLoad` block, and the steps inside
 * that block run one after another.
 */
package app.mycourse.edit

import android.content.Context
import analysis.CourseAnalysis
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.course2.MyCourseExercise
import app.mycourse.MyCourseRemoteSource
import app.mycourse.medicines.MedicineItem
import app.state.CourseState
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponseKt.toMyCourseAnalysis
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponseKt.toMyCourseExercise
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponseKt.toMyCourseMedicine
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisResponseKt.toMyCourseAnalysis
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExerciseResponseKt.toMyCourseExercise
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicineResponseKt.toMyCourseMedicine

class EditMyCourseViewModel(
    private val context: Context,
    myCourseStateRepository: CourseState,
    private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<String, String>() {
    /**
     * Posted only by loadCourseAnalysis, with either the merged list or an error message; it is
     * independent of `result`, so a screen can show each section's failure separately.
     */
    val analysisTypes = MutableLiveData<Result<List<CourseAnalysis>, String>>()
    val medicineTypes = MutableLiveData<Result<List<MedicineItem>, String>>()
    val exerciseTypes = MutableLiveData<Result<List<MyCourseExercise>, String>>()

    /**
     * Posts an error to `result` and returns false when the delete request is unsuccessful;
     * deleteFullCourse calls it last, after every child entry has been removed.
     */
    private suspend fun deleteCourse(courseId: Int): Boolean {
        val myCourseResponse = myCourseRepository.deleteCourse(courseId)

        if (!myCourseResponse.isSuccessful) {
            result.postValue(Result.Error(context.getString(R.string.error_delete_course_data)))
            return false
        }

        return true
    }

    /**
     * Fetches the course's analyses, then deletes them one request at a time by id. The first
     * failed delete posts an error and returns false, and analyses already deleted stay deleted. A
     * failed fetch also returns false, before any delete is sent.
     */
    private suspend fun deleteCourseAnalysis(courseId: Int): Boolean {
        val myCourseAnalysisResponse = myCourseRepository.getAnalyses(
            courseId
        )

        if (myCourseAnalysisResponse.isSuccessful) {
            // Null results become an empty list, so nothing is deleted and the method reports
            // success.
            val myCourseAnalyses = myCourseAnalysisResponse.body()!!.results ?: emptyList()
            myCourseAnalyses.forEach { myCourseAnalysis ->
                val deleteMyCourseResponse = myCourseRepository.deleteAnalysis(myCourseAnalysis.id)
                if (!deleteMyCourseResponse.isSuccessful) {
                    result.postValue(Result.Error(context.getString(R.string.error_deleting_analysis)))
                    // forEach is inline, so this return leaves deleteCourseAnalysis itself and
                    // skips the remaining analyses.
                    return false
                }
            }
        } else {
            result.postValue(Result.Error(context.getString(R.string.error_receiving_course_analysis)))
            return false
        }

        return true
    }

    /**
     * Uses the same fetch-then-delete-each pattern as deleteCourseAnalysis for exercises. An empty
     * or null result list counts as success.
     */
    private suspend fun deleteCourseExercises(courseId: Int): Boolean {
        val myCourseExercisesResponse = myCourseRepository.getExercises(
            courseId
        )

        if (myCourseExercisesResponse.isSuccessful) {
            val myCourseExercises = myCourseExercisesResponse.body()!!.results ?: emptyList()
            myCourseExercises.forEach { myCourseExercise ->
                val deleteMyCourseResponse = myCourseRepository.deleteExercise(myCourseExercise.id)
                if (!deleteMyCourseResponse.isSuccessful) {
                    result.postValue(Result.Error(context.getString(R.string.error_deleting_exercise)))
                    return false
                }
            }
        } else {
            result.postValue(Result.Error(context.getString(R.string.error_receiving_course_exercises)))
            return false
        }

        return true
    }

    /**
     * Uses the same fetch-then-delete-each pattern for medicines. The first failed delete stops
     * the loop and returns false.
     */
    private suspend fun deleteCourseMedicines(courseId: Int): Boolean {
        val myCourseMedicinesResponse = myCourseRepository.getMedicines(
            courseId
        )

        if (myCourseMedicinesResponse.isSuccessful) {
            val myCourseMedicines = myCourseMedicinesResponse.body()!!.results ?: emptyList()
            myCourseMedicines.forEach { myCourseMedicine ->
                val deleteMyCourseResponse = myCourseRepository.deleteMedicine(myCourseMedicine.id)
                if (!deleteMyCourseResponse.isSuccessful) {
                    result.postValue(Result.Error(context.getString(R.string.error_deleting_medicine)))
                    return false
                }
            }
        } else {
            result.postValue(Result.Error(context.getString(R.string.error_receiving_course_medicines)))
            return false
        }

        return true
    }

    /**
     * Requests the full analysis-type catalog first; if that fails, the course's analyses are
     * never requested. The result list follows the catalog order. Example: types 1, 2 and 3, with
     * a course entry for type 2, give three items; the second comes from the course entry and the
     * others from the bare types.
     */
    private suspend fun loadCourseAnalysis(courseId: Int) {
        val analysisTypesResponse = myCourseRepository.getAnalysisTypes()

        if (!analysisTypesResponse.isSuccessful) {
            analysisTypes.postValue(Result.Error(context.getString(R.string.error_receiving_analysis_types)))
            return
        }

        val analysisType = analysisTypesResponse.body()!!.results ?: emptyList()

        val myCourseAnalysisResponse = myCourseRepository.getAnalyses(
            courseId
        )
        if (myCourseAnalysisResponse.isSuccessful) {
            val myCourseAnalysis = myCourseAnalysisResponse.body()!!.results ?: emptyList()
            // Every type is listed; the course's own entry is used where one exists
            analysisTypes.postValue(
                Result.Success(
                    analysisType.map { type ->
                        myCourseAnalysis.firstOrNull { it.analysisObject.id == type.id }
                            ?.let { toMyCourseAnalysis(it) }
                            ?: toMyCourseAnalysis(type)
                    }
                )
            )
        } else
            analysisTypes.postValue(
                Result.Error(
                    context.getString(R.string.error_receiving_course_analysis)
                )
            )
    }

    /**
     * Merges the exercise catalog with the course's exercises by matching exerciseObject.id to the
     * type id. A catalog failure posts its own error and skips the course request.
     */
    private suspend fun loadCourseExercises(
        courseId: Int,
    ) {
        val myCourseExercisesTypesResponse = myCourseRepository.getExerciseTypes()

        if (!myCourseExercisesTypesResponse.isSuccessful) {
            exerciseTypes.postValue(Result.Error(context.getString(R.string.error_receiving_exercises_types)))
            return
        }

        val myCourseExercisesTypes = myCourseExercisesTypesResponse.body()!!.results ?: emptyList()

        val myCourseExercisesResponse = myCourseRepository.getExercises(
            courseId
        )

        if (myCourseExercisesResponse.isSuccessful) {
            val myCourseExercises = myCourseExercisesResponse.body()!!.results ?: emptyList()
            exerciseTypes.postValue(
                Result.Success(
                    myCourseExercisesTypes.map { type ->
                        myCourseExercises.firstOrNull { it.exerciseObject.id == type.id }
                            ?.let { toMyCourseExercise(it) }
                            ?: toMyCourseExercise(type)
                    }
                )
            )
        } else
            exerciseTypes.postValue(
                Result.Error(
                    context.getString(R.string.error_receiving_course_exercises)
                )
            )
    }

    /**
     * Merges the medicine catalog with the course's medicines by matching medicineObject.id to the
     * type id. It posts to medicineTypes, not `result`.
     */
    private suspend fun loadCourseMedicines(courseId: Int) {
        val myCourseMedicineTypesResponse = myCourseRepository.getMedicineTypes()

        if (!myCourseMedicineTypesResponse.isSuccessful) {
            medicineTypes.postValue(Result.Error(context.getString(R.string.error_receiving_medicines_types)))
            return
        }
        val myCourseMedicineTypes = myCourseMedicineTypesResponse.body()!!.results ?: emptyList()

        val myCourseMedicineResponse = myCourseRepository.getMedicines(
            courseId
        )

        if (myCourseMedicineResponse.isSuccessful) {
            val myCourseMedicines = myCourseMedicineResponse.body()!!.results ?: emptyList()
            medicineTypes.postValue(
                Result.Success(
                    myCourseMedicineTypes.map { type ->
                        myCourseMedicines.firstOrNull { it.medicineObject.id == type.id }
                            ?.let { toMyCourseMedicine(it) }
                            ?: toMyCourseMedicine(type)
                    }
                )
            )
        } else
            medicineTypes.postValue(Result.Error(context.getString(R.string.error_receiving_course_medicines)))
    }

    /**
     * Sends the four fields as one MyCourseRequest for the given course id. On failure it posts
     * the edit error to `result` and returns false, so editCourse does not post Done.
     */
    private suspend fun patchCourse(
        courseId: Int,
        courseName: String,
        courseNotes: String,
        courseDescription: String,
        listId: Int
    ): Boolean {
        val updateMyCourseRequest = MyCourseRequest(
            courseName,
            courseNotes,
            courseDescription,
            listId
        )
        val myCourseResponse = myCourseRepository.updateCourse(
            courseId,
            updateMyCourseRequest
        )

        if (!myCourseResponse.isSuccessful) {
            result.postValue(Result.Error(context.getString(R.string.error_edit_course_data)))
            return false
        }

        return true
    }

    /**
     * Deletes analyses, then exercises, then medicines, then the course record. Done is posted
     * only when all four steps succeed. Example: if deleting exercises fails, the analyses are
     * already gone while the medicines and the course remain, and only the exercise error is
     * posted.
     */
    fun deleteFullCourse(
        courseId: Int
    ) {
        launchDataLoad {
            if (!deleteCourseAnalysis(courseId))
                return@launchDataLoad

            if (!deleteCourseExercises(courseId))
                return@launchDataLoad

            if (!deleteCourseMedicines(courseId))
                return@launchDataLoad

            if (!deleteCourse(courseId))
                return@launchDataLoad

            result.postValue(Result.Success(context.getString(R.string.Done)))
        }
    }

    /**
     * Posts Done to `result` only after patchCourse succeeds; on failure, patchCourse has already
     * posted the error.
     */
    fun editCourse(
        courseId: Int,
        name: String,
        intensity: String,
        level: String,
        listId: Int
    ) {
        launchDataLoad {
            if (!patchCourse(
                    courseId = courseId,
                    courseName = name,
                    courseNotes = intensity,
                    courseDescription = level,
                    listId = listId
                )
            )
                return@launchDataLoad

            result.postValue(Result.Success(context.getString(R.string.Done)))
        }
    }

    /**
     * Runs the three loaders one after another inside one block. They return nothing, so a failure
     * in one loader does not stop the others. Each loader fills its own LiveData.
     */
    fun loadCourse(
        courseId: Int
    ) {
        launchDataLoad {
            loadCourseAnalysis(courseId)
            loadCourseMedicines(courseId)
            loadCourseExercises(courseId)
        }
    }
}
