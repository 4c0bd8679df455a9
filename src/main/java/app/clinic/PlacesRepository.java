/*
 * Wraps CoreApiService calls for clinics, laboratories and fitness centres, and keeps four
 * LiveData tag-filter sets for callers to share. Every fetch passes the caller's Continuation
 * straight to the API, so it returns whatever that call returns. searchPlaces and
 * searchLaboratories flatten a FilterParameters into the API's many query arguments: city name,
 * rating, prices or analysis-type ids, the first specialization title and the filter's sorting
 * values. The filter sets start empty and are only handed out here, never read or changed by this
 * class.
 */
package app.clinic;

import androidx.lifecycle.MutableLiveData;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceProfileResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacesResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoriesResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;
import com.jalvelix.mobile.features.main.filter.Rating;

import app.cities.City;
import app.filter.FilterParameters;
import app.network.CoreApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import specialization.Specialization;

import kotlin.coroutines.jvm.internal.Boxing;

public final class PlacesRepository {
    private final CoreApiService api;
    /**
     * Each filter set starts as its own empty HashSet; the getters return the MutableLiveData
     * itself, so a value set by one caller is seen by every observer.
     */
    private final MutableLiveData<Set<String>> placeFilters;
    private final MutableLiveData<Set<String>> laboratoryFilters;
    private final MutableLiveData<Set<String>> doctorFilters;
    private final MutableLiveData<Set<String>> clinicFilters;

    public PlacesRepository(CoreApiService api) {
        this.api = api;
        this.placeFilters = new MutableLiveData<>(new HashSet());
        this.laboratoryFilters = new MutableLiveData<>(new HashSet());
        this.doctorFilters = new MutableLiveData<>(new HashSet());
        this.clinicFilters = new MutableLiveData<>(new HashSet());
    }

    public final MutableLiveData<Set<String>> getPlaceFilters() {
        return this.placeFilters;
    }

    /**
     * Fetches one clinic by id through api.getClinic.
     */
    public final Object getPlaceById(int id, Continuation<? super Response<PlaceResponse>> $completion) {
        return this.api.getClinic(id, $completion);
    }

    // Uses page 0 when bit 2 of the mask marks the page as omitted.
    public static Object searchPlaces$default(PlacesRepository repo, FilterParameters filters, int n, Continuation completion, int mask, Object marker) {
        // Example: mask 2 with n 7 calls searchPlaces with 0, while mask 0 keeps 7; other mask
        // bits and the marker are ignored.
        if ((mask & 2) != 0) {
            n = 0;
        }

        return repo.searchPlaces(filters, n, completion);
    }

    /**
     * Builds the clinic query from the filter and forwards n to getClinics right after a fixed 0;
     * the trailing 8192 and null are passed as they stand.
     */
    public final Object searchPlaces(FilterParameters filter, int n, Continuation<? super Response<PlacesResponse>> $completion) {
        CoreApiService api = this.api;
        City city = filter.getCity();
        String cityName;
        if (city != null) {
            cityName = city.getName();
        } else {
            cityName = null;
        }

        // A missing city, or one whose name is null, becomes the empty string, so the city
        // argument is never null.
        if (cityName == null) {
            cityName = "";
        }

        String city_ = cityName;
        Rating rating = filter.getRating();
        String ratingValue;
        if (rating != null) {
            ratingValue = rating.getValue();
        } else {
            ratingValue = null;
        }

        // The rating stays a string here, or null when absent, unlike searchLaboratories which
        // parses it.
        String string_ = ratingValue;
        Integer priceOnlineFrom_ = filter.getPriceOnlineFrom();
        Integer priceOnlineUpper = filter.getPriceOnlineTo();
        Integer priceOffsetLower = filter.getPriceOfflineFrom();
        Integer priceOffsetUpper = filter.getPriceOfflineTo();
        Boolean visitHome = filter.getVisitHome();
        Boolean emergencyConsultation = filter.getEmergencyConsultation();
        // Despite its name, this local holds the free-text value from getSearch.
        String experience = filter.getSearch();
        List<Specialization> specializationList = filter.getSpecialization();
        Specialization firstSpecialization = null;

        // Only the first specialization's title is sent; a non-null but empty list makes first
        // throw NoSuchElementException, so the filter must hold null or at least one entry.
        if (specializationList != null) {
            firstSpecialization = (Specialization) CollectionsKt.first(specializationList);
        }

        String specialization;
        if (firstSpecialization != null) {
            specialization = firstSpecialization.getTitle();
        } else {
            specialization = null;
        }

        // The city name is read again for sortingFlag, where a missing name stays null instead of
        // becoming the empty string.
        City getCity = filter.getCity();
        String sortingCityName;
        if (getCity != null) {
            sortingCityName = getCity.getName();
        } else {
            sortingCityName = null;
        }

        String sortingFlag = filter.sortingFlag(sortingCityName);
        Boolean sortingIs2 = filter.sortingIs2();
        Boolean sortingIs3 = filter.sortingIs3();
        return CoreApiService.ApiDefaults.getClinics(api, city_, string_, priceOnlineFrom_, priceOnlineUpper, priceOffsetLower, priceOffsetUpper, visitHome, emergencyConsultation, experience, specialization, sortingFlag, sortingIs2, sortingIs3, 0, n, $completion, 8192, (Object) null);
    }

