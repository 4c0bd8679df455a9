/*
 * Loads doctors, merges each with its matching bind record and exposes a filtered view of the
 * merged list. loadDoctorsWithBinds posts the list on result, and getFilteredDoctors returns a
 * MediatorLiveData that re-runs one filter whenever result, the search query or the repository's
 * city or bind filters change. setSearchQuery feeds that query.
 */
package doctor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.R
import java.util.Locale

class DoctorsViewModel(
    private val context: Context,
    private val doctorsRepository: DoctorSearchRepository
) : BaseViewModel<List<Doctor>, String>() {
    /**
     * Starts empty, which means no name filtering; the filter reads it with !!, so it must never
     * be set to null.
     */
    private val searchQuery = liveDataOf("")

    fun loadDoctorsWithBinds() {
        launchDataLoad {
            val doctorsResponse = doctorsRepository.fetchDoctors()
            if (doctorsResponse.isSuccessful) {

                // Binds are fetched only after doctors succeed; if the binds call fails, doctors
                // are still posted as Success, just without bind data.
                val bindsResponse = doctorsRepository.fetchBinds()
                val serverDoctors = doctorsResponse.body()?.results ?: emptyList()

                if (bindsResponse.isSuccessful) {
                    val data = bindsResponse.body()?.results ?: emptyList()

                    // Each doctor takes the first bind whose doctor id matches, so later
                    // duplicates are ignored; a doctor with no match gets null acceptance,
                    // initiator and bind id.
                    val combinedDoctors = serverDoctors.map { doctorProfileResponse ->
                        val binding = data.firstOrNull { bind ->
                            bind.doctor!!.id == doctorProfileResponse.id
                        }

                        if (binding == null) {
                            doctorProfileResponse.toDoctorProfile(null, null, null)
                        } else {
                            doctorProfileResponse.toDoctorProfile(
                                binding.isAccepted,
                                binding.initiator,
                                binding.id
                            )
                        }
                    }.sortedWith(DoctorComparator())

                    result.postValue(Result.Success(combinedDoctors))

                } else {
                    // Every initiator is null in this branch, so the list keeps the server's
                    // order.
                    val combinedDoctors = serverDoctors.map { it.toDoctorProfile(null, null, null) }
                    result.postValue(Result.Success(combinedDoctors))
                }
            } else {
                // Only a failed doctors call turns into an Error, with a message from string
                // resources.
                result.postValue(Result.Error(context.getString(R.string.error_receiving_doctors)))
            }
        }
    }

    fun getFilteredDoctors(): LiveData<Result<List<Doctor>, String>> {
        val mediator = MediatorLiveData<Result<List<Doctor>, String>>()

        // If result is neither Success nor Error, such as before the first load, the mediator
        // keeps its previous value.
        val filter = {
            val query = searchQuery.value!!
            val currentState = result.value
            val cities = doctorsRepository.cityFilters.value
            val binds = doctorsRepository.bindFilters.value

            if (currentState is Result.Success) {
                var filtered = currentState.data

                // With both labels selected, a doctor must have nonzero first-consultation prices
                // for both kinds to remain.
                if (binds?.contains("Онлайн-консультация") == true) {
                    filtered = filtered.filter { it.priceFirstOnlineConsultation != 0f }
                }
                if (binds?.contains("Приём в клинике") == true) {
                    filtered = filtered.filter { it.priceFirstOfflineConsultation != 0f }
                }

                // A doctor stays if the address contains any selected city, ignoring case; for
                // example, "Kazan" keeps an address "kazan, Main St.". A null or empty city list
                // skips this step.
                if (!cities.isNullOrEmpty()) {
                    val lowercaseCities = cities.map { it.lowercase(Locale.getDefault()) }
                    filtered = filtered.filter { doctor ->
                        lowercaseCities.any { city ->
                            doctor.address.lowercase(Locale.getDefault()).contains(city, ignoreCase = true)
                        }
                    }
                }

                // The query matches a substring of the last or first name, ignoring case; "iva"
                // keeps "Ivanov".
                if (query.isNotEmpty()) {
                    filtered = filtered.filter { doctor ->
                        doctor.lastName.contains(query, ignoreCase = true) ||
                                doctor.firstName.contains(query, ignoreCase = true)
                    }
                }
                mediator.setValue(Result.Success(filtered))
            } else if (currentState is Result.Error) {
                mediator.setValue(currentState)
            }
        }

        // Each call builds a new mediator, and it filters again whenever any of these four sources
        // changes.
        mediator.addSource(result) { filter() }
        mediator.addSource(searchQuery) { filter() }
        mediator.addSource(doctorsRepository.cityFilters) { filter() }
        mediator.addSource(doctorsRepository.bindFilters) { filter() }

        return mediator
    }

    fun setSearchQuery(query: String) {
        searchQuery.setValue(query)
    }

    /**
     * compareValues orders false before true, so doctors with an initiator come first, and the
     * stable sort keeps server order within each group; for example, [A(null), B(set)] becomes [B,
     * A].
     */
    private class DoctorComparator : Comparator<Doctor> {
        override fun compare(a: Doctor, b: Doctor): Int {
            return compareValues(a.initiator == null, b.initiator == null)
        }

    }

}
