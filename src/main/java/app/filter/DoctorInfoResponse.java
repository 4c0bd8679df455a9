package app.filter;

import kotlin.collections.CollectionsKt;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Reward;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse;

import doctor.Doctor;

import java.util.ArrayList;
import java.util.List;

import specialization.Specialization;

public final class DoctorInfoResponse {
    /**
     * id and isFavorite are primitives, so when their keys are absent Gson leaves them at 0 and
     * false. Every other field is a reference and stays null in that case.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("role")
    private String role;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("middle_name")
    private String middleName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("notify_id")
    private Integer notifyId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("address")
    private String address;
    @SerializedName("description")
    private String description;
    @SerializedName("short_description")
    private String shortDescription;
    /**
     * Plain strings handed to Doctor as they are; only a null list is replaced.
     */
    @SerializedName("category")
    private List<String> category;
    @SerializedName("doctor_specialization")
    private List<SpecializationResponse> doctorSpecializations;
    @SerializedName("qualification")
    private String qualification;
    @SerializedName("price_first_online_consultation")
    private Float priceFirstOnlineConsultation;
    @SerializedName("price_repeated_online_consultation")
    private Float priceRepeatedOnlineConsultation;
    @SerializedName("price_first_offline_consultation")
    private Float priceFirstOfflineConsultation;
    @SerializedName("price_repeated_offline_consultation")
    private Float priceRepeatedOfflineConsultation;
    @SerializedName("price_visit_home")
    private Float priceVisitHome;
    @SerializedName("price_emergency_consultation")
    private Float priceEmergencyConsultation;
    /**
     * Kept as a number here but handed to Doctor as text.
     */
    @SerializedName("job_start_year")
    private Integer jobStartYear;
    @SerializedName("doctor_rewards")
    private List<Reward> doctorRewards;
    /**
     * A Long here, narrowed to int for Doctor.
     */
    @SerializedName("distance")
    private Long distance;
    @SerializedName("documents")
    private List<DoctorDocumentResponse> documents;
    @SerializedName("certificates")
    private List<PlaceCertificate> certificates;
    /**
     * Feeds two Doctor arguments: the list itself and a parallel list of converted places.
     */
    @SerializedName("doctor_work_places")
    private List<DoctorWorkPlaceResponse> doctorWorkPlaces;
    @SerializedName("doctor_educations")
    private List<Education> educations;
    @SerializedName("sharing_url")
    private String sharingUrl;
    @SerializedName("is_user_person_info")
    private Boolean isUserPersonInfo;
    @SerializedName("is_user_company_info")
    private Boolean isUserCompanyInfo;
    @SerializedName("rating")
    private Float rating;
    @SerializedName("visit_home")
    private Boolean visitHome;
    @SerializedName("emergency_consultation")
    private Boolean emergencyConsultation;
    @SerializedName("amount_review")
    private Integer amountReview;
    /**
     * Only the first element reaches Doctor.
     */
    @SerializedName("consultants")
    private List<User> consultants;
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("melbevex_username")
    private String melbevexUsername;
    @SerializedName("doctor_work_experience")
    private List<DoctorWorkExperience> doctorWorkExperience;
    @SerializedName("doctor_internships")
    private List<DoctorIntership> doctorInternships;

