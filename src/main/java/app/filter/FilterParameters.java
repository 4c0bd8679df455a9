package app.filter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.cities.City;
import app.districts.District;
import app.subway.Subway;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory;
import com.jalvelix.mobile.features.main.filter.Experience;
import com.jalvelix.mobile.features.main.filter.Gender;
import com.jalvelix.mobile.features.main.filter.Rating;

import directory.FilterOption;

import java.util.ArrayList;
import java.util.List;

import specialization.Specialization;

/**
 * Mutable filter state compared by value. equals, hashCode and toString each cover all 25 fields,
 * so a new field must be added to all three and to both constructors. Only sorting is required to
 * be non-null; every other field may be null.
 */
public final class FilterParameters {
    /**
     * Holds the selected city for filtering. Null if the city has not been selected.
     */
    private City city;
    /**
     * Holds the selected district for filtering. Null if the district has not been selected.
     */
    private District district;
    /**
     * Holds the selected subway stations. Null if the subway has not been selected.
     */
    private ArrayList<Subway> subway;
    /**
     * Holds the selected specializations. Null if the specializations have not been selected.
     */
    private List<Specialization> specialization;
    /**
     * Holds the lowest price for online services. Null if the price has not been specified.
     */
    private Integer priceOnlineFrom;
    /**
     * Holds the highest price for online services. Null if the price has not been specified.
     */
    private Integer priceOnlineTo;
    /**
     * Holds the lowest price for offline services. Null if the price has not been specified.
     */
    private Integer priceOfflineFrom;
    /**
     * Holds the highest price for offline services. Null if the price has not been specified.
     */
    private Integer priceOfflineTo;
    /**
     * Holds the lowest price for training services. Null if the price has not been specified.
     */
    private Integer priceTrainingFrom;
    /**
     * Holds the highest price for training services. Null if the price has not been specified.
     */
    private Integer priceTrainingTo;
    /**
     * Holds the analysis type. Null if the analysis type has not been specified.
     */
    private List<Specialization> analysisType;
    /**
     * Online filter flag. Null if it has not been specified.
     */
    private Boolean isOnline;
    /**
     * Offline filter flag. Null if it has not been specified.
     */
    private Boolean isOffline;
    /**
     * Holds the selected rating. Null if the rating has not been specified.
     */
    private Rating rating;
    /**
     * Holds the selected gender. Null if the gender has not been specified.
     */
    private Gender gender;
    /**
     * Holds the selected qualifications. Null if the qualifications have not been specified.
     */
    private List<FilterCategory> qualification;
    /**
     * Holds the selected experience level. Null if the level has not been specified.
     */
    private Experience experience;
    /**
     * Holds the selected age groups. Null if the age groups have not been specified.
     */
    private List<FilterCategory> subjectsAge;
    /**
     * Home visit filter flag.
     */
    private Boolean visitHome;
    /**
     * Emergency consultation filter flag.
     */
    private Boolean emergencyConsultation;
    /**
     * Online workout filter flag. Null if it has not been specified.
     */
    private Boolean workoutOnline;
    /**
     * Offline workout filter flag. Null if it has not been specified.
     */
    private Boolean workoutOffline;
    /**
     * Holds the selected sorting option.
     */
    private FilterOption sorting;
    /**
     * The text entered in the search bar for filtering.
     */
    private String search;
    /**
     * LFK filter flag. Null if it has not been specified.
     */
    private Boolean isLFK;

    /**
     * Subway stations ids joined by a comma, or null if no stations are set.
     */
    public final String getSubwayIds() {
        // Ids are joined with a bare comma. For example, stations with ids 5 and 12 give "5,12".
        // An empty list gives "", so null means only that no list is set.
        ArrayList<Subway> stations = subway;
        if (stations != null) {
            // The mask 30 keeps prefix, postfix, limit and truncation at their defaults, so the
            // null and 0 arguments before it are placeholders. Only the separator and the mapper
            // take effect.
            return CollectionsKt.joinToString(stations, ",", "", "", -1, "...",
                    SubwayIdMapper.INSTANCE);
        }
        return null;
    }

