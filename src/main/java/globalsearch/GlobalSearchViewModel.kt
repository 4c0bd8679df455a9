/*
 * Runs a global search screen. Each text change starts a coroutine that waits 300 ms, and only one
 * that outlives its delay runs the repository search and posts the mapped list to the inherited
 * result holder. Tapping a result switches on its type to one of five fetch methods. Each fetch
 * loads the full record by id and posts Success or Error to that type's own live data, which the
 * UI reads through the getters. The fetch methods share one shape and differ only in repository
 * call, response type and mapper. A new result type therefore needs a branch in onResultClick, a
 * fetch method, a holder and a getter.
 */
package globalsearch

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.Result
import app.base.SingleLiveEvent
import app.clinic.PlacesRepository
import app.clinic.BrimeMex
import app.personaldata.UserRepository
import coaches.CoachRepository
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse
import com.jalvelix.mobile.core.data.remote.models.globalSearch.GlobalSearchResult
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse
import doctor.Doctor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The base class is typed with a list of results and String errors, which is what
 * processGlobalSearch posts.
 */
class GlobalSearchViewModel(
    private val context: Context,
    private val globalSearchRepository: GlobalSearchRepository,
    private val coachesRepository: CoachRepository,
    private val personalDataRepository: UserRepository,
    private val brimeMexRepository: PlacesRepository
) : BaseViewModel<List<GlobalSearchResult>, String>() {

    /**
     * Holds only the pending debounce coroutine from onSearchChanged. It is replaced on each
     * change and is null until the first change.
     */
    private var job: Job? = null

    /**
     * Each holder carries the detail for one result type, filled by the matching fetch method
     * after a click.
     */
    private val doctorLiveData = SingleLiveEvent<Result<Doctor?, String>>()
    private val clinicLiveData = SingleLiveEvent<Result<BrimeMex?, String>>()
    private val laboratoryLiveData = SingleLiveEvent<Result<Laboratory?, String>>()
    private val coachLiveData = SingleLiveEvent<Result<Coach?, String>>()

    // Plain live data rather than a single event, unlike the other results
    private val fitnessCentreLiveData = MutableLiveData<Result<BrimeMex?, String>>()

    private fun fetchClinic(clinicId: Int) {
        launchDataLoad {
            try {
                val result = brimeMexRepository.getPlaceById(clinicId)
                if (result.isSuccessful) {
                    // A successful response with no body posts Success(null) because of the
                    // nullable cast and safe call. Clinics and fitness centres (97) both map their
                    // place response through toBrimeMex.
                    clinicLiveData.postValue(Result.Success((result.body() as PlaceResponse?)?.toBrimeMex()))
                } else {
                    // Unsuccessful responses post the HTTP status message. Caught exceptions post
                    // e.message, which becomes the text "null" when the exception carries no
                    // message. The same holds for every fetch method.
                    clinicLiveData.postValue(Result.Error(result.message().toString()))
                }
            } catch (e: Exception) {
                clinicLiveData.postValue(Result.Error(e.message.toString()))
            }
        }
    }

    private fun fetchCoach(coachId: Int) {
        launchDataLoad {
            try {
                val result = coachesRepository.getCoach(coachId)
                if (result.isSuccessful) {
                    coachLiveData.postValue(Result.Success((result.body() as CoachResponse?)?.toCoach()))
                } else {
                    coachLiveData.postValue(Result.Error(result.message().toString()))
                }
            } catch (e: Exception) {
                coachLiveData.postValue(Result.Error(e.message.toString()))
            }
        }
    }

    private fun fetchDoctor(doctorId: Int) {
        launchDataLoad {
            try {
                val result = personalDataRepository.getUser(doctorId, UserRoles.DOCTOR)
                if (result.isSuccessful) {
                    doctorLiveData.postValue(Result.Success((result.body() as User?)?.toDoctor(null, null, null)))
                } else {
                    doctorLiveData.postValue(Result.Error(result.message().toString()))
                }
            } catch (e: Exception) {
                doctorLiveData.postValue(Result.Error(e.message.toString()))
            }
        }
    }

    private fun fetchFitnessCentre(fitnessCentreId: Int) {
        launchDataLoad {
            try {
                val result = brimeMexRepository.getFitnessCenterById(fitnessCentreId)
                if (result.isSuccessful) {
                    fitnessCentreLiveData.postValue(Result.Success((result.body() as PlaceResponse?)?.toBrimeMex()))
                } else {
                    fitnessCentreLiveData.postValue(Result.Error(result.message().toString()))
                }
            } catch (e: Exception) {
                fitnessCentreLiveData.postValue(Result.Error(e.message.toString()))
            }
        }
    }

    private fun fetchLaboratory(laboratoryId: Int) {
        launchDataLoad {
            try {
                val result = brimeMexRepository.getLaboratoryById(laboratoryId)
                if (result.isSuccessful) {
                    laboratoryLiveData.postValue(Result.Success((result.body() as LaboratoryResponse?)?.toLaboratory()))
                } else {
                    laboratoryLiveData.postValue(Result.Error(result.message().toString()))
                }
            } catch (e: Exception) {
                laboratoryLiveData.postValue(Result.Error(e.message.toString()))
            }
        }
    }

    /**
     * showLoading only chooses between the two base launchers, and both run the same search.
     */
    private fun loadSpecializations(query: String, showLoading: Boolean) {
        if (showLoading) {
            launchDataLoad {
                processGlobalSearch(query)
            }
        } else {
            launchDataLoadWithoutProgressBar {
                processGlobalSearch(query)
            }
        }
    }

    private suspend fun processGlobalSearch(query: String) {
        val searchResult = globalSearchRepository.search(query)
        if (searchResult.isSuccessful) {
            // A missing body or a missing results list yields Success with an empty list, not an
            // error, so the UI sees both cases as no matches.
            result.postValue(
                Result.Success(
                    searchResult.body()?.results?.map { it.toGlobalSearchResult() }.orEmpty()
                )
            )
        } else {
            // Failure posts a fixed localized message instead of the server's message, unlike the
            // fetch methods.
            result.postValue(Result.Error(context.getString(R.string.error_global_search)))
        }
    }

    fun cancelSearch() {
        // Cancelling during the 300 ms delay stops loadSpecializations from being called. Before
        // any change, job is null and this does nothing.
        job?.cancel()
    }

    fun getClinicLiveData(): SingleLiveEvent<Result<BrimeMex?, String>> = clinicLiveData

    fun getCoachLiveData(): SingleLiveEvent<Result<Coach?, String>> = coachLiveData

    fun getDoctorLiveData(): SingleLiveEvent<Result<Doctor?, String>> = doctorLiveData

    fun getFitnessCentreLiveData(): MutableLiveData<Result<BrimeMex?, String>> = fitnessCentreLiveData

    fun getLaboratoryLiveData(): SingleLiveEvent<Result<Laboratory?, String>> = laboratoryLiveData

    /**
     * Types other than the five listed are ignored. Each click starts its own fetch, so several
     * clicks can post several results in turn.
     */
    fun onResultClick(it: GlobalSearchResult) {
        when (it.type) {
            SearchResultTypes.DOCTOR -> fetchDoctor(it.id)
            SearchResultTypes.CLINIC -> fetchClinic(it.id)
            SearchResultTypes.LABORATORY -> fetchLaboratory(it.id)
            SearchResultTypes.COACH -> fetchCoach(it.id)
            SearchResultTypes.FITNESS_CENTRE -> fetchFitnessCentre(it.id)
            else -> Unit
        }
    }

    fun onSearchChanged(search: String, showLoading: Boolean) {
        // Cancelling first means at most one debounce coroutine is waiting at any time.
        cancelSearch()
        // Debounce: only the last change within 300 ms triggers a search
        job = viewModelScope.launch {
            // For example, typing "ab" then "abc" 100 ms later cancels the first job at 100 ms.
            // The second fires at 400 ms and searches only "abc".
            delay(300)
            loadSpecializations(search, showLoading)
        }
    }
}
