/*
 * Removes one medicine from a course and reports the outcome through BaseViewModel's result. On
 * success it emits the removed MedicineItem itself, so the caller knows which item went away.
 */
package app.mycourse.medicines

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R

class ListMyCourseMedicinesViewModel(
    private val context: Context,
    private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<MedicineItem, String>() {

    /**
     * Deletion needs the course entry's id rather than the medicine id, so the course list is
     * fetched first and searched for an entry whose medicineObject.id equals medicine.id. A failed
     * fetch, a missing match and a failed delete all give the same error_deleting_medicine
     * message.
     */
    fun deleteMyCourseMedicine(courseId: Int, medicine: MedicineItem) {
        launchDataLoad {
            // Получаем список лекарств
            val medicinesResult = myCourseRepository.getMedicines(courseId)
            if (!medicinesResult.isSuccessful) {
                result.value = Result.Error(context.getString(R.string.error_deleting_medicine))
                return@launchDataLoad
            }

            // Пытаемся найти наше лекарство
            val medicines = medicinesResult.body()!!.results ?: emptyList()
            // A null results list counts as empty, so it ends in the no-match error.
            val myCourseMedicine = medicines.firstOrNull { it.medicineObject.id == medicine.id }
            if (myCourseMedicine == null) {
                result.value = Result.Error(context.getString(R.string.error_deleting_medicine))
                return@launchDataLoad
            }

            // Удаляем
            val deleteResult = myCourseRepository.deleteMedicine(myCourseMedicine.id)
            if (deleteResult.isSuccessful)
                result.value = Result.Success(medicine)
            else
                result.value = Result.Error(context.getString(R.string.error_deleting_medicine))
        }
    }

}