    /**
     * Used only when the sorting type is 1: returns "true" if [value] is null or empty and
     * [value] itself otherwise. For any other sorting type the result is null.
     */
    public final String sortingFlag(String value) {
        // sorting cannot be null here because both the constructor and setSorting reject null.
        if (sorting.getType() != 1) {
            return null;
        }

        boolean isEmpty = true;
        // Both null and "" count as empty. A blank string such as " " is not empty and is returned
        // unchanged.
        if (value != null && value.length() != 0) {
            isEmpty = false;
        }
        // Example: with sorting type 1, a value of null or "" gives "true", and "x" gives "x".
        if (isEmpty) {
            return "true";
        }

        return value;
    }

    /**
     * Returns TRUE or null, never FALSE.
     */
    public final Boolean sortingIs3() {
        if (sorting.getType() == 3) {
            return Boolean.TRUE;
        }

        return null;
    }

    /**
     * Returns TRUE for type 2 and null otherwise, never FALSE.
     */
    public final Boolean sortingIs2() {
        if (sorting.getType() == 2) {
            return Boolean.TRUE;
        }

        return null;
    }

    /**
     * TRUE for sorting type 3, FALSE for sorting type 4, otherwise null.
     */
    public final Boolean sortingFlagExtended() {
        // Only this method distinguishes type 4, returning FALSE rather than null. Types 3 and 4
        // exclude each other, so the order of the checks does not change the result.
        if (sorting.getType() == 3) {
            return Boolean.TRUE;
        }
        if (sorting.getType() == 4) {
            return Boolean.FALSE;
        }

        return null;
    }

    /**
     * Every argument except sorting may be null. The lists are stored as given, without copying,
     * so a caller that keeps a reference can still change this object's contents.
     */
    public FilterParameters(City city, District district, ArrayList<Subway> subway,
                            List<Specialization> specialization, Integer priceOnlineFrom, Integer priceOnlineTo, Integer priceOfflineFrom,
                            Integer priceOfflineTo, Integer priceTrainingFrom, Integer priceTrainingTo, List<Specialization> analysisType,
                            Boolean isOnline, Boolean isOffline, Rating rating, Gender gender,
                            List<FilterCategory> qualification, Experience experience,
                            List<FilterCategory> subjectsAge, Boolean visitHome, Boolean emergencyConsultation,
                            Boolean workoutOnline, Boolean workoutOffline, FilterOption sorting,
                            String search, Boolean isLFK) {
        // This check runs before any field is assigned, so a null sorting fails without leaving a
        // partly built object. The sorting methods and hashCode rely on sorting being non-null.
        Intrinsics.checkNotNullParameter(sorting, "sorting");
        this.city = city;
        this.district = district;
        this.subway = subway;
        this.specialization = specialization;
        this.priceOnlineFrom = priceOnlineFrom;
        this.priceOnlineTo = priceOnlineTo;
        this.priceOfflineFrom = priceOfflineFrom;
        this.priceOfflineTo = priceOfflineTo;
        this.priceTrainingFrom = priceTrainingFrom;
        this.priceTrainingTo = priceTrainingTo;
        this.analysisType = analysisType;
        this.isOnline = isOnline;
        this.isOffline = isOffline;
        this.rating = rating;
        this.gender = gender;
        this.qualification = qualification;
        this.experience = experience;
        this.subjectsAge = subjectsAge;
        this.visitHome = visitHome;
        this.emergencyConsultation = emergencyConsultation;
        this.workoutOnline = workoutOnline;
        this.workoutOffline = workoutOffline;
        this.sorting = sorting;
        this.search = search;
        this.isLFK = isLFK;
    }