    public static Doctor toDoctorProfileDefaults(DoctorInfoResponse doctorInfoResponse, Boolean bool, String str, Integer num, int i, Object obj) {
        if ((i & 1) != 0) {
            bool = null;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            num = null;
        }
        return doctorInfoResponse.toDoctorProfile(bool, str, num);
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    /**
     * Builds the domain Doctor. Null strings become "", null lists become empty lists, null prices
     * become 0.0f and null flags become false. Email, notifyId, role, sharingUrl, rating,
     * amountReview, melbevexUsername, rewards, work experience and internships pass through and
     * may still be null. The three arguments are forwarded unchanged.
     */
    public final Doctor toDoctorProfile(Boolean isOnline, String isFreeline, Integer bindUserType) {
        int i = this.id;
        String str = this.firstName;
        String string = str == null ? "" : str;
        String str2 = this.middleName;
        if (str2 == null) {
            str2 = "";
        }
        String str3 = this.lastName;
        String str4 = str3 == null ? "" : str3;
        String str5 = this.email;
        String str6 = this.address;
        String str7 = str6 == null ? "" : str6;
        Integer num = this.notifyId;
        String str8 = this.avatar;
        String str9 = str8 == null ? "" : str8;
        String str10 = this.description;
        if (str10 == null) {
            str10 = "";
        }
        String str11 = this.shortDescription;
        if (str11 == null) {
            str11 = "";
        }
        List<SpecializationResponse> list = this.doctorSpecializations;
        List<Specialization> mapList;
        if (list != null) {
            // collectionSizeOrDefault returns the list's size because a List is a Collection, so
            // the result is presized exactly: 3 specializations allocate capacity 3. The 10 is
            // only the fallback for non-collection iterables. Element order is kept.
            mapList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (SpecializationResponse response : list) {
                mapList.add(response.toSpecialization());
            }
        } else {
            // Kotlin's emptyList is a shared read-only list, so calling add on it throws
            // UnsupportedOperationException.
            mapList = CollectionsKt.emptyList();
        }
        List<String> list2 = this.category;
        if (list2 == null) {
            list2 = CollectionsKt.emptyList();
        }
        List<String> list3 = list2;
        String str12 = this.qualification;
        if (str12 == null) {
            str12 = "";
        }
        // Example: a JSON price of 1500.5 passes through as 1500.5f. An absent price or a JSON
        // null gives 0.0f, the same value as a price that really is zero.
        Float f = this.priceFirstOnlineConsultation;
        float floatValue = f != null ? f.floatValue() : 0.0f;
        Float f2 = this.priceRepeatedOnlineConsultation;
        float floatValue2 = f2 != null ? f2.floatValue() : 0.0f;
        Float f3 = this.priceFirstOfflineConsultation;
        float floatValue3 = f3 != null ? f3.floatValue() : 0.0f;
        Float f4 = this.priceRepeatedOfflineConsultation;
        float floatValue4 = f4 != null ? f4.floatValue() : 0.0f;
        Float f5 = this.priceVisitHome;
        float floatValue5 = f5 != null ? f5.floatValue() : 0.0f;
        Float f6 = this.priceEmergencyConsultation;
        float floatValue6 = f6 != null ? f6.floatValue() : 0.0f;
        // String.valueOf(Object) turns 2010 into "2010". A null year becomes the four-letter text
        // "null", not "".
        String valueOf = String.valueOf(this.jobStartYear);
        List<Reward> list5 = this.doctorRewards;
        Long l = this.distance;
        // The narrowing cast keeps the low 32 bits of the long, so 1500 stays 1500 but values past
        // Integer.MAX_VALUE wrap to other numbers. A missing distance becomes 0.
        int longValue = l != null ? (int) l.longValue() : 0;
        String str13 = this.role;
        List<DoctorDocumentResponse> list6 = this.documents;
        if (list6 == null) {
            list6 = CollectionsKt.emptyList();
        }
        List<DoctorDocumentResponse> list7 = list6;
        List<PlaceCertificate> list8 = this.certificates;
        if (list8 == null) {
            list8 = CollectionsKt.emptyList();
        }
        List<PlaceCertificate> list9 = list8;
        // doctorWorkPlaces is read twice: here as it is, with null replaced by an empty list, and
        // again below, where each entry's place is converted.
        List<DoctorWorkPlaceResponse> list10 = this.doctorWorkPlaces;
        if (list10 == null) {
            list10 = CollectionsKt.emptyList();
        }
        List<DoctorWorkPlaceResponse> list11 = list10;
        List<DoctorWorkPlaceResponse> list12 = this.doctorWorkPlaces;
        List mapList2;
        // Each entry contributes getPlace().toBrimeMex(), in the same order. This list and list11
        // therefore always have equal length and matching indexes, including the case where both
        // are empty.
        if (list12 != null) {
            ArrayList places = new ArrayList(CollectionsKt.collectionSizeOrDefault(list12, 10));
            for (DoctorWorkPlaceResponse response : list12) {
                places.add(response.getPlace().toBrimeMex());
            }
            mapList2 = places;
        } else {
            mapList2 = CollectionsKt.emptyList();
        }
        List<Education> list13 = this.educations;
        if (list13 == null) {
            list13 = CollectionsKt.emptyList();
        }
        List<Education> list14 = list13;
        // Null and false give the same Doctor flag, so Doctor cannot tell a missing key from an
        // explicit false.
        Boolean bool = this.isUserPersonInfo;
        boolean z = bool != null ? bool.booleanValue() : false;
        Boolean bool2 = this.isUserCompanyInfo;
        boolean z2 = bool2 != null ? bool2.booleanValue() : false;
        String str14 = this.sharingUrl;
        Float f7 = this.rating;
        // rating and amountReview stay boxed, so Doctor receives null when their keys are absent.
        Integer num2 = this.amountReview;
        List<User> list15 = this.consultants;
        // firstOrNull gives null both for a missing and for an empty consultants list. With two
        // consultants, only the first is passed on.
        User firstOrNull = list15 != null ? CollectionsKt.firstOrNull(list15) : null;
        String str15 = this.melbevexUsername;
        boolean z3 = this.isFavorite;
        List<DoctorWorkExperience> list16 = this.doctorWorkExperience;
        List<DoctorIntership> list17 = this.doctorInternships;
        // Positional call with 41 arguments. The three caller-supplied values sit between the two
        // profile-info flags and sharingUrl. Email, rating and several pass-through fields come
        // later than their declaration order. A change to Doctor's parameters must be matched here
        // one argument at a time.
        return new Doctor(i, string, str2, str4, str7, num, str9, str10, str11, list3, mapList, str12, floatValue, floatValue2, floatValue3, floatValue4, floatValue5, floatValue6, valueOf, longValue, str13, list7, list9, mapList2, list11, list14, z, z2, isOnline, isFreeline, bindUserType, str14, str5, f7, num2, firstOrNull, str15, z3, list16, list17, list5);
    }

    /**
     * Compares every declared field. For boxed and list fields, Intrinsics.areEqual treats two
     * nulls as equal and otherwise calls equals. Lists therefore compare element by element, and
     * Float fields follow Float.equals, where NaN equals NaN but 0.0f and -0.0f differ.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut: the same instance is equal without any field checks.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can break symmetry.
        if (!(other instanceof DoctorInfoResponse)) {
            return false;
        }
        DoctorInfoResponse doctorInfoResponse = (DoctorInfoResponse) other;
        if (this.id != doctorInfoResponse.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstName, doctorInfoResponse.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.middleName, doctorInfoResponse.middleName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, doctorInfoResponse.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, doctorInfoResponse.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notifyId, doctorInfoResponse.notifyId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, doctorInfoResponse.avatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, doctorInfoResponse.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, doctorInfoResponse.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortDescription, doctorInfoResponse.shortDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, doctorInfoResponse.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doctorSpecializations, doctorInfoResponse.doctorSpecializations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qualification, doctorInfoResponse.qualification)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceFirstOnlineConsultation, doctorInfoResponse.priceFirstOnlineConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceRepeatedOnlineConsultation, doctorInfoResponse.priceRepeatedOnlineConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceFirstOfflineConsultation, doctorInfoResponse.priceFirstOfflineConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceRepeatedOfflineConsultation, doctorInfoResponse.priceRepeatedOfflineConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobStartYear, doctorInfoResponse.jobStartYear)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doctorRewards, doctorInfoResponse.doctorRewards)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distance, doctorInfoResponse.distance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.documents, doctorInfoResponse.documents)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.certificates, doctorInfoResponse.certificates)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doctorWorkPlaces, doctorInfoResponse.doctorWorkPlaces)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.educations, doctorInfoResponse.educations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.role, doctorInfoResponse.role)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sharingUrl, doctorInfoResponse.sharingUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isUserPersonInfo, doctorInfoResponse.isUserPersonInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isUserCompanyInfo, doctorInfoResponse.isUserCompanyInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, doctorInfoResponse.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitHome, doctorInfoResponse.visitHome)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emergencyConsultation, doctorInfoResponse.emergencyConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceVisitHome, doctorInfoResponse.priceVisitHome)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceEmergencyConsultation, doctorInfoResponse.priceEmergencyConsultation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.consultants, doctorInfoResponse.consultants)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amountReview, doctorInfoResponse.amountReview)) {
            return false;
        }
        if (this.isFavorite != doctorInfoResponse.isFavorite) {
            return false;
        }
        if (!Intrinsics.areEqual(this.melbevexUsername, doctorInfoResponse.melbevexUsername)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doctorWorkExperience, doctorInfoResponse.doctorWorkExperience)) {
            return false;
        }
        // The last comparison's result is returned directly; any earlier mismatch has already
        // returned false.
        return Intrinsics.areEqual(this.doctorInternships, doctorInfoResponse.doctorInternships);
    }

    /**
     * Folds in the same fields as equals, in the same order, so equal objects always get equal
     * hashes. A null field contributes 0.
     */
    @Override
    public int hashCode() {
        // Each step adds a field's hash and multiplies the running total by 31. Example with id 2
        // and firstName "A" (hash 65): 2*31 = 62, then (62 + 65)*31 = 3937. int overflow wraps
        // silently, which does no harm to a hash.
        int result = this.id * 31;
        String str = this.firstName;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.middleName;
        result = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.lastName;
        result = (result + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.email;
        result = (result + (str4 == null ? 0 : str4.hashCode())) * 31;
        Integer num = this.notifyId;
        result = (result + (num == null ? 0 : num.hashCode())) * 31;
        String str5 = this.avatar;
        result = (result + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.address;
        result = (result + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.description;
        result = (result + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.shortDescription;
        result = (result + (str8 == null ? 0 : str8.hashCode())) * 31;
        List<String> list = this.category;
        result = (result + (list == null ? 0 : list.hashCode())) * 31;
        List<SpecializationResponse> list2 = this.doctorSpecializations;
        result = (result + (list2 == null ? 0 : list2.hashCode())) * 31;
        String str9 = this.qualification;
        result = (result + (str9 == null ? 0 : str9.hashCode())) * 31;
        Float f = this.priceFirstOnlineConsultation;
        result = (result + (f == null ? 0 : f.hashCode())) * 31;
        Float f2 = this.priceRepeatedOnlineConsultation;
        result = (result + (f2 == null ? 0 : f2.hashCode())) * 31;
        Float f3 = this.priceFirstOfflineConsultation;
        result = (result + (f3 == null ? 0 : f3.hashCode())) * 31;
        Float f4 = this.priceRepeatedOfflineConsultation;
        result = (result + (f4 == null ? 0 : f4.hashCode())) * 31;
        Integer num2 = this.jobStartYear;
        result = (result + (num2 == null ? 0 : num2.hashCode())) * 31;
        List<Reward> list3 = this.doctorRewards;
        result = (result + (list3 == null ? 0 : list3.hashCode())) * 31;
        Long l = this.distance;
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        List<DoctorDocumentResponse> list4 = this.documents;
        result = (result + (list4 == null ? 0 : list4.hashCode())) * 31;
        List<PlaceCertificate> list5 = this.certificates;
        result = (result + (list5 == null ? 0 : list5.hashCode())) * 31;
        List<DoctorWorkPlaceResponse> list6 = this.doctorWorkPlaces;
        result = (result + (list6 == null ? 0 : list6.hashCode())) * 31;
        List<Education> list7 = this.educations;
        result = (result + (list7 == null ? 0 : list7.hashCode())) * 31;
        String str10 = this.role;
        result = (result + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.sharingUrl;
        result = (result + (str11 == null ? 0 : str11.hashCode())) * 31;
        Boolean bool = this.isUserPersonInfo;
        result = (result + (bool == null ? 0 : bool.hashCode())) * 31;
        Boolean bool2 = this.isUserCompanyInfo;
        result = (result + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        Float f5 = this.rating;
        result = (result + (f5 == null ? 0 : f5.hashCode())) * 31;
        Boolean bool3 = this.visitHome;
        result = (result + (bool3 == null ? 0 : bool3.hashCode())) * 31;
        Boolean bool4 = this.emergencyConsultation;
        result = (result + (bool4 == null ? 0 : bool4.hashCode())) * 31;
        Float f6 = this.priceVisitHome;
        result = (result + (f6 == null ? 0 : f6.hashCode())) * 31;
        Float f7 = this.priceEmergencyConsultation;
        result = (result + (f7 == null ? 0 : f7.hashCode())) * 31;
        List<User> list8 = this.consultants;
        result = (result + (list8 == null ? 0 : list8.hashCode())) * 31;
        Integer num3 = this.amountReview;
        result = (result + (num3 == null ? 0 : num3.hashCode())) * 31;
        // The primitive flag adds 1 or 0. The boxed Boolean fields above add Boolean.hashCode,
        // which is 1231 for true and 1237 for false.
        result = (result + (this.isFavorite ? 1 : 0)) * 31;
        String str12 = this.melbevexUsername;
        result = (result + (str12 == null ? 0 : str12.hashCode())) * 31;
        List<DoctorWorkExperience> list9 = this.doctorWorkExperience;
        result = (result + (list9 == null ? 0 : list9.hashCode())) * 31;
        List<DoctorIntership> list10 = this.doctorInternships;
        // The last field is added without a final multiplication by 31.
        return result + (list10 == null ? 0 : list10.hashCode());
    }

    /**
     * Builds a one-line dump of every field. Lists print through their own toString, so nested
     * response objects appear as whatever their toString returns.
     */
    @Override
    public String toString() {
        int i = this.id;
        String str = this.firstName;
        String str2 = this.middleName;
        String str3 = this.lastName;
        String str4 = this.email;
        Integer num = this.notifyId;
        String str5 = this.avatar;
        String str6 = this.address;
        String str7 = this.description;
        String str8 = this.shortDescription;
        List<String> list = this.category;
        List<SpecializationResponse> list2 = this.doctorSpecializations;
        String str9 = this.qualification;
        Float f = this.priceFirstOnlineConsultation;
        Float f2 = this.priceRepeatedOnlineConsultation;
        Float f3 = this.priceFirstOfflineConsultation;
        Float f4 = this.priceRepeatedOfflineConsultation;
        Integer num2 = this.jobStartYear;
        List<Reward> list3 = this.doctorRewards;
        Long l = this.distance;
        List<DoctorDocumentResponse> list4 = this.documents;
        List<PlaceCertificate> list5 = this.certificates;
        List<DoctorWorkPlaceResponse> list6 = this.doctorWorkPlaces;
        List<Education> list7 = this.educations;
        String str10 = this.role;
        String str11 = this.sharingUrl;
        Boolean bool = this.isUserPersonInfo;
        Boolean bool2 = this.isUserCompanyInfo;
        Float f5 = this.rating;
        Boolean bool3 = this.visitHome;
        Boolean bool4 = this.emergencyConsultation;
        Float f6 = this.priceVisitHome;
        Float f7 = this.priceEmergencyConsultation;
        List<User> list8 = this.consultants;
        Integer num3 = this.amountReview;
        boolean z = this.isFavorite;
        String str12 = this.melbevexUsername;
        List<DoctorWorkExperience> list9 = this.doctorWorkExperience;
        List<DoctorIntership> list10 = this.doctorInternships;
        // The labels are fixed text. Some follow the JSON keys (first_name, sharing_url), others
        // follow the field names, and two match neither (specializations, isFavourite), so
        // searches in logs need these exact labels.
        return "DoctorInfoResponse(id=" + i + ", first_name=" + str + ", middle_name=" + str2 + ", last_name=" + str3 + ", email=" + str4 + ", notify_id=" + num + ", avatar=" + str5 + ", address=" + str6 + ", description=" + str7 + ", shortDescription=" + str8 + ", category=" + list + ", specializations=" + list2 + ", qualification=" + str9 + ", priceFirstOnlineConsultation=" + f + ", priceRepeatedOnlineConsultation=" + f2 + ", priceFirstOfflineConsultation=" + f3 + ", priceRepeatedOfflineConsultation=" + f4 + ", job_start_year=" + num2 + ", doctorRewards=" + list3 + ", distance=" + l + ", documents=" + list4 + ", certificates=" + list5 + ", doctorWorkPlaces=" + list6 + ", educations=" + list7 + ", role=" + str10 + ", sharing_url=" + str11 + ", is_user_person_info=" + bool + ", is_user_company_info=" + bool2 + ", rating=" + f5 + ", visit_home=" + bool3 + ", emergency_consultation=" + bool4 + ", priceVisitHome=" + f6 + ", priceEmergencyConsultation=" + f7 + ", consultants=" + list8 + ", amountReview=" + num3 + ", isFavourite=" + z + ", melbevexUsername=" + str12 + ", doctorWorkExperience=" + list9 + ", doctorInternships=" + list10 + ")";
    }
}