    public final MutableLiveData<Set<String>> getLaboratoryFilters() {
        return this.laboratoryFilters;
    }

    /**
     * Returns the tag list from api.listFitnessCentreTags.
     */
    public final Object fetchDoctorIds(Continuation<? super Response<List<String>>> $completion) {
        return this.api.listFitnessCentreTags($completion);
    }

    public final Object getFitnessCenterById(int id, Continuation<? super Response<PlaceResponse>> $completion) {
        return this.api.getFitnessCentre(id, $completion);
    }

    /**
     * Lists fitness centres through ApiDefaults.getFitnessCenters, passing 0 and 1 as they stand.
     */
    public final Object getAllPlaces(Continuation<? super Response<PlacesResponse>> $completion) {
        return CoreApiService.ApiDefaults.getFitnessCenters(this.api, 0, $completion, 1, (Object) null);
    }

    public final MutableLiveData<Set<String>> getDoctorFilters() {
        return this.doctorFilters;
    }

    public final Object fetchClinicTags(Continuation<? super Response<List<String>>> $completion) {
        return this.api.listClinicTags($completion);
    }

    /**
     * Shares the city and specialization handling of searchPlaces, but parses the rating to an
     * Integer, sends analysis-type ids and takes no n argument.
     */
    public final Object searchLaboratories(FilterParameters filter, Continuation<? super Response<LaboratoriesResponse>> $completion) {
        CoreApiService api = this.api;
        City city = filter.getCity();
        String cityName;
        if (city != null) {
            cityName = city.getName();
        } else {
            cityName = null;
        }

        if (cityName == null) {
            cityName = "";
        }

        String city_ = cityName;
        Rating rating = filter.getRating();
        Integer rating_ = null;
        String ratingValue;
        if (rating != null) {
            ratingValue = rating.getValue();
        } else {
            ratingValue = null;
        }

        // parseInt turns "4" into 4 and throws NumberFormatException for a non-integer value such
        // as "4.5"; no rating leaves rating_ null.
        if (ratingValue != null) {
            rating_ = Boxing.boxInt(Integer.parseInt(ratingValue));
        }

        // Analysis types are sent as ids joined by commas, e.g. ids 3 and 12 give "3,12"; an empty
        // list gives "" and a null list sends null.
        Iterable<Specialization> analysisTypes = filter.getAnalysisType();
        String analysisTypeIds = null;
        if (analysisTypes != null) {
            // Presized to the collection's size, or 10 when the Iterable is not a Collection.
            Collection ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(analysisTypes, 10));
            for (Specialization analysisType : analysisTypes) {
                ids.add(Boxing.boxInt(analysisType.getId()));
            }
            analysisTypeIds = CollectionsKt.joinToString(ids, ",", "", "", -1, "...", IntToStringMapper.instance);
        }

        String analysysTypeId = analysisTypeIds;
        Integer priceOnlineFrom = filter.getPriceOnlineFrom();
        Boolean isOnline = filter.getIsOnline();
        Boolean isOffline = filter.getIsOffline();

        List<Specialization> specializationList_ = filter.getSpecialization();
        Specialization firstSpecialization = null;
        if (specializationList_ != null) {
            firstSpecialization = (Specialization) CollectionsKt.first(specializationList_);
        }

        String specialization;
        if (firstSpecialization != null) {
            specialization = firstSpecialization.getTitle();
        } else {
            specialization = null;
        }

        City temp = filter.getCity();
        String sortingCityName;
        if (temp != null) {
            sortingCityName = temp.getName();
        } else {
            sortingCityName = null;
        }

        String sortingFlag = filter.sortingFlag(sortingCityName);
        Boolean sortingIs2 = filter.sortingIs2();
        Boolean sortingIs3 = filter.sortingIs3();
        // A literal null goes in the slot after the ids, and the trailing 0, 2048 and null are
        // passed as given.
        return CoreApiService.ApiDefaults.getLaboratories(api, city_, rating_, analysysTypeId, (String)null, specialization, isOnline, isOffline, priceOnlineFrom, sortingFlag, sortingIs2, sortingIs3, 0, $completion, 2048, (Object)null);
    }

    public final Object getLaboratoryById(int id, Continuation<? super Response<LaboratoryResponse>> $completion) {
        return this.api.getLaboratory(id, $completion);
    }

    public final MutableLiveData<Set<String>> getClinicFilters() {
        return this.clinicFilters;
    }

    /**
     * Fetches a Page of place profiles through api.listClinicProfiles.
     */
    public final Object getPlaceProfiles(Continuation<? super Response<Page<PlaceProfileResponse>>> $completion) {
        return this.api.listClinicProfiles($completion);
    }
}