    /**
     * Replaces the parameters whose bit is set in [i] with their default values.
     */
    public FilterParameters(City city, District district, ArrayList subway,
                            List specialization, Integer priceOnlineFrom, Integer priceOnlineTo, Integer priceOfflineFrom,
                            Integer priceOfflineTo, Integer priceTrainingFrom, Integer priceTrainingTo,
                            List analysisType, Boolean isOnline, Boolean isOffline, Rating rating,
                            Gender gender, List qualification, Experience experience,
                            List subjectsAge, Boolean visitHome, Boolean emergencyConsultation,
                            Boolean workoutOnline, Boolean workoutOffline, FilterOption sorting,
                            String search, Boolean isLFK, int i, DefaultConstructorMarker marker) {
        // Bit n of i stands for the parameter at zero-based position n. For example, 1024 (bit 10)
        // is analysisType, 4194304 (bit 22) is sorting and 16777216 (bit 24) is isLFK. Only the
        // bits tested here are read. A set bit replaces its argument with the default; any other
        // bit passes its argument through unchanged. Example: i = 1024 | 4194304 gives a null
        // analysisType and FilterOption's default sorting. visitHome and emergencyConsultation
        // default to FALSE, while the other defaulted flags and lists default to null. If sorting
        // is null and bit 4194304 is clear, the delegated constructor throws. The marker argument
        // is never read.
        this(city, district, subway, specialization, priceOnlineFrom, priceOnlineTo, priceOfflineFrom,
                priceOfflineTo, priceTrainingFrom, priceTrainingTo,
                (i & 1024) != 0 ? null : analysisType,
                (i & 2048) != 0 ? null : isOnline, (i & 4096) != 0 ? null : isOffline, rating, gender,
                qualification, experience, subjectsAge,
                (i & 262144) != 0 ? Boolean.FALSE : visitHome,
                (i & 524288) != 0 ? Boolean.FALSE : emergencyConsultation,
                (i & 1048576) != 0 ? null : workoutOnline,
                (i & 2097152) != 0 ? null : workoutOffline,
                (i & 4194304) != 0 ? FilterOption.Companion.getDefault() : sorting,
                search, (i & 16777216) != 0 ? null : isLFK);
    }

    /**
     * Qualifications filter parameter, constructed by joining all qualifications' IDs separated by
     * commas. Null if no qualifications are set.
     */
    public final String getQualificationIds() {
        String result = null;
        List<FilterCategory> categories = qualification;
        if (categories != null) {
            // categories is a List, so its own size sizes the new list and the fallback of 10 is
            // never used.
            List ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
            for (Object item : categories) {
                // Ids are boxed into Integer so that IntToStringMapper can read them as Number.
                ids.add(Integer.valueOf(((FilterCategory) item).getId()));
            }
            // Example: ids 3 and 7 give "3,7". An empty list gives "" rather than null.
            result = CollectionsKt.joinToString((Iterable) ids, ",", "", "", -1, "...",
                    IntToStringMapper.INSTANCE);
        }
        return result;
    }

    /**
     * Subway filter parameter: the subway display names separated by ", ", or an empty string
     * if no stations are set.
     */
    public final String getSubwayNames() {
        // Unlike getSubwayIds, an unset list gives "" instead of null, so callers cannot tell an
        // unset list from an empty one.
        String names = null;
        ArrayList<Subway> stations = subway;
        if (stations != null) {
            // Names are joined with ", " (comma and space), unlike the bare comma used for ids.
            names = CollectionsKt.joinToString(stations, ", ", "", "", -1, "...",
                    SubwayNameMapper.INSTANCE);
        }
        return names != null ? names : "";
    }

    /**
     * Age group filter parameter. The names are joined by ", ", or an empty string if no age
     * groups are set.
     */
    public final String getSubjectsAgeNames() {
        // A null list and an empty list both give "".
        String names = null;
        List<FilterCategory> ageGroups = subjectsAge;
        if (ageGroups != null) {
            names = CollectionsKt.joinToString(ageGroups, ", ", "", "", -1, "...",
                    CategoryNameMapper.INSTANCE);
        }
        return names != null ? names : "";
    }

