/*
 * Supplies data for a doctor filter: getCities posts a fixed list of consultation types, then
 * fetches the city list and posts it sorted by name. The view model keeps no selection state of
 * its own. It reads and writes the repository's cityFilters and bindFilters, so any other user of
 * that repository sees the same selection.
 */
package app.doctor.filter

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse
import doctor.DoctorSearchRepository

class DoctorFilterViewModel(
    private val doctorsRepository: DoctorSearchRepository
) : BaseViewModel<List<CityResponse>, String>() {

    /**
     * Held apart from the inherited result, which carries the cities.
     */
    val consultationTypes = MutableLiveData<Result<List<String>, String>>()

    fun getCities() {
        launchDataLoad {
            // Consultation types are posted first, even if the city request then fails.
            loadConsultationTypes()
            getCitiesInner()
        }
    }

    private suspend fun getCitiesInner() {
        val response = doctorsRepository.fetchCities()
        if (response.isSuccessful) {
            // A missing body or missing results list gives an empty success, not an error.
            result.postValue(Result.Success(response.body()?.results?.sortedWith(CityNameComparator()) ?: emptyList()))
        } else {
            result.postValue(Result.Error("Ошибка получения списка городов"))
        }
    }

    private fun loadConsultationTypes() {
        consultationTypes.postValue(
            Result.Success(listOf("Онлайн-консультация", "Приём в клинике")))
    }

    // --- Хелперы для UI (вытаскивают значения из LiveData корректно) ---

    fun isCitySelected(name: String): Boolean {
        // No value yet counts as nothing selected.
        val current = doctorsRepository.cityFilters.value ?: emptySet()
        return current.contains(name)
    }

    fun isTypeSelected(name: String): Boolean {
        val current = doctorsRepository.bindFilters.value ?: emptySet()
        return current.contains(name)
    }

    // --- Логика сохранения выбора в репозиторий ---

    fun setSelectedCities(cities: Set<String>) {
        // Replaces the whole selection rather than merging it with the current one.
        doctorsRepository.cityFilters.value = cities
    }

    fun setSelectedTypes(types: Set<String>) {
        doctorsRepository.bindFilters.value = types
    }
}
