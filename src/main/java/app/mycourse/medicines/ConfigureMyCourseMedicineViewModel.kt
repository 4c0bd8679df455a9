/*
 * Adds a medicine to a course or updates its schedule, choosing between the two after fetching the
 * course's current medicines. All work runs inside launchDataLoad from BaseViewModel, and the
 * outcome is published through the inherited result as Success or Error with a localized message.
 * Each network step stops at its first failure with its own error string, so at most one request
 * that changes data is sent.
 */
package app.mycourse.medicines

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicinePatchRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicineRequest
import medicines.MyCourseMedicineConfig

class ConfigureMyCourseMedicineViewModel(
    private val context: Context,
    private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<String, String>() {

    /**
     * The steps are to fetch the course list and look for an entry whose medicineObject.id equals
     * medicineId. If none is found, a new MyCourseMedicineRequest is posted; otherwise the found
     * entry is patched by its own id. For example, with medicineId 7 and an entry with id 31 for
     * medicine 7, updateMedicine(31, ...) is called.
     */
    fun addOrEditMyCourseMedicine(courseId: Int, medicineId: Int, config: MyCourseMedicineConfig) {
        launchDataLoad {
            // Получаем список лекарств
            val medicinesResult = myCourseRepository.getMedicines(courseId)
            if (!medicinesResult.isSuccessful) {
                result.value =
                    Result.Error(context.getString(R.string.error_receiving_course_medicines))
                return@launchDataLoad
            }

            // Пытаемся найти наше лекарство
            val medicines = medicinesResult.body()!!.results ?: emptyList()
            // A null results list counts as empty and leads to the add branch. Only the first
            // match is used, so if a medicine appears twice only the earlier entry is updated.
            val myCourseMedicine = medicines.firstOrNull { it.medicineObject.id == medicineId }

            // The id used to update is the course entry's id, not medicineId; the two ids are
            // distinct values.
            if (myCourseMedicine == null) {
                // Добавляем медикамент в курс
                val addMedicineResult = myCourseRepository.addMedicine(
                    MyCourseMedicineRequest(
                        course = courseId,
                        medicine = medicineId,
                        tableCount = config.tableCount,
                        weekAmount = config.weekAmount,
                        dayNums = config.dayNums,
                        times = config.times
                    )
                )

                if (!addMedicineResult.isSuccessful) {
                    result.value =
                        Result.Error(context.getString(R.string.error_adding_medicine_to_course))
                    return@launchDataLoad
                }
            } else {
                // Обновляем существующее лекарство
                val updateMedicineResult = myCourseRepository.updateMedicine(
                    myCourseMedicine.id,
                    MyCourseMedicinePatchRequest(
                        tableCount = config.tableCount,
                        weekAmount = config.weekAmount,
                        dayNums = config.dayNums,
                        times = config.times
                    )
                )
                if (!updateMedicineResult.isSuccessful) {
                    result.value =
                        Result.Error(context.getString(R.string.error_changing_medicine))
                    return@launchDataLoad
                }
            }

            // Успех!
            result.value = Result.Success(context.getString(R.string.success))
        }
    }

}