    /**
     * Returns true if [obj] is a FilterParameters with equal values in all fields.
     */
    @Override
    public boolean equals(Object obj) {
        // Lists are compared element by element in order, so the same stations or categories in a
        // different order make two instances unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterParameters)) {
            return false;
        }
        FilterParameters filterParameters = (FilterParameters) obj;
        if (!Intrinsics.areEqual(city, filterParameters.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(district, filterParameters.district)) {
            return false;
        }
        if (!Intrinsics.areEqual(subway, filterParameters.subway)) {
            return false;
        }
        if (!Intrinsics.areEqual(specialization, filterParameters.specialization)) {
            return false;
        }
        if (!Intrinsics.areEqual(priceOnlineFrom, filterParameters.priceOnlineFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(priceOnlineTo, filterParameters.priceOnlineTo)) {
            return false;
        }
        if (!Intrinsics.areEqual(priceOfflineFrom, filterParameters.priceOfflineFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(priceOfflineTo, filterParameters.priceOfflineTo)) {
            return false;
        }
        if (!Intrinsics.areEqual(priceTrainingFrom, filterParameters.priceTrainingFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(priceTrainingTo, filterParameters.priceTrainingTo)) {
            return false;
        }
        if (!Intrinsics.areEqual(analysisType, filterParameters.analysisType)) {
            return false;
        }
        if (!Intrinsics.areEqual(isOnline, filterParameters.isOnline)) {
            return false;
        }
        if (!Intrinsics.areEqual(isOffline, filterParameters.isOffline)) {
            return false;
        }
        // rating, gender and experience are compared by reference, not with equals.
        if (rating != filterParameters.rating) {
            return false;
        }
        if (gender != filterParameters.gender) {
            return false;
        }
        if (!Intrinsics.areEqual(qualification, filterParameters.qualification)) {
            return false;
        }
        if (experience != filterParameters.experience) {
            return false;
        }
        if (!Intrinsics.areEqual(subjectsAge, filterParameters.subjectsAge)) {
            return false;
        }
        if (!Intrinsics.areEqual(visitHome, filterParameters.visitHome)) {
            return false;
        }
        if (!Intrinsics.areEqual(emergencyConsultation, filterParameters.emergencyConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(workoutOnline, filterParameters.workoutOnline)) {
            return false;
        }
        if (!Intrinsics.areEqual(workoutOffline, filterParameters.workoutOffline)) {
            return false;
        }
        // Compared with equals because sorting is a FilterOption object, not compared by
        // reference.
        if (!Intrinsics.areEqual(sorting, filterParameters.sorting)) {
            return false;
        }
        if (!Intrinsics.areEqual(search, filterParameters.search)) {
            return false;
        }
        return Intrinsics.areEqual(isLFK, filterParameters.isLFK);
    }

    /**
     * Returns the current hash code of this FilterParameters based on all of its fields.
     */
    @Override
    public int hashCode() {
        // Each field is folded in as (acc + h) * 31, and a null field adds 0. Integer overflow
        // simply wraps around. All fields are mutable, so the hash changes after any setter call
        // or change to a stored list. An instance must not be changed while it is held as a key in
        // a hash-based collection.
        int i = 0;
        City city = this.city;
        int upToCity = (city == null ? 0 : city.hashCode()) * 31;
        District district = this.district;
        int upToDistrict = (upToCity + (district == null ? 0 : district.hashCode())) * 31;
        ArrayList<Subway> subway = this.subway;
        int upToSubway = (upToDistrict + (subway == null ? 0 : subway.hashCode())) * 31;
        List<Specialization> specialization = this.specialization;
        int upToSpecialization = (upToSubway + (specialization == null ? 0 : specialization.hashCode())) * 31;
        Integer priceOnlineFrom = this.priceOnlineFrom;
        int upToPriceOnlineFrom = (upToSpecialization + (priceOnlineFrom == null ? 0 : priceOnlineFrom.hashCode())) * 31;
        Integer priceOnlineTo = this.priceOnlineTo;
        int upToPriceOnlineTo = (upToPriceOnlineFrom + (priceOnlineTo == null ? 0 : priceOnlineTo.hashCode())) * 31;
        Integer priceOfflineFrom = this.priceOfflineFrom;
        int upToPriceOfflineFrom = (upToPriceOnlineTo + (priceOfflineFrom == null ? 0 : priceOfflineFrom.hashCode())) * 31;
        Integer priceOfflineTo = this.priceOfflineTo;
        int upToPriceOfflineTo = (upToPriceOfflineFrom + (priceOfflineTo == null ? 0 : priceOfflineTo.hashCode())) * 31;
        Integer priceTrainingFrom = this.priceTrainingFrom;
        int upToPriceTrainingFrom = (upToPriceOfflineTo + (priceTrainingFrom == null ? 0 : priceTrainingFrom.hashCode())) * 31;
        Integer priceTrainingTo = this.priceTrainingTo;
        int upToPriceTrainingTo = (upToPriceTrainingFrom + (priceTrainingTo == null ? 0 : priceTrainingTo.hashCode())) * 31;
        List<Specialization> analysisType = this.analysisType;
        int upToAnalysisType = (upToPriceTrainingTo + (analysisType == null ? 0 : analysisType.hashCode())) * 31;
        Boolean isOnline = this.isOnline;
        int upToIsOnline = (upToAnalysisType + (isOnline == null ? 0 : isOnline.hashCode())) * 31;
        Boolean isOffline = this.isOffline;
        int upToIsOffline = (upToIsOnline + (isOffline == null ? 0 : isOffline.hashCode())) * 31;
        Rating rating = this.rating;
        int upToRating = (upToIsOffline + (rating == null ? 0 : rating.hashCode())) * 31;
        Gender gender = this.gender;
        int upToGender = (upToRating + (gender == null ? 0 : gender.hashCode())) * 31;
        List<FilterCategory> qualification = this.qualification;
        int upToQualification = (upToGender + (qualification == null ? 0 : qualification.hashCode())) * 31;
        Experience experience = this.experience;
        int upToExperience = (upToQualification + (experience == null ? 0 : experience.hashCode())) * 31;
        List<FilterCategory> subjectsAge = this.subjectsAge;
        int upToSubjectsAge = (upToExperience + (subjectsAge == null ? 0 : subjectsAge.hashCode())) * 31;
        Boolean visitHome = this.visitHome;
        int upToVisitHome = (upToSubjectsAge + (visitHome == null ? 0 : visitHome.hashCode())) * 31;
        Boolean emergencyConsultation = this.emergencyConsultation;
        int upToEmergencyConsultation = (upToVisitHome + (emergencyConsultation == null ? 0 : emergencyConsultation.hashCode())) * 31;
        Boolean workoutOnline = this.workoutOnline;
        int upToWorkoutOnline = (upToEmergencyConsultation + (workoutOnline == null ? 0 : workoutOnline.hashCode())) * 31;
        Boolean workoutOffline = this.workoutOffline;
        // sorting is hashed without a null check because it can never be null.
        int upToSorting = (((upToWorkoutOnline + (workoutOffline == null ? 0 : workoutOffline.hashCode())) * 31) + this.sorting.hashCode()) * 31;
        String search = this.search;
        int upToSearch = (upToSorting + (search == null ? 0 : search.hashCode())) * 31;
        Boolean isLFK = this.isLFK;
        if (isLFK != null) {
            i = isLFK.hashCode();
        }
        return upToSearch + i;
    }

    /**
     * Returns the current string representation of this FilterParameters.
     */
    @Override
    public String toString() {
        return "FilterParameters(city=" + this.city + ", district=" + this.district + ", subway=" + this.subway + ", specialization=" + this.specialization + ", priceOnlineFrom=" + this.priceOnlineFrom + ", priceOnlineTo=" + this.priceOnlineTo + ", priceOfflineFrom=" + this.priceOfflineFrom + ", priceOfflineTo=" + this.priceOfflineTo + ", priceTrainingFrom=" + this.priceTrainingFrom + ", priceTrainingTo=" + this.priceTrainingTo + ", analysisType=" + this.analysisType + ", isOnline=" + this.isOnline + ", isOffline=" + this.isOffline + ", rating=" + this.rating + ", gender=" + this.gender + ", qualification=" + this.qualification + ", experience=" + this.experience + ", subjectsAge=" + this.subjectsAge + ", visitHome=" + this.visitHome + ", emergencyConsultation=" + this.emergencyConsultation + ", workoutOnline=" + this.workoutOnline + ", workoutOffline=" + this.workoutOffline + ", sorting=" + this.sorting + ", search=" + this.search + ", isLFK=" + this.isLFK + ')';
    }

    /**
     * Returns the city.
     */
    public final City getCity() {
        return city;
    }

    /**
     * Sets the city.
     */
    public final void setCity(City city) {
        this.city = city;
    }

    /**
     * Returns the district.
     */
    public final District getDistrict() {
        return district;
    }

    /**
     * Sets the district.
     */
    public final void setDistrict(District district) {
        this.district = district;
    }

    /**
     * Returns the list of subways.
     */
    public final ArrayList<Subway> getSubway() {
        // Returns the stored list itself. Changing that list changes this object's equals and
        // hashCode.
        return subway;
    }

    /**
     * Sets the list of subways.
     */
    public final void setSubway(ArrayList<Subway> subway) {
        this.subway = subway;
    }

    /**
     * Returns the list of specializations.
     */
    public final List<Specialization> getSpecialization() {
        return specialization;
    }

    /**
     * Sets the list of specializations.
     */
    public final void setSpecialization(List<Specialization> specialization) {
        this.specialization = specialization;
    }

    /**
     * Returns the price online from.
     */
    public final Integer getPriceOnlineFrom() {
        return priceOnlineFrom;
    }

    /**
     * Sets the price online from.
     */
    public final void setPriceOnlineFrom(Integer priceOnlineFrom) {
        this.priceOnlineFrom = priceOnlineFrom;
    }

    /**
     * Returns the price online to.
     */
    public final Integer getPriceOnlineTo() {
        return priceOnlineTo;
    }

    /**
     * Sets the price online to.
     */
    public final void setPriceOnlineTo(Integer priceOnlineTo) {
        this.priceOnlineTo = priceOnlineTo;
    }

    /**
     * Returns the price offline from.
     */
    public final Integer getPriceOfflineFrom() {
        return priceOfflineFrom;
    }

    /**
     * Sets the price offline from.
     */
    public final void setPriceOfflineFrom(Integer priceOfflineFrom) {
        this.priceOfflineFrom = priceOfflineFrom;
    }

    /**
     * Returns the price offline to.
     */
    public final Integer getPriceOfflineTo() {
        return priceOfflineTo;
    }

    /**
     * Sets the price offline to.
     */
    public final void setPriceOfflineTo(Integer priceOfflineTo) {
        this.priceOfflineTo = priceOfflineTo;
    }

    /**
     * Returns the price training from.
     */
    public final Integer getPriceTrainingFrom() {
        return priceTrainingFrom;
    }

    /**
     * Sets the price training from.
     */
    public final void setPriceTrainingFrom(Integer priceTrainingFrom) {
        this.priceTrainingFrom = priceTrainingFrom;
    }

    /**
     * Returns the price training to.
     */
    public final Integer getPriceTrainingTo() {
        return priceTrainingTo;
    }

    /**
     * Sets the price training to.
     */
    public final void setPriceTrainingTo(Integer priceTrainingTo) {
        this.priceTrainingTo = priceTrainingTo;
    }

    /**
     * Returns the analysis type.
     */
    public final List<Specialization> getAnalysisType() {
        return analysisType;
    }

    /**
     * Sets the analysis type.
     */
    public final void setAnalysisType(List<Specialization> analysisType) {
        this.analysisType = analysisType;
    }

    /**
     * Returns the rating.
     */
    public final Rating getRating() {
        return rating;
    }

    /**
     * Sets the rating.
     */
    public final void setRating(Rating rating) {
        this.rating = rating;
    }

    /**
     * Returns the gender.
     */
    public final Gender getGender() {
        return gender;
    }

    /**
     * Sets the gender.
     */
    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Returns the qualification.
     */
    public final List<FilterCategory> getQualification() {
        return qualification;
    }

    /**
     * Sets the qualification.
     */
    public final void setQualification(List<FilterCategory> qualification) {
        this.qualification = qualification;
    }

    /**
     * Returns the experience.
     */
    public final Experience getExperience() {
        return experience;
    }

    /**
     * Sets the experience.
     */
    public final void setExperience(Experience experience) {
        this.experience = experience;
    }

    /**
     * Returns the subjects age.
     */
    public final List<FilterCategory> getSubjectsAge() {
        return subjectsAge;
    }

    /**
     * Sets the subjects age.
     */
    public final void setSubjectsAge(List<FilterCategory> subjectsAge) {
        this.subjectsAge = subjectsAge;
    }

    /**
     * Returns the visit home flag.
     */
    public final Boolean getVisitHome() {
        return visitHome;
    }

    /**
     * Sets the visit home flag.
     */
    public final void setVisitHome(Boolean visitHome) {
        this.visitHome = visitHome;
    }

    /**
     * Returns the emergency consultation flag.
     */
    public final Boolean getEmergencyConsultation() {
        return emergencyConsultation;
    }

    /**
     * Sets the emergency consultation flag.
     */
    public final void setEmergencyConsultation(Boolean emergencyConsultation) {
        this.emergencyConsultation = emergencyConsultation;
    }

    /**
     * Returns the offline workout flag.
     */
    public final Boolean getWorkoutOffline() {
        return workoutOffline;
    }

    /**
     * Sets the offline workout flag.
     */
    public final void setWorkoutOffline(Boolean workoutOffline) {
        this.workoutOffline = workoutOffline;
    }

    /**
     * Returns the online workout flag.
     */
    public final Boolean getWorkoutOnline() {
        return workoutOnline;
    }

    /**
     * Sets the online workout flag.
     */
    public final void setWorkoutOnline(Boolean workoutOnline) {
        this.workoutOnline = workoutOnline;
    }

    /**
     * Returns the search text.
     */
    public final String getSearch() {
        return search;
    }

    /**
     * Sets the search text.
     */
    public final void setSearch(String search) {
        this.search = search;
    }

    /**
     * Returns the IsLFK flag.
     */
    public final Boolean getIsLFK() {
        return isLFK;
    }

    /**
     * Sets the IsLFK flag.
     */
    public final void setIsLFK(Boolean isLFK) {
        this.isLFK = isLFK;
    }

    /**
     * Returns the isOnline flag.
     */
    public final Boolean getIsOnline() {
        return isOnline;
    }

    /**
     * Sets the isOnline flag.
     */
    public final void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Returns the isOffline flag.
     */
    public final Boolean getIsOffline() {
        return isOffline;
    }

    /**
     * Sets the isOffline flag.
     */
    public final void setIsOffline(Boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Returns the sorting option.
     */
    public final FilterOption getSorting() {
        return sorting;
    }

    /**
     * Sets the sorting option.
     */
    public final void setSorting(FilterOption sorting) {
        // Rejecting null keeps the rule that the sorting methods and hashCode can read sorting
        // without a null check.
        Intrinsics.checkNotNullParameter(sorting, "<set-?>");
        this.sorting = sorting;
    }
}
