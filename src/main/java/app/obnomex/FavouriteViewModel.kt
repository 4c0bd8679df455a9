/*
 * Loads the user's favourite doctors, clinics, coaches and laboratories from DirectoryRemoteSource
 * and exposes each list, wrapped in Result, through its own LiveData. A screen picks a
 * FavouriteTab, calls getData or loadFavourites to start the matching fetch, and observes
 * getFavouritesLiveData for the same tab. Failures become a localised error string taken from
 * context. The switch methods refetch one item by id and publish its current favourite flag on
 * favouriteChanged, bracketed by in-progress pairs on favouriteLoading. The members at the end are
 * second names for the same LiveData and calls, so observers under any of those names share one
 * stream.
 */
package app.obnomex

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.Result
import app.base.SingleLiveEvent
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse
import com.jalvelix.mobile.features.main.v2.home.favourite.FavouriteTab
import doctor.Doctor
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * The Context is kept for the ViewModel's whole life and is used only to resolve error strings.
 * The lint warning about holding it in a field is silenced here.
 */
@SuppressLint("StaticFieldLeak")
class FavouriteViewModel(
    private val context: Context,
    private val favouriteRepository: DirectoryRemoteSource
) : BaseViewModel<List<Unit>, String>() {

    /**
     * There is one holder per tab, so results of different tabs never overwrite each other.
     * getFavouritesLiveData maps a FavouriteTab to its holder.
     */
    private val doctorsLiveData = MutableLiveData<Result<List<Doctor>, String>>()
    private val coachesLiveData = MutableLiveData<Result<List<Coach>, String>>()
    private val clinicsLiveData = MutableLiveData<Result<List<PlaceResponse>, String>>()
    private val laboratoriesLiveData = MutableLiveData<Result<List<LaboratoryResponse>, String>>()

    // Pairs of item id and its in-progress / favourite state.
    private val favouriteLoading = MutableLiveData<Pair<Int, Boolean>>()
    /**
     * Each pair carries the item id, so one shared holder serves every item. As plain LiveData it
     * replays the last pair to a newly attached observer.
     */
    private val favouriteChanged = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * This one object is also returned by getDismissEvent, favouritesChanged, isFavourite and
     * reloadEvent.
     */
    private val dismissEvent = SingleLiveEvent<Boolean>()

    /**
     * postValue is used so the loader can publish from whatever thread launchDataLoad runs it on.
     */
    private suspend fun getClinics() {
        val result = favouriteRepository.getPlaces()

        if (result.isSuccessful) {
            // A successful call with a null body is reported as an empty success list, not as an
            // error. The other loaders do the same through orEmpty.
            clinicsLiveData.postValue(Result.Success(result.body() ?: listOf()))
        } else {
            clinicsLiveData.postValue(Result.Error(context.getString(R.string.error_receiving_clinics)))
        }
    }

    private suspend fun getCoaches() {
        val result = favouriteRepository.getCoaches()

        if (result.isSuccessful) {
            val coaches = result.body().orEmpty()
            // Raw coach responses are converted with toCoach, so observers of this tab receive
            // Coach objects.
            coachesLiveData.postValue(Result.Success(coaches.map { it.toCoach() }))
        } else {
            coachesLiveData.postValue(Result.Error(context.getString(R.string.error_getting_coaches_data)))
        }
    }

    private suspend fun getDoctors() {
        val result = favouriteRepository.getServices()

        if (result.isSuccessful) {
            val services = result.body().orEmpty()
            // Services are converted into Doctor objects, so the doctors tab observes Doctor and
            // not the raw service type.
            doctorsLiveData.postValue(Result.Success(services.map { it.toDoctorProfile(null, null, null) }))
        } else {
            doctorsLiveData.postValue(Result.Error(context.getString(R.string.error_getting_doctors_data)))
        }
    }

    private suspend fun getLaboratories() {
        val result = favouriteRepository.getLaboratories()

        if (result.isSuccessful) {
            val laboratories = result.body().orEmpty()
            // Laboratories are published as received, without any mapping.
            laboratoriesLiveData.postValue(Result.Success(laboratories))
        } else {
            laboratoriesLiveData.postValue(Result.Error(context.getString(R.string.error_getting_laboratories_data)))
        }
    }

    /**
     * Only the chosen tab's fetch runs. The result arrives later on the holder that
     * getFavouritesLiveData returns for the same tab, and LiveData replays its latest value, so an
     * observer may attach before or after this call.
     */
    fun getData(role: FavouriteTab) {
        launchDataLoad {
            when (role) {
                FavouriteTab.DOCTORS_FAVOURITE -> getDoctors()
                FavouriteTab.CLINICS_FAVOURITE -> getClinics()
                FavouriteTab.COACHES_FAVOURITE -> getCoaches()
                FavouriteTab.LABORATORIES_FAVOURITE -> getLaboratories()
            }
        }
    }

    fun getFavouriteChanged(): MutableLiveData<Pair<Int, Boolean>> {
        return favouriteChanged
    }

    fun getDismissEvent(): SingleLiveEvent<Boolean> {
        return dismissEvent
    }

    /**
     * Switches on different ids share this holder, so observers must compare the id. For example,
     * a (3, false) for one item can arrive between the (5, true) and (5, false) of another.
     */
    fun getFavouriteLoading(): MutableLiveData<Pair<Int, Boolean>> {
        return favouriteLoading
    }

    /**
     * The out projection lets the four differently typed holders share one return type of
     * Parcelable lists. Callers can observe through it but cannot set a value, because setValue
     * then accepts nothing.
     */
    fun getFavouritesLiveData(role: FavouriteTab): MutableLiveData<out Result<List<Parcelable>, String>> {
        return when (role) {
            FavouriteTab.DOCTORS_FAVOURITE    -> doctorsLiveData
            FavouriteTab.CLINICS_FAVOURITE    -> clinicsLiveData
            FavouriteTab.COACHES_FAVOURITE    -> coachesLiveData
            FavouriteTab.LABORATORIES_FAVOURITE    -> laboratoriesLiveData
        }
    }

    /**
     * Loads the place by id and publishes the favourite flag it carries. For id 7 whose response
     * has a null flag, observers see loading (7, true), then changed (7, false), then loading (7,
     * false).
     */
    fun switchClinicFavourite(id: Int) {
        viewModelScope.launch {
            try {
                // Setting value directly is allowed here because viewModelScope dispatches on the
                // main thread.
                favouriteLoading.value = Pair(id, true)

                val result = favouriteRepository.getPlaceById(id)

                if (result.isSuccessful) {
                    val placeResponse = result.body()
                    if (placeResponse != null) {
                        // Only the place response has a nullable flag, and null counts as not
                        // favourite.
                        val isFavourite = placeResponse.isFavourite ?: false
                        favouriteChanged.value = Pair(id, isFavourite)
                    }
                }
            } catch (exception: Exception) {
                // Exceptions are logged and swallowed, so the caller sees only the loading flag
                // drop, with no favouriteChanged update. A failed or empty response ends the same
                // way.
                Logger.d(exception)
            } finally {
                // The finally block clears the in-progress flag on every outcome, so a spinner for
                // this id never stays on.
                favouriteLoading.value = Pair(id, false)
            }
        }
    }

    /**
     * Follows the same sequence as switchClinicFavourite but for a coach, and here the flag is
     * read as non-null.
     */
    fun switchCoachFavourite(id: Int) {
        viewModelScope.launch {
            try {
                favouriteLoading.value = Pair(id, true)

                val result = favouriteRepository.getCoachById(id)

                if (result.isSuccessful) {
                    val placeResponse = result.body()
                    if (placeResponse != null) {
                        val isFavourite = placeResponse.isFavourite
                        favouriteChanged.value = Pair(id, isFavourite)
                    }
                }
            } catch (exception: Exception) {
                Logger.d(exception)
            } finally {
                favouriteLoading.value = Pair(id, false)
            }
        }
    }

        /**
         * Follows the same sequence for a doctor, reading the service by id; on this response the
         * flag is spelled isFavorite.
         */
        fun switchDoctorFavourite(id: Int) {
            viewModelScope.launch {
                try {
                    favouriteLoading.value = Pair(id, true)

                    val result = favouriteRepository.getServiceById(id)

                    if (result.isSuccessful) {
                        val placeResponse = result.body()
                        if (placeResponse != null) {
                            val isFavourite = placeResponse.isFavorite
                            favouriteChanged.value = Pair(id, isFavourite)
                        }
                    }
                } catch (exception: Exception) {
                    Logger.d(exception)
                } finally {
                    favouriteLoading.value = Pair(id, false)
                }
            }
        }

        /**
         * Follows the same sequence for a laboratory, with a non-null flag and the same loading
         * bracket.
         */
        fun switchLaboratoryFavourite(id: Int) {
            viewModelScope.launch {
                try {
                    favouriteLoading.value = Pair(id, true)

                    val result = favouriteRepository.getLaboratoryById(id)

                    if (result.isSuccessful) {
                        val placeResponse = result.body()
                        if (placeResponse != null) {
                            val isFavourite = placeResponse.isFavourite
                            favouriteChanged.value = Pair(id, isFavourite)
                        }
                    }
                } catch (exception: Exception) {
                    Logger.d(exception)
                } finally {
                    favouriteLoading.value = Pair(id, false)
                }
            }

    }

    /** The favourite flag of the last switched item, under the name the card pages use. */
    val favouriteState: MutableLiveData<Pair<Int, Boolean>>
        get() = favouriteChanged

    /** The in-progress flag of the item being switched, under the name the card pages use. */
    val favouriteProgress: MutableLiveData<Pair<Int, Boolean>>
        get() = favouriteLoading

    /** Raised by a card opened from the favourites list so that the list reloads. */
    val favouritesChanged: SingleLiveEvent<Boolean>
        get() = dismissEvent

    /** favouritesChanged under the name the doctor's card uses. */
    val isFavourite: SingleLiveEvent<Boolean>
        get() = dismissEvent

    /** favouritesChanged under the name the favourites list uses. */
    val reloadEvent: SingleLiveEvent<Boolean>
        get() = dismissEvent

    /**
     * This and the aliases below forward to the methods above and add no behaviour of their own.
     */
    fun getFavourites(role: FavouriteTab): MutableLiveData<out Result<List<Parcelable>, String>> =
        getFavouritesLiveData(role)

    fun toggleDoctorFavourite(id: Int) = switchDoctorFavourite(id)

    fun toggleClinicFavourite(id: Int) = switchClinicFavourite(id)

    fun toggleCoachFavourite(id: Int) = switchCoachFavourite(id)

    fun toggleLaboratoryFavourite(id: Int) = switchLaboratoryFavourite(id)

    /** getData under the name the favourites list uses. */
    fun loadFavourites(role: FavouriteTab) = getData(role)
}
