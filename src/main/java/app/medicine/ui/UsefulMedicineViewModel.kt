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

    private var loadedMedicines: List<MedicineTypeResponse> = emptyList()

    private var searchQuery = ""

    fun loadMedicines() {
        launchDataLoad {
            val response = myCourseRepository.getMedicineTypes()
            if (response.isSuccessful) {
                loadedMedicines = response.body()?.results ?: emptyList()
                medicines.value = Result.Success(filterByQuery())
            } else
                medicines.value = Result.Error("Ошибка получения лекарств")
        }
    }

    /**
     * Shows the loaded medicines whose name contains query, ignoring case; an empty query shows
     * them all. The query also applies to the next load.
     */
    fun search(query: String) {
        searchQuery = query
        medicines.value = Result.Success(filterByQuery())
    }

    private fun filterByQuery() =
        loadedMedicines.filter { it.name.contains(searchQuery, ignoreCase = true) }
}
