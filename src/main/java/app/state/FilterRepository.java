/*
 * Keeps the chosen country and city as Gson JSON in the filter_storage preferences and mirrors
 * them into LiveData. It also holds the current FilterParameters that later searches read.
 * buildFilter makes fresh filters from a specialization list, a keep-sorting flag and a flag that
 * blanks specialization and prices; applyFilter and resetFilter replace the held filter with one
 * of these. The fetch methods turn a filter or an id into suspend calls on CoreApiService,
 * flattening nested objects into names, ids and TRUE-or-null flags. This class only creates and
 * exposes the result and error LiveData; it never writes them.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachesResponse;
import com.jalvelix.mobile.core.data.remote.models.district.DistrictResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;
import com.jalvelix.mobile.features.main.filter.Experience;
import com.jalvelix.mobile.features.main.filter.Gender;
import com.jalvelix.mobile.features.main.filter.Rating;

import app.cities.City;
import app.country.Country;
import app.doctordetail.DoctorCategoryResponse;
import app.base.Result;
import app.districts.District;
import app.filter.DoctorInfoResponse;
import app.filter.FilterParameters;
import app.network.CoreApiService;
import app.subway.SubwayResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import directory.FilterOption;

import doctor.Doctor;

import com.google.gson.Gson;

import retrofit2.Response;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import specialization.Specialization;

import kotlin.coroutines.jvm.internal.Boxing;

import java.util.ArrayList;
import java.util.List;

public final class FilterRepository {
  private final SharedPreferences prefs;
  private final CoreApiService api;
  private final Gson gson;
  /**
   * The current saved city and country. The constructor seeds them from preferences, and the
   * setters update them after each write.
   */
  private final MutableLiveData<City> cityData;
  /**
   * Start with no value; applyFilter sets both to null after replacing the filter.
   */
  private final MutableLiveData<City> cityEvent;
  private final MutableLiveData<Country> countryData;
  private final MutableLiveData<Country> countryEvent;
  private final MutableLiveData<Result<List<Doctor>, String>> analysesResult;
  private final MutableLiveData<Result<List<PlaceResponse>, String>> placesResult;
  private final MutableLiveData<Result<List<Coach>, String>> coachesResult;
  private final MutableLiveData<Result<List<LaboratoryResponse>, String>> laboratoriesResult;
  private MutableLiveData<Pair<Integer, String>> errorResult;
  /**
   * Never null after construction. getFilter hands out this same instance, so changes made through
   * it alter what later reads see.
   */
  private FilterParameters filter;

  static {
    new Companion(null);
  }

  public FilterRepository(Context context, CoreApiService api) {
    Intrinsics.checkNotNullParameter(context, "context");

    Intrinsics.checkNotNullParameter(api, "api");
    this.api = api;
    // Mode 0 is Context.MODE_PRIVATE.
    this.prefs = context.getSharedPreferences("filter_storage", 0);
    this.gson = new Gson();
    // prefs and gson must already be assigned here, because getSelectedCountry and getSelectedCity
    // read through both.
    this.countryData = new MutableLiveData<>(this.getSelectedCountry());
    this.cityData = new MutableLiveData<>(this.getSelectedCity());
    this.countryEvent = new MutableLiveData<>();
    this.cityEvent = new MutableLiveData<>();
    this.analysesResult = new MutableLiveData<>();
    this.placesResult = new MutableLiveData<>();
    this.coachesResult = new MutableLiveData<>();
    this.laboratoriesResult = new MutableLiveData<>();
    this.errorResult = new MutableLiveData<>();
    // Mask 7 picks every default: no specialization, ratingUp false and isQFK false. ratingUp must
    // stay false here. buildFilter reads this.filter for the sorting only when ratingUp is true,
    // and the field is still null at this point.
    this.filter = buildFilter$default(this, null, false, false, 7, null);
  }

  /**
   * Fills arguments the caller left out. Mask bit 1 makes specialization null and bit 2 makes
   * ratingUp false; the marker is ignored.
   */
  public static void applyFilter$default(FilterRepository repository, List specialization, boolean ratingUp, int mask, Object marker) {
    if ((mask & 1) != 0) {
      specialization = (List)null;
    }

    if ((mask & 2) != 0) {
      ratingUp = false;
    }

    repository.applyFilter(specialization, ratingUp);
  }

  /**
   * Same scheme with three bits: 1 clears specialization, 2 clears ratingUp and 4 clears isQFK.
   * For example, mask 4 keeps the first two arguments and forces isQFK to false.
   */
  public static FilterParameters buildFilter$default(FilterRepository repository, List specialization, boolean ratingUp, boolean isQFK, int mask, Object marker) {
    if ((mask & 1) != 0) {
      specialization = (List)null;
    }

    if ((mask & 2) != 0) {
      ratingUp = false;
    }

    if ((mask & 4) != 0) {
      isQFK = false;
    }

    return repository.buildFilter(specialization, ratingUp, isQFK);
  }

  /**
   * Only bit 2 is honoured, and it resets page to 0; the filter is passed as given.
   */
  public static Object fetchPlacesPage$default(FilterRepository repository, FilterParameters filter, int page, Continuation continuation, int mask, Object marker) {
    if ((mask & 2) != 0) {
      page = 0;
    }

    return repository.fetchPlacesPage(filter, page, continuation);
  }

  /**
   * TRUE only when the held filter's emergency consultation flag is TRUE; false and null both give
   * null.
   */
  private final Boolean getFlagTrueCity() {
    return this.filter.getEmergencyConsultation() != null ? (Intrinsics.areEqual(this.filter.getEmergencyConsultation(), Boolean.TRUE) ? Boolean.TRUE : null) : null;
  }

  /**
   * Same collapse, applied to the held filter's visit-home flag.
   */
  private final Boolean getFlagTrueCountry() {
    return this.filter.getVisitHome() != null ? (Intrinsics.areEqual(this.filter.getVisitHome(), Boolean.TRUE) ? Boolean.TRUE : null) : null;
  }

  /**
   * Whatever the flag, the held filter's city is first replaced with the saved one. The stored
   * flag then decides whether later buildFilter calls pick up the saved city.
   */
  public final void saveUseSelectedCountry(boolean useSelectedCountry) {
    this.filter.setCity(this.getSelectedCity());
    this.prefs.edit().putBoolean("useSelectedCountry", useSelectedCountry).apply();
  }

  public final City getSelectedCity() {
    // A missing key or an empty string yields null without calling Gson. Otherwise the text is
    // parsed as City, and malformed JSON makes Gson throw.
    String json = this.prefs.getString("selected_city", "");
    return json == null || json.length() == 0 ? null : (City)this.gson.fromJson(json, (new CityTypeToken()).getType());
  }

  public final MutableLiveData<City> getCityEvent() {
    return this.cityEvent;
  }

  /**
   * A null specialization list is sent as an empty list of titles. visitHome is taken from the
   * filter argument.
   */
  public final Object fetchCoaches(FilterParameters filter, Continuation<? super Response<CoachesResponse>> $completion) {
    CoreApiService api = this.api;
    City city = filter.getCity();
    String cityName = city != null ? city.getName() : null;
    District district = filter.getDistrict();
    String districtName = district != null ? district.getName() : null;
    List<Specialization> specializations = filter.getSpecialization();
    ArrayList titles;
    if (specializations != null) {
      // Pre-sizes the list to the specialization count, then collects each title in order.
      titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(specializations, 10));
      for (Specialization specialization : specializations) {
        titles.add(specialization.getTitle());
      }
    } else {
      titles = null;
    }

    List specializationTitles = titles == null ? CollectionsKt.emptyList() : titles;
    String subwayIds = filter.getSubwayIds();
    Boolean workoutOnline = filter.getWorkoutOnline();
    Boolean workoutOffline = filter.getWorkoutOffline();
    Gender gender = filter.getGender();
    String genderValue = gender != null ? gender.getValue() : null;
    String subjectsAgeNames = filter.getSubjectsAgeNames();
    Integer priceTrainingFrom = filter.getPriceTrainingFrom();
    Integer priceTrainingTo = filter.getPriceTrainingTo();
    Rating rating = filter.getRating();
    String ratingValue = rating != null ? rating.getValue() : null;
    Experience experience = filter.getExperience();
    Integer experienceFrom = experience != null ? experience.getFrom() : null;
    Experience experienceRange = filter.getExperience();
    Integer experienceTo = experienceRange != null ? experienceRange.getTo() : null;
    // Collapses false to null, so only a TRUE value is ever sent.
    Boolean visitHome = Intrinsics.areEqual(filter.getVisitHome(), Boolean.TRUE) ? Boolean.TRUE : null;
    City sortingCity = filter.getCity();
    // sortingFlag receives the filter city's name, or null when no city is set.
    String sorting = filter.sortingFlag(sortingCity != null ? sortingCity.getName() : null);
    // Like every fetch method here, this is a suspend call made from Java. The returned Object is
    // either the finished Response or the coroutine suspension marker, in which case $completion
    // later resumes the caller.
    return CoreApiService.ApiDefaults.getCoachesByFilter(api, cityName, districtName, specializationTitles, subwayIds, workoutOnline, workoutOffline, genderValue, subjectsAgeNames, priceTrainingFrom, priceTrainingTo, ratingValue, experienceFrom, experienceTo, visitHome, filter.sortingIs2(), sorting, filter.sortingIs3(), filter.getIsLFK(), 0, $completion, 262144, null);
  }

  public final Country getSelectedCountry() {
    String json = this.prefs.getString("selected_country", "");
    // Mirrors getSelectedCity, using the selected_country key and the Country type.
    return json == null || json.length() == 0 ? null : (Country)this.gson.fromJson(json, (new CountryTypeToken()).getType());
  }

  public final MutableLiveData<Country> getCountryEvent() {
    return this.countryEvent;
  }

  /**
   * Builds a new filter without storing it; the city is the saved one only when the
   * useSelectedCountry preference is true. With isQFK false, specialization is kept and three
   * price ranges are set to 0..15000. With isQFK true, specialization and all six bounds are null.
   * Example: buildFilter(list, false, true) gives no specialization, no price bounds and the
   * default sorting.
   */
  public final FilterParameters buildFilter(List<Specialization> specialization, boolean ratingUp, boolean isQFK) {
    City city = this.isUseSelectedCountry() ? this.getSelectedCity() : null;
    List var4 = isQFK ? (List)null : specialization;
    Integer var5 = isQFK ? null : 0;
    Integer var6 = isQFK ? null : 15000;
    Integer var7 = isQFK ? null : 0;
    Integer var8 = isQFK ? null : 15000;
    Integer var9 = isQFK ? null : 0;
    Integer var10 = isQFK ? null : 15000;
    // ratingUp keeps the held filter's sorting, so this.filter must be non-null when ratingUp is
    // true; otherwise the default option is used.
    FilterOption sorting = ratingUp ? this.filter.getSorting() : FilterOption.Companion.getDefault();
    return new FilterParameters(city, null, null, var4, var5, var6, var7, var8, var9, var10, null, null, null, null, null, null, null, null, null, null, null, null, sorting, null, null, 7168, (DefaultConstructorMarker)null);
  }

  /**
   * Asks the API for the districts of the given city id.
   */
  public final Object fetchDistricts(int cityId, Continuation<? super Response<List<DistrictResponse>>> $completion) {
    return this.api.listCityDistricts(cityId, $completion);
  }

  /**
   * Asks the API for the doctor categories; no filter is applied.
   */
  public final Object fetchPage(Continuation<? super Response<Page<DoctorCategoryResponse>>> $completion) {
    return this.api.listDoctorCategories($completion);
  }

  /**
   * Requests one page of doctor results for the filter. Unlike fetchCoaches, it sends one
   * specialization title and the district id rather than its name, and it includes the filter's
   * search text.
   */
  public final Object fetchPlacesPage(FilterParameters filter, int page, Continuation<? super Response<Page<DoctorInfoResponse>>> $completion) {
    CoreApiService api = this.api;
    City city = filter.getCity();
    String cityName = city != null ? city.getName() : null;
    District district = filter.getDistrict();
    Integer districtId = district != null ? Boxing.boxInt(district.getId()) : null;
    List<Specialization> specializations = filter.getSpecialization();
    Specialization firstSpecialization;
    String specializationTitle;
    // Only the first specialization counts: [A, B] sends A's title, while a null or empty list
    // sends null.
    if (specializations != null && (firstSpecialization = (Specialization)CollectionsKt.firstOrNull(specializations)) != null) {
      specializationTitle = firstSpecialization.getTitle();
    } else {
      specializationTitle = null;
    }

    Integer priceOnlineFrom = filter.getPriceOnlineFrom();
    Integer priceOnlineTo = filter.getPriceOnlineTo();
    Integer priceOfflineFrom = filter.getPriceOfflineFrom();
    Integer priceOfflineTo = filter.getPriceOfflineTo();
    Rating rating = filter.getRating();
    String ratingValue = rating != null ? rating.getValue() : null;
    String qualificationIds = filter.getQualificationIds();
    Experience experience = filter.getExperience();
    Integer experienceFrom = experience != null ? experience.getFrom() : null;
    Experience experienceRange = filter.getExperience();
    Integer experienceTo = experienceRange != null ? experienceRange.getTo() : null;
    // Both flags collapse to TRUE or null, so false is never sent.
    Boolean visitHome = Intrinsics.areEqual(filter.getVisitHome(), Boolean.TRUE) ? Boolean.TRUE : null;
    Boolean emergencyConsultation = Intrinsics.areEqual(filter.getEmergencyConsultation(), Boolean.TRUE) ? Boolean.TRUE : null;
    String subwayIds = filter.getSubwayIds();
    City sortingCity = filter.getCity();
    String sorting = filter.sortingFlag(sortingCity != null ? sortingCity.getName() : null);
    Boolean sortingIs2 = filter.sortingIs2();
    Boolean sortingExtended = filter.sortingFlagExtended();
    // page is forwarded unchanged; fetchPlacesPage$default supplies 0 when it is omitted.
    return CoreApiService.ApiDefaults.getDoctorsByFilter(api, cityName, districtId, specializationTitle, null, priceOnlineFrom, priceOnlineTo, priceOfflineFrom, priceOfflineTo, ratingValue, qualificationIds, experienceFrom, experienceTo, visitHome, emergencyConsultation, subwayIds, filter.getSearch(), sorting, sortingIs2, sortingExtended, 0, page, $completion, 524288, null);
  }

  /**
   * Returns the held instance itself, not a copy.
   */
  public final FilterParameters getFilter() {
    return this.filter;
  }

  public final MutableLiveData<Result<List<PlaceResponse>, String>> getPlacesResult() {
    return this.placesResult;
  }

  public final MutableLiveData<Result<List<Coach>, String>> getCoachesResult() {
    return this.coachesResult;
  }

  public final MutableLiveData<Result<List<Doctor>, String>> getAnalysesResult() {
    return this.analysesResult;
  }

  public final MutableLiveData<Result<List<LaboratoryResponse>, String>> getLaboratoriesResult() {
    return this.laboratoriesResult;
  }

  public final MutableLiveData<Pair<Integer, String>> getErrorResult() {
    return this.errorResult;
  }

  public final MutableLiveData<City> getCityLive() {
    return this.cityData;
  }

  public final MutableLiveData<Country> getCountryLive() {
    return this.countryData;
  }

  /**
   * Requests the subway stations of the given city id and returns that list of SubwayResponse.
   */
  public final Object fetchAnalysisTypes(int cityId, Continuation<? super Response<List<SubwayResponse>>> $completion) {
    return this.api.listCitySubwayStations(cityId, $completion);
  }

  /**
   * False until saveUseSelectedCountry has stored a value.
   */
  public final boolean isUseSelectedCountry() {
    return this.prefs.getBoolean("useSelectedCountry", false);
  }

  /**
   * Writes the JSON before updating the LiveData, and setValue requires the main thread. A null
   * city is written as the JSON text null, which getSelectedCity reads back as null.
   */
  public final void setSelectedCity(City city) {
    this.prefs.edit().putString("selected_city", this.gson.toJson(city)).apply();
    this.cityData.setValue(city);
  }

  /**
   * Same as setSelectedCity, for the country.
   */
  public final void setSelectedCountry(Country country) {
    this.prefs.edit().putString("selected_country", this.gson.toJson(country)).apply();
    this.countryData.setValue(country);
  }

  /**
   * Order matters: clearing the useSelectedCountry preference first makes the new filter's city
   * null, since buildFilter checks that preference. Mask 4 forces isQFK to false. This must run on
   * the main thread because of the cityEvent setValue.
   */
  public final void applyFilter(List<Specialization> specialization, boolean ratingUp) {
    this.saveUseSelectedCountry(false);
    this.filter = buildFilter$default(this, specialization, ratingUp, false, 4, (Object)null);
    // postValue delivers later on the main thread, while the setValue below applies at once.
    // Observers may therefore see the city event cleared before the country event.
    this.countryEvent.postValue(null);
    this.cityEvent.setValue(null);
  }

  /**
   * A fresh filter with the default prices and sorting, for one-off searches by name.
   */
  public final FilterParameters createFilter() {
    // Same defaults as the constructor. The held filter is left untouched, and the city still
    // follows the useSelectedCountry preference.
    return buildFilter$default(this, null, false, false, 7, null);
  }

  /**
   * Resets the current filter as applyFilter does; a full reset also drops the chosen sorting.
   */
  public final void resetFilter(boolean isFull) {
    // isFull true passes ratingUp false, so the default sorting replaces the current one; isFull
    // false keeps it.
    this.applyFilter(null, !isFull);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
