package app.medicine.ui

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse

/**
 * The medicines reference of the Useful tab.
 */
class UsefulMedicineViewModel(
    private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<Unit, String>() {

    val medicines = MutableLiveData<Result<List<MedicineTypeResponse>, String>>()

    fun loadMedicines() {
        launchDataLoad {
            val response = myCourseRepository.getMedicineTypes()
            if (response.isSuccessful)
                medicines.value = Result.Success(response.body()?.results ?: emptyList())
            else
                medicines.value = Result.Error("Ошибка получения лекарств")
        }
    }
}
