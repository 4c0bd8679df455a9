/*
 * Holds one doctor's profile, prices and binding state, and moves it between Android components
 * through a Parcel. writeToParcel writes every constructor field in a fixed order, and
 * DoctorCreator.createFromParcel reads them back in that same order into the main constructor. The
 * same object serves as a search result through SearchResultItem: typeStaff is always DOCTOR,
 * image is derived once from avatar, and fi gives a last-plus-first name. toUser, toBindResponse
 * and getPricesByType project the stored fields into other models, and resolveForRole returns
 * either this doctor or one built from consultant, depending on the viewer's role. equals,
 * hashCode and toString cover every constructor field, including isFavourite, which setFavourite
 * can change.
 */
package doctor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Reward;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes;

import app.clinic.BrimeMex;

import services.CoachService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.review.SearchResultItem;

import kotlin.TuplesKt;

import specialization.Specialization;

import kotlin.collections.MapsKt;

import app.util2.StringDateKt;
import app.util2.ToastUtils;

/**
 * A doctor profile that can travel through a Parcel and also serves as a SearchResultItem of type
 * DOCTOR. Most fields are final. amountReviews, consultant, melbevexUsername, isFavourite and
 * the work experience, internship and reward lists are not.
 */
public final class Doctor implements Parcelable, SearchResultItem {
    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds a Doctor from
     * a Parcel. It must keep that name, and its reads must stay in step with writeToParcel.
     */
    public static final Parcelable.Creator<Doctor> CREATOR = new DoctorCreator();
    private final int id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String address;
    /**
     * Nullable. It is parceled as a presence int followed by the value, and hashCode counts it as
     * 0 when it is null.
     */
    private final Integer notifyId;
    private final String avatar;
    private final String description;
    private final String shortDescription;
    /**
     * The constructor requires this to be non-null, so hashCode calls its hashCode with no null
     * test.
     */
    private final List<String> category;
    private final List<Specialization> specializations;
    private final String qualification;
    private final float priceFirstOnlineConsultation;
    private final float priceRepeatedOnlineConsultation;
    private final float priceFirstOfflineConsultation;
    private final float priceRepeatedOfflineConsultation;
    private float priceVisitHome;
    private float priceEmergencyConsultation;
    private final String jobStartYear;
    /**
     * A plain int, parceled with writeInt. toUser boxes it to Integer, so 0 reaches User as
     * Integer 0 and not as null.
     */
    private final int distance;
    /**
     * May be null, because the constructor does not check it. hashCode therefore tests it before
     * hashing, unlike the checked string fields.
     */
    private final String role;
    private final List<DoctorDocumentResponse> documents;
    /**
     * Unlike documents, brimeMex, workPlaces and educations, this list may be null. The parcel
     * layout therefore puts a presence int in front of its size.
     */
    private final List<PlaceCertificate> certificates;
    private final List<BrimeMex> brimeMex;
    private final List<DoctorWorkPlaceResponse> workPlaces;
    private final List<Education> educations;
    private final boolean isUserPersonInfo;
    private final boolean isUserCompanyInfo;
    /**
     * Holds three states: null, true or false. It is parceled as a presence int followed by 1 or
     * 0, and toBindResponse passes it through unchanged.
     */
    private final Boolean isAccepted;
    private final String initiator;
    /**
     * Nullable. toBindResponse turns null into -1, and the parcel layout gives it a presence int.
     */
    private final Integer bindId;
    private final String sharingUrl;
    private final String email;
    private final Float rating;
    /**
     * Nullable. It is read through getAmountReviews, and the equals, hashCode, toString, toUser
     * and writeToParcel paths all go through that getter.
     */
    private Integer amountReviews;
    /**
     * Nullable. resolveForRole converts it to a Doctor for a PATIENT viewer. The parcel layout
     * writes a presence int and then the User's own writeToParcel output.
     */
    private User consultant;
    private String melbevexUsername;
    /**
     * setFavourite can change this field, and equals and hashCode both read it. Flipping it
     * therefore changes this object's hash.
     */
    private boolean isFavourite;
    /**
     * The constructor does not check these three lists, so any of them may be null. Each is
     * parceled as a presence int, then its size, then its elements.
     */
    private List<DoctorWorkExperience> doctorWorkExperience;
    private List<DoctorIntership> doctorInternships;
    private List<Reward> rewards;

    /**
     * Set only in the constructor and always DOCTOR. It is not parceled and is left out of equals,
     * hashCode and toString.
     */
    private final SearchResultTypes typeStaff;
    /**
     * Derived from avatar in the constructor and not parceled. createFromParcel rebuilds it by
     * running the constructor again. equals compares avatar in its place.
     */
    private final String image;

    /**
     * May return null, because rewards is neither checked nor replaced by an empty list.
     */
    public final List<Reward> getRewards() {
        return rewards;
    }

    public Doctor(int id, String firstName, String middleName, String lastName, String address, Integer notifyId,
                  String avatar, String description, String shortDescription, List<String> category,
                  List<Specialization> specializations, String qualification, float priceFirstOnlineConsultation,
                  float priceRepeatedOnlineConsultation, float priceFirstOfflineConsultation,
                  float priceRepeatedOfflineConsultation, float priceVisitHome, float priceEmergencyConsultation,
                  String jobStartYear, int distance, String role, List<DoctorDocumentResponse> documents,
                  List<PlaceCertificate> certificates, List<BrimeMex> brimeMex,
                  List<DoctorWorkPlaceResponse> workPlaces, List<Education> educations, boolean isUserPersonInfo,
                  boolean isUserCompanyInfo, Boolean isAccepted, String initiator, Integer bindId,
                  String sharingUrl, String email, Float rating, Integer amountReviews, User consultant,
                  String melbevexUsername, boolean isFavourite, List<DoctorWorkExperience> doctorWorkExperience,
                  List<DoctorIntership> doctorInternships, List<Reward> rewards) {

        super();
        // These fifteen checks run before any field is assigned. A null in any of them, such as a
        // null string read back from a Parcel, fails with an exception naming that parameter, and
        // no Doctor is built.
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(middleName, "middleName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(shortDescription, "shortDescription");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(specializations, "specializations");
        Intrinsics.checkNotNullParameter(qualification, "qualification");
        Intrinsics.checkNotNullParameter(jobStartYear, "jobStartYear");
        Intrinsics.checkNotNullParameter(documents, "documents");
        Intrinsics.checkNotNullParameter(brimeMex, "brimeMex");
        Intrinsics.checkNotNullParameter(workPlaces, "workPlaces");
        Intrinsics.checkNotNullParameter(educations, "educations");
        // Lists are stored as the references given. Later changes a caller makes to those lists
        // show up in the getters, equals and hashCode.
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.address = address;
        this.notifyId = notifyId;
        this.avatar = avatar;
        this.description = description;
        this.shortDescription = shortDescription;
        this.category = category;
        this.specializations = specializations;
        this.qualification = qualification;
        this.priceFirstOnlineConsultation = priceFirstOnlineConsultation;
        this.priceRepeatedOnlineConsultation = priceRepeatedOnlineConsultation;
        this.priceFirstOfflineConsultation = priceFirstOfflineConsultation;
        this.priceRepeatedOfflineConsultation = priceRepeatedOfflineConsultation;
        this.priceVisitHome = priceVisitHome;
        this.priceEmergencyConsultation = priceEmergencyConsultation;
        this.jobStartYear = jobStartYear;
        this.distance = distance;
        this.role = role;
        this.documents = documents;
        this.certificates = certificates;
        this.brimeMex = brimeMex;
        this.workPlaces = workPlaces;
        this.educations = educations;
        this.isUserPersonInfo = isUserPersonInfo;
        this.isUserCompanyInfo = isUserCompanyInfo;
        this.isAccepted = isAccepted;
        this.initiator = initiator;
        this.bindId = bindId;
        this.sharingUrl = sharingUrl;
        this.email = email;
        this.rating = rating;
        this.amountReviews = amountReviews;
        this.consultant = consultant;
        this.melbevexUsername = melbevexUsername;
        this.isFavourite = isFavourite;
        this.doctorWorkExperience = doctorWorkExperience;
        this.doctorInternships = doctorInternships;
        this.rewards = rewards;
        typeStaff = SearchResultTypes.DOCTOR;
        String avatarPath = this.avatar;
        // Computed once from the stored avatar. Because avatar is final, the two cannot move apart
        // after construction.
        image = StringDateKt.prefixMediaUrl(avatarPath);
    }

    // Default-arguments constructor: set bits in the masks replace the matching parameters with their defaults.
    public Doctor(int id, String firstName, String middleName, String lastName, String address, Integer notifyId,
                  String avatar, String description, String shortDescription, List category, List specializations,
                  String qualification, float priceFirstOnlineConsultation, float priceRepeatedOnlineConsultation,
                  float priceFirstOfflineConsultation, float priceRepeatedOfflineConsultation, float priceVisitHome,
                  float priceEmergencyConsultation, String jobStartYear, int distance, String role, List documents,
                  List certificates, List brimeMex, List workPlaces, List educations, boolean isUserPersonInfo,
                  boolean isUserCompanyInfo, Boolean isAccepted, String initiator, Integer bindId,
                  String sharingUrl, String email, Float rating, Integer amountReviews, User consultant,
                  String melbevexUsername, boolean isFavourite, List doctorWorkExperience,
                  List doctorInternships, List rewards, int defaultsMask, int defaultsMask2,
                  DefaultConstructorMarker marker) {

        // Each mask bit stands for one parameter position. The first mask covers positions 0 to
        // 31, so 268435456 = 1 << 28 selects position 28, isAccepted, and 1073741824 = 1 << 30
        // selects bindId. The second mask starts again at position 32: bit 1 is email and bit 256
        // = 1 << 8 is rewards at position 40. Bit 31 of the first mask (sharingUrl) and bit 16 of
        // the second (melbevexUsername) are not consulted, so those two arguments always pass
        // through unchanged.
        this(id, firstName, middleName, lastName, address, notifyId, avatar, description, shortDescription, category,
                specializations, qualification, priceFirstOnlineConsultation, priceRepeatedOnlineConsultation,
                priceFirstOfflineConsultation, priceRepeatedOfflineConsultation, priceVisitHome,
                priceEmergencyConsultation, jobStartYear, distance, role, documents, certificates, brimeMex,
                workPlaces, educations, isUserPersonInfo, isUserCompanyInfo,
                (defaultsMask & 268435456) != 0 ? (Boolean)null : isAccepted,
                (defaultsMask & 536870912) != 0 ? (String)null : initiator,
                (defaultsMask & 1073741824) != 0 ? (Integer)null : bindId, sharingUrl,
                (defaultsMask2 & 1) != 0 ? (String)null : email, (defaultsMask2 & 2) != 0 ? (Float)null : rating,
                (defaultsMask2 & 4) != 0 ? (Integer)null : amountReviews,
                (defaultsMask2 & 8) != 0 ? (User)null : consultant, melbevexUsername,
                (defaultsMask2 & 32) != 0 ? false : isFavourite,
                (defaultsMask2 & 64) != 0 ? (List)null : doctorWorkExperience,
                (defaultsMask2 & 128) != 0 ? (List)null : doctorInternships,
                (defaultsMask2 & 256) != 0 ? (List)null : rewards);
    }

    /**
     * Builds a new six-entry map on every call and boxes each float price. Kotlin's mapOf keeps
     * insertion order, so iteration runs first offline, repeat offline, first online, repeat
     * online, home, then emergency. No price is filtered out: a priceVisitHome of 0f still yields
     * a HOME_CONSULTATION entry with value 0.0.
     */
    public final Map<CoachService, Float> getPricesByType() {
        return MapsKt.mapOf(TuplesKt.to(CoachService.FIRST_OFFLINE_CONSULTATION, this.priceFirstOfflineConsultation),
                TuplesKt.to(CoachService.REPEAT_OFFLINE_CONSULTATION, this.priceRepeatedOfflineConsultation),
                TuplesKt.to(CoachService.FIRST_ONLINE_CONSULTATION, this.priceFirstOnlineConsultation),
                TuplesKt.to(CoachService.REPEAT_ONLINE_CONSULTATION, this.priceRepeatedOnlineConsultation),
                TuplesKt.to(CoachService.HOME_CONSULTATION, this.priceVisitHome),
                TuplesKt.to(CoachService.EMERGENCY_CONSULTATION, this.priceEmergencyConsultation));
    }

    /** getPricesByType under the name the doctor's card uses. */
    public final Map<CoachService, Float> getServicePrices() {
        return getPricesByType();
    }

    /**
     * Nullable. It is parceled by writeString, which carries null without a flag.
     */
    public final String getSharingUrl() {
        return this.sharingUrl;
    }

    public final String getShortDescription() {
        return this.shortDescription;
    }

    public final List<Specialization> getSpecializations() {
        return this.specializations;
    }

    public final List<BrimeMex> getBrimeMex() {
        return this.brimeMex;
    }

    public final List<DoctorWorkPlaceResponse> getWorkPlaces() {
        return this.workPlaces;
    }

    /**
     * Joins first, middle and last names with single spaces and does no trimming. An empty middle
     * name leaves two spaces: Ann, empty, Lee gives "Ann  Lee".
     */
    public final String getFullName2() {
        return this.firstName + " " + this.middleName + " " + this.lastName;
    }

    /**
     * Returns the three-state value as it is, so callers must handle null as well as true and
     * false.
     */
    public final Boolean getAccepted() {
        return this.isAccepted;
    }

    public final boolean isFavourite() {
        return this.isFavourite;
    }

    /**
     * Changes state that equals and hashCode read. If this Doctor is held in a HashSet or used as
     * a HashMap key, remove it first and add it back afterwards, or lookups will miss it.
     */
    public final void setFavourite(boolean favourite) {
        this.isFavourite = favourite;
    }

    /**
     * Builds a User positionally, so each argument must stay in the slot the User constructor
     * expects. User fields that this class does not hold are passed as null. The primitive prices,
     * the distance and the two info flags are boxed. specializations, brimeMex, rewards,
     * consultant, bindId, isAccepted, initiator and isFavourite are not carried over.
     */
    public final User toUser() {
        // getId returns the id field directly. The class is final, so no subclass can change what
        // is read here.
        int id = this.getId();
        Integer notifyId = this.notifyId;
        String email = this.email;
        String firstName = this.firstName;
        String middleName = this.middleName;
        String lastName = this.lastName;
        String avatar = this.avatar;
        String address = this.address;
        String role = this.role;
        String description = this.description;
        String shortDescription = this.shortDescription;
        List<String> category = this.category;
        String qualification = this.qualification;
        float priceFirstOnline = this.priceFirstOnlineConsultation;
        // Autoboxing turns each primitive price into a Float for User's object slots. A price of
        // 0f arrives as a non-null 0.0, so User cannot tell an unset price from a zero one.
        Float boxedPriceFirstOnline = priceFirstOnline;
        float priceRepeatedOnline = this.priceRepeatedOnlineConsultation;
        Float boxedPriceRepeatedOnline = priceRepeatedOnline;
        float priceFirstOffline = this.priceFirstOfflineConsultation;
        Float boxedPriceFirstOffline = priceFirstOffline;
        float priceRepeatedOffline = this.priceRepeatedOfflineConsultation;
        Float boxedPriceRepeatedOffline = priceRepeatedOffline;
        float priceHome = this.priceVisitHome;
        Float boxedPriceHome = priceHome;
        float priceEmergency = this.priceEmergencyConsultation;
        Float boxedPriceEmergency = priceEmergency;
        String jobStartYear = this.jobStartYear;
        int distance = this.distance;
        Integer boxedDistance = distance;
        List<DoctorDocumentResponse> documents = this.documents;
        List<PlaceCertificate> certificates = this.certificates;
        List<DoctorWorkPlaceResponse> workPlaces = this.workPlaces;
        // Work experience and internships may be null here, and they pass on as null.
        List<DoctorWorkExperience> workExperience = this.doctorWorkExperience;
        List<Education> educations = this.educations;
        List<DoctorIntership> internships = this.doctorInternships;
        boolean personInfo = this.isUserPersonInfo;
        // The two info flags become Boolean objects through autoboxing, so false arrives as
        // Boolean.FALSE and never as null.
        Boolean boxedPersonInfo = personInfo;
        boolean companyInfo = this.isUserCompanyInfo;
        Boolean boxedCompanyInfo = companyInfo;
        String sharingUrl = this.sharingUrl;
        Float rating = this.rating;
        // amountReviews and rating stay nullable and pass through unchanged.
        Integer amountReviews = this.getAmountReviews();
        String melbevexUsername = this.melbevexUsername;
        // The call has fifty-one positional arguments, eighteen of them null literals. educations
        // goes in the fortieth slot, just before work experience and internships, and role in the
        // thirteenth, followed by seven nulls before description.
        return new User(
                id, notifyId, email, null, firstName, middleName, lastName, null, null, null, avatar, address, role,
                null, null, null, null, null, null, null, description, shortDescription, category, null,
                qualification, boxedPriceFirstOnline, boxedPriceRepeatedOnline, boxedPriceFirstOffline,
                boxedPriceRepeatedOffline, boxedPriceHome, boxedPriceEmergency, jobStartYear, boxedDistance,
                documents, certificates, workPlaces, null, null, null, educations, workExperience, internships, null,
                boxedPersonInfo, boxedCompanyInfo, null, sharingUrl, null, rating, amountReviews, melbevexUsername
        );
    }

    /**
     * Orders the names last, first, middle. For firstName Ann, middleName Marie and lastName Lee
     * it gives "Lee Ann Marie". Unlike fi, it keeps the middle name.
     */
    public final String getLastAndFirstName() {
        return lastName + " " + firstName + " " + middleName;
    }

    public final String getAddress() {
        return address;
    }

    public final String getAvatar() {
        return avatar;
    }

    /**
     * Projects the binding fields into a BindResponse and fills the other three slots with null. A
     * null bindId becomes -1. For example, bindId null, isAccepted true and initiator "x" give
     * BindResponse(-1, null, null, true, "x", null).
     */
    public final BindResponse toBindResponse() {
        Integer bindId = this.bindId;
        BindResponse bindResponse = new BindResponse(bindId != null ? bindId : -1,
                null,
                null,
                this.isAccepted,
                this.initiator,
                null);
        return bindResponse;
    }

    @Override
    public int describeContents() {
        // Under the Parcelable contract, 0 means the parceled data holds no special objects such
        // as file descriptors.
        return 0;
    }

    public final List<String> getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Any other type, including null, fails the
        // instanceof test and returns false.
        if (this != other) {
            if (other instanceof Doctor) {
                Doctor doctor = (Doctor)other;
                // Compares every constructor field. Intrinsics.areEqual treats two nulls as equal.
                // The float prices use Float.compare, so two NaN prices count as equal while 0.0
                // and -0.0 do not, which matches the floatToIntBits hashing.
                if (this.getId() == doctor.getId() && Intrinsics.areEqual(this.firstName, doctor.firstName)
                        && Intrinsics.areEqual(this.middleName, doctor.middleName)
                        && Intrinsics.areEqual(this.lastName, doctor.lastName)
                        && Intrinsics.areEqual(this.address, doctor.address)
                        && Intrinsics.areEqual(this.notifyId, doctor.notifyId)
                        && Intrinsics.areEqual(this.avatar, doctor.avatar)
                        && Intrinsics.areEqual(this.description, doctor.description)
                        && Intrinsics.areEqual(this.shortDescription, doctor.shortDescription)
                        && Intrinsics.areEqual(this.category, doctor.category)
                        && Intrinsics.areEqual(this.specializations, doctor.specializations)
                        && Intrinsics.areEqual(this.qualification, doctor.qualification)
                        && Float.compare(this.priceFirstOnlineConsultation, doctor.priceFirstOnlineConsultation) == 0
                        && Float.compare(this.priceRepeatedOnlineConsultation, doctor.priceRepeatedOnlineConsultation) == 0
                        && Float.compare(this.priceFirstOfflineConsultation, doctor.priceFirstOfflineConsultation) == 0
                        && Float.compare(this.priceRepeatedOfflineConsultation, doctor.priceRepeatedOfflineConsultation) == 0
                        && Float.compare(this.priceVisitHome, doctor.priceVisitHome) == 0
                        && Float.compare(this.priceEmergencyConsultation, doctor.priceEmergencyConsultation) == 0
                        && Intrinsics.areEqual(this.jobStartYear, doctor.jobStartYear) && this.distance == doctor.distance
                        && Intrinsics.areEqual(this.role, doctor.role) && Intrinsics.areEqual(this.documents, doctor.documents)
                        && Intrinsics.areEqual(this.certificates, doctor.certificates)
                        && Intrinsics.areEqual(this.brimeMex, doctor.brimeMex)
                        && Intrinsics.areEqual(this.workPlaces, doctor.workPlaces)
                        && Intrinsics.areEqual(this.educations, doctor.educations)
                        && this.isUserPersonInfo == doctor.isUserPersonInfo
                        && this.isUserCompanyInfo == doctor.isUserCompanyInfo
                        && Intrinsics.areEqual(this.isAccepted, doctor.isAccepted)
                        && Intrinsics.areEqual(this.initiator, doctor.initiator)
                        && Intrinsics.areEqual(this.bindId, doctor.bindId)
                        && Intrinsics.areEqual(this.sharingUrl, doctor.sharingUrl)
                        && Intrinsics.areEqual(this.email, doctor.email)
                        && Intrinsics.areEqual(this.rating, doctor.rating)
                        && Intrinsics.areEqual(this.getAmountReviews(), doctor.getAmountReviews())
                        && Intrinsics.areEqual(this.consultant, doctor.consultant)
                        && Intrinsics.areEqual(this.melbevexUsername, doctor.melbevexUsername)
                        && this.isFavourite == doctor.isFavourite
                        && Intrinsics.areEqual(this.doctorWorkExperience, doctor.doctorWorkExperience)
                        && Intrinsics.areEqual(this.doctorInternships, doctor.doctorInternships)
                        && Intrinsics.areEqual(this.rewards, doctor.rewards)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * May return null, because certificates is not checked in the constructor.
     */
    public final List<PlaceCertificate> getCertificates() {
        return this.certificates;
    }

    @Override
    public String fi() {
        // Gives the search-result name as last name then first name, with no middle name. For Lee
        // and Ann it gives "Lee Ann".
        return this.lastName + " " + this.firstName;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public Integer getAmountReviews() {
        // Returns the stored value, which may be null. The class is final, so every internal
        // caller of this getter sees the field itself.
        return this.amountReviews;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getImage() {
        // Returns the value computed from avatar in the constructor, not the raw avatar that
        // getAvatar returns.
        return this.image;
    }

    @Override
    public SearchResultTypes getTypeStaff() {
        // Always SearchResultTypes.DOCTOR, because the constructor assigns nothing else.
        return this.typeStaff;
    }

    /**
     * May return null, because the internships list is neither checked nor defaulted.
     */
    public final List<DoctorIntership> getInternships() {
        return this.doctorInternships;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme over the same fields, in the same order as equals,
        // so equal objects hash alike. Fields the constructor checks are hashed directly. int
        // overflow wraps around, as Java integer arithmetic does.
        int result = ((((this.getId() * 31 + this.firstName.hashCode()) * 31 + this.middleName.hashCode()) * 31
                + this.lastName.hashCode()) * 31 + this.address.hashCode()) * 31;
        Integer notifyId = this.notifyId;
        // Float.floatToIntBits gives each price the same identity that Float.compare uses in
        // equals. For example, 0.0f contributes 0, while -0.0f contributes the sign bit alone,
        // -2147483648.
        result = (((((((((((((((result + (notifyId != null ? notifyId.hashCode() : 0)) * 31
                + this.avatar.hashCode()) * 31 + this.description.hashCode()) * 31
                + this.shortDescription.hashCode()) * 31 + this.category.hashCode()) * 31
                + this.specializations.hashCode()) * 31 + this.qualification.hashCode()) * 31
                + Float.floatToIntBits(this.priceFirstOnlineConsultation)) * 31
                + Float.floatToIntBits(this.priceRepeatedOnlineConsultation)) * 31
                + Float.floatToIntBits(this.priceFirstOfflineConsultation)) * 31
                + Float.floatToIntBits(this.priceRepeatedOfflineConsultation)) * 31
                + Float.floatToIntBits(this.priceVisitHome)) * 31
                + Float.floatToIntBits(this.priceEmergencyConsultation)) * 31
                + this.jobStartYear.hashCode()) * 31 + this.distance) * 31;
        // role is the only string among these that may be null, which is why it gets a null test.
        String role = this.role;
        result = ((result + (role != null ? role.hashCode() : 0)) * 31 + this.documents.hashCode()) * 31;
        // certificates is the only list among these that may be null. The next three lists are
        // checked in the constructor and hashed directly.
        List<PlaceCertificate> certificates = this.certificates;
        result = ((((result + (certificates != null ? certificates.hashCode() : 0)) * 31
                + this.brimeMex.hashCode()) * 31 + this.workPlaces.hashCode()) * 31
                + this.educations.hashCode()) * 31;
        // Each boolean adds 1 for true or 0 for false before the next multiply by 31.
        result = (result + (this.isUserPersonInfo ? 1 : 0)) * 31;
        result = (result + (this.isUserCompanyInfo ? 1 : 0)) * 31;
        Boolean isAccepted = this.isAccepted;
        result = (result + (isAccepted != null ? isAccepted.hashCode() : 0)) * 31;
        String initiator = this.initiator;
        result = (result + (initiator != null ? initiator.hashCode() : 0)) * 31;
        Integer bindId = this.bindId;
        result = (result + (bindId != null ? bindId.hashCode() : 0)) * 31;
        String sharingUrl = this.sharingUrl;
        result = (result + (sharingUrl != null ? sharingUrl.hashCode() : 0)) * 31;
        String email = this.email;
        result = (result + (email != null ? email.hashCode() : 0)) * 31;
        Float rating = this.rating;
        // rating is added without a trailing multiply. The next line multiplies first, so every
        // field still receives its own factor of 31.
        result = result + (rating != null ? rating.hashCode() : 0);
        result = result * 31 + (this.getAmountReviews() != null ? this.getAmountReviews().hashCode() : 0);
        result *= 31;
        User consultant = this.consultant;
        result = (result + (consultant != null ? consultant.hashCode() : 0)) * 31;
        String melbevexUsername = this.melbevexUsername;
        result = (result + (melbevexUsername != null ? melbevexUsername.hashCode() : 0)) * 31;
        result = (result + (this.isFavourite ? 1 : 0)) * 31;
        List<DoctorWorkExperience> workExperience = this.doctorWorkExperience;
        result = (result + (workExperience != null ? workExperience.hashCode() : 0)) * 31;
        List<DoctorIntership> internships = this.doctorInternships;
        result = (result + (internships != null ? internships.hashCode() : 0)) * 31;
        List<Reward> rewards = this.rewards;
        // The last field, rewards, is added with no final multiply. A null rewards list adds 0.
        return result + (rewards != null ? rewards.hashCode() : 0);
    }

    /**
     * May return null, because the work experience list is neither checked nor defaulted.
     */
    public final List<DoctorWorkExperience> getWorkExperience() {
        return this.doctorWorkExperience;
    }

    public final List<DoctorDocumentResponse> getDocuments() {
        return this.documents;
    }

    public final List<Education> getEducations() {
        return this.educations;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    /**
     * Nullable. toBindResponse passes it through as it is.
     */
    public final String getInitiator() {
        return this.initiator;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    /**
     * Price getters return plain floats, and 0 is an ordinary value rather than a marker for
     * absence.
     */
    public final float getPriceEmergencyConsultation() {
        return this.priceEmergencyConsultation;
    }

    public final float getPriceFirstOfflineConsultation() {
        return this.priceFirstOfflineConsultation;
    }

    public final float getPriceFirstOnlineConsultation() {
        return this.priceFirstOnlineConsultation;
    }

    @Override
    public String toString() {
        // Prints every constructor field in declaration order, and nested objects and lists
        // through their own toString. typeStaff and image do not appear. The text includes email
        // and address.
        return "Doctor(id=" + this.getId() + ", firstName=" + this.firstName + ", middleName=" + this.middleName
                + ", lastName=" + this.lastName + ", address=" + this.address + ", notifyId=" + this.notifyId
                + ", avatar=" + this.avatar + ", description=" + this.description + ", shortDescription="
                + this.shortDescription + ", category=" + this.category + ", specializations=" + this.specializations
                + ", qualification=" + this.qualification + ", priceFirstOnlineConsultation="
                + this.priceFirstOnlineConsultation + ", priceRepeatedOnlineConsultation="
                + this.priceRepeatedOnlineConsultation + ", priceFirstOfflineConsultation="
                + this.priceFirstOfflineConsultation + ", priceRepeatedOfflineConsultation="
                + this.priceRepeatedOfflineConsultation + ", priceVisitHome=" + this.priceVisitHome
                + ", priceEmergencyConsultation=" + this.priceEmergencyConsultation + ", jobStartYear="
                + this.jobStartYear + ", distance=" + this.distance + ", role=" + this.role + ", documents="
                + this.documents + ", certificates=" + this.certificates + ", brimeMex=" + this.brimeMex
                + ", workPlaces=" + this.workPlaces + ", educations=" + this.educations + ", isUserPersonInfo="
                + this.isUserPersonInfo + ", isUserCompanyInfo=" + this.isUserCompanyInfo + ", isAccepted="
                + this.isAccepted + ", initiator=" + this.initiator + ", bindId=" + this.bindId + ", sharingUrl="
                + this.sharingUrl + ", email=" + this.email + ", rating=" + this.rating + ", amountReviews="
                + this.getAmountReviews() + ", consultant=" + this.consultant + ", melbevexUsername="
                + this.melbevexUsername + ", isFavourite=" + this.isFavourite + ", doctorWorkExperience="
                + this.doctorWorkExperience + ", doctorInternships=" + this.doctorInternships + ", rewards="
                + this.rewards + ")";
    }

    public final float getPriceRepeatedOfflineConsultation() {
        return this.priceRepeatedOfflineConsultation;
    }

    public final float getPriceRepeatedOnlineConsultation() {
        return this.priceRepeatedOnlineConsultation;
    }

    public final float getPriceVisitHome() {
        return this.priceVisitHome;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The writes follow a fixed sequence that DoctorCreator.createFromParcel reads back one by
        // one. Adding, dropping or reordering any write without the matching read shifts every
        // later value. flags is passed unchanged to every nested writeToParcel.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeString(this.firstName);
        out.writeString(this.middleName);
        out.writeString(this.lastName);
        out.writeString(this.address);
        Integer notifyId = this.notifyId;
        // A nullable boxed value is written as a presence int. null writes just 0, while notifyId
        // 7 writes 1 and then 7.
        if (notifyId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(notifyId);
        }

        out.writeString(this.avatar);
        out.writeString(this.description);
        out.writeString(this.shortDescription);
        // writeStringList records the size and the strings, which is the form that
        // createStringArrayList reads back.
        out.writeStringList(this.category);
        List<Specialization> specializations = this.specializations;
        // specializations is non-null, so only its size precedes the elements, with no presence
        // flag. The same holds for documents, brimeMex, workPlaces and educations.
        out.writeInt(specializations.size());
        for (Specialization specialization : specializations) {
            specialization.writeToParcel(out, flags);
        }

        out.writeString(this.qualification);
        out.writeFloat(this.priceFirstOnlineConsultation);
        out.writeFloat(this.priceRepeatedOnlineConsultation);
        out.writeFloat(this.priceFirstOfflineConsultation);
        out.writeFloat(this.priceRepeatedOfflineConsultation);
        out.writeFloat(this.priceVisitHome);
        out.writeFloat(this.priceEmergencyConsultation);
        out.writeString(this.jobStartYear);
        out.writeInt(this.distance);
        // writeString carries null by itself. That is why nullable strings such as role,
        // initiator, sharingUrl, email and melbevexUsername need no presence flag.
        out.writeString(this.role);
        List<DoctorDocumentResponse> documents = this.documents;
        out.writeInt(documents.size());
        for (DoctorDocumentResponse document : documents) {
            document.writeToParcel(out, flags);
        }

        // Because certificates may be null, its size comes after a presence int. null writes 0, an
        // empty list writes 1 and 0, and two elements write 1, 2 and then each element's data.
        List<PlaceCertificate> certificates = this.certificates;
        if (certificates == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(certificates.size());
            for (PlaceCertificate certificate : certificates) {
                certificate.writeToParcel(out, flags);
            }
        }

        List<BrimeMex> usefulPlaces = this.brimeMex;
        out.writeInt(usefulPlaces.size());
        for (BrimeMex place : usefulPlaces) {
            place.writeToParcel(out, flags);
        }

        List<DoctorWorkPlaceResponse> workPlaces = this.workPlaces;
        out.writeInt(workPlaces.size());
        for (DoctorWorkPlaceResponse workPlace : workPlaces) {
            workPlace.writeToParcel(out, flags);
        }

        List<Education> educations = this.educations;
        out.writeInt(educations.size());
        for (Education education : educations) {
            education.writeToParcel(out, flags);
        }

        // A primitive boolean cannot be null, so each one is just 1 or 0 with no presence flag.
        out.writeInt(this.isUserPersonInfo ? 1 : 0);
        out.writeInt(this.isUserCompanyInfo ? 1 : 0);
        // A present isAccepted takes two ints: 1 for presence, then 1 or 0 for its value. null
        // takes a single 0.
        Boolean isAccepted = this.isAccepted;
        if (isAccepted == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isAccepted ? 1 : 0);
        }

        // initiator, sharingUrl and email are nullable strings, and writeString carries their null
        // state itself.
        out.writeString(this.initiator);
        Integer bindId = this.bindId;
        if (bindId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(bindId);
        }

        out.writeString(this.sharingUrl);
        out.writeString(this.email);
        Float rating = this.rating;
        if (rating == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // rating follows its presence int as a float, so the reader must use readFloat in this
            // position.
            out.writeFloat(rating);
        }

        Integer amountReviews = this.getAmountReviews();
        if (amountReviews == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(amountReviews);
        }

        // A present consultant hands the rest of its data to User.writeToParcel, and the reader
        // gives that same position to User.CREATOR.
        User consultant = this.consultant;
        if (consultant == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            consultant.writeToParcel(out, flags);
        }

        out.writeString(this.melbevexUsername);
        // isFavourite is a primitive, so it is written as 1 or 0 with no flag.
        out.writeInt(this.isFavourite ? 1 : 0);
        // The last three lists use the same presence-then-size form as certificates.
        List<DoctorWorkExperience> workExperience = this.doctorWorkExperience;
        if (workExperience == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(workExperience.size());
            for (DoctorWorkExperience experience : workExperience) {
                experience.writeToParcel(out, flags);
            }
        }

        List<DoctorIntership> internships = this.doctorInternships;
        if (internships == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(internships.size());
            for (DoctorIntership internship : internships) {
                internship.writeToParcel(out, flags);
            }
        }

        // rewards is the final entry in the layout, and createFromParcel reads it last.
        List<Reward> rewards = this.rewards;
        if (rewards == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(rewards.size());
            for (Reward reward : rewards) {
                reward.writeToParcel(out, flags);
            }
        }
    }

    /**
     * Nullable, since rating was parceled with a presence int and may never have been set.
     */
    public final Float getRating() {
        return this.rating;
    }

    public final Doctor resolveForRole(UserRoles opponentRole) {
        // A null opponentRole fails here with an exception that names it.
        Intrinsics.checkNotNullParameter(opponentRole, "opponentRole");
        Doctor result;
        // Returns this doctor when ToastUtils.isFlagSet(true) holds or when the viewer role is
        // anything other than PATIENT. Only a PATIENT viewer with that check false reaches the
        // consultant branch.
        if (ToastUtils.isFlagSet(true) || opponentRole != UserRoles.PATIENT) {
            result = this;
        } else {
            User consultantUser = this.consultant;
            if (consultantUser != null) {
                result = consultantUser.toDoctor(null, null, null);
            } else {
                // With no consultant the result is null, so callers must handle a null return even
                // though the return type carries no annotation.
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads the layout written by Doctor.writeToParcel one field at a time and passes the values
     * to the main constructor, which recomputes typeStaff and image.
     */
    public static final class DoctorCreator implements Parcelable.Creator<Doctor> {
        @Override
        public Doctor createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            // readString gives null wherever a null was written. For firstName and the other
            // checked fields, that null makes the constructor throw.
            String firstName = parcel.readString();
            String middleName = parcel.readString();
            String lastName = parcel.readString();
            String address = parcel.readString();
            Integer notifyId;
            // Mirrors the presence int: 0 means null and nothing more is read, and any other value
            // means the next int holds the value.
            if (parcel.readInt() == 0) {
                notifyId = null;
            } else {
                notifyId = parcel.readInt();
            }

            String avatar = parcel.readString();
            String description = parcel.readString();
            String shortDescription = parcel.readString();
            // Reads the size and strings that writeStringList produced.
            ArrayList category = parcel.createStringArrayList();
            int count = parcel.readInt();
            Collection specializations = new ArrayList(count);
            // The do-while tests count-- != 1 after each pass. For a count of 3 it runs at 3, 2
            // and 1 and then stops, which reads exactly three elements. A count of 0 skips the
            // loop through this guard. A negative count makes new ArrayList throw
            // IllegalArgumentException before the loop.
            if (count != 0) {
                do {
                    specializations.add(Specialization.CREATOR.createFromParcel(parcel));
                } while(count-- != 1);
            }

            String qualification = parcel.readString();
            float priceFirstOnline = parcel.readFloat();
            float priceRepeatedOnline = parcel.readFloat();
            float priceFirstOffline = parcel.readFloat();
            float priceRepeatedOffline = parcel.readFloat();
            float priceHome = parcel.readFloat();
            float priceEmergency = parcel.readFloat();
            String jobStartYear = parcel.readString();
            int distance = parcel.readInt();
            String role = parcel.readString();
            // count is reused for each later list and is always reloaded from the parcel before
            // use.
            count = parcel.readInt();
            Collection documents = new ArrayList(count);
            if (count != 0) {
                do {
                    documents.add(DoctorDocumentResponse.CREATOR.createFromParcel(parcel));
                } while(count-- != 1);
            }

            Object certificates;
            // certificates carries its own presence int before its size, matching the writer.
            if (parcel.readInt() == 0) {
                certificates = null;
            } else {
                count = parcel.readInt();
                Collection certificateList = new ArrayList(count);
                if (count != 0) {
                    do {
                        certificateList.add(PlaceCertificate.CREATOR.createFromParcel(parcel));
                    } while(count-- != 1);
                }

                certificates = certificateList;
            }

            count = parcel.readInt();
            Collection usefulPlaces = new ArrayList(count);
            if (count != 0) {
                do {
                    usefulPlaces.add(BrimeMex.CREATOR.createFromParcel(parcel));
                } while(count-- != 1);
            }

            count = parcel.readInt();
            Collection workPlaces = new ArrayList(count);
            if (count != 0) {
                do {
                    workPlaces.add(DoctorWorkPlaceResponse.CREATOR.createFromParcel(parcel));
                } while(count-- != 1);
            }

            count = parcel.readInt();
            Collection educations = new ArrayList(count);
            if (count != 0) {
                do {
                    educations.add(Education.CREATOR.createFromParcel(parcel));
                } while(count-- != 1);
            }

            // Any nonzero int reads as true, so the flag written as 1 comes back true and 0 comes
            // back false.
            boolean isUserPersonInfo = parcel.readInt() != 0;
            boolean isUserCompanyInfo = parcel.readInt() != 0;
            Boolean isAccepted;
            if (parcel.readInt() == 0) {
                isAccepted = null;
            } else {
                // The second int holds the value, and only a 0 there gives false.
                isAccepted = parcel.readInt() != 0;
            }

            String initiator = parcel.readString();
            Integer bindId;
            if (parcel.readInt() == 0) {
                bindId = null;
            } else {
                bindId = parcel.readInt();
            }

            String sharingUrl = parcel.readString();
            String email = parcel.readString();
            Float rating;
            if (parcel.readInt() == 0) {
                rating = null;
            } else {
                // The value after a nonzero presence int is read with readFloat, matching the
                // writer's writeFloat.
                rating = parcel.readFloat();
            }

            Integer amountReviews;
            if (parcel.readInt() == 0) {
                amountReviews = null;
            } else {
                amountReviews = parcel.readInt();
            }

            User consultant;
            if (parcel.readInt() == 0) {
                consultant = null;
            } else {
                // The consultant's data is read by User.CREATOR, matching the User.writeToParcel
                // call on the writer's side.
                consultant = (User) User.CREATOR.createFromParcel(parcel);
            }

            String melbevexUsername = parcel.readString();
            // isFavourite has no presence flag, because it was written as a bare 1 or 0.
            boolean isFavourite = parcel.readInt() != 0;
            Object workExperience;
            // The three trailing lists each repeat the presence, size and elements read order.
            if (parcel.readInt() == 0) {
                workExperience = null;
            } else {
                count = parcel.readInt();
                Collection workExperienceList = new ArrayList(count);
                if (count != 0) {
                    do {
                        workExperienceList.add(DoctorWorkExperience.CREATOR.createFromParcel(parcel));
                    } while(count-- != 1);
                }

                workExperience = workExperienceList;
            }

            Object internships;
            if (parcel.readInt() == 0) {
                internships = null;
            } else {
                count = parcel.readInt();
                Collection internshipList = new ArrayList(count);
                if (count != 0) {
                    do {
                        internshipList.add(DoctorIntership.CREATOR.createFromParcel(parcel));
                    } while(count-- != 1);
                }

                internships = internshipList;
            }

            List rewards;
            if (parcel.readInt() == 0) {
                rewards = null;
            } else {
                count = parcel.readInt();
                // rewards is typed as List from the start, so it needs no cast at the constructor
                // call.
                rewards = new ArrayList(count);
                if (count != 0) {
                    do {
                        rewards.add(Reward.CREATOR.createFromParcel(parcel));
                    } while(count-- != 1);
                }
            }

            // Passes all values by position to the main constructor. The raw Collection and Object
            // locals are cast to List, and any null read into a checked parameter fails there.
            return new Doctor(id, firstName, middleName, lastName, address, notifyId, avatar, description,
                    shortDescription, category, (List)specializations, qualification, priceFirstOnline,
                    priceRepeatedOnline, priceFirstOffline, priceRepeatedOffline, priceHome, priceEmergency,
                    jobStartYear, distance, role, (List)documents, (List)certificates, (List)usefulPlaces,
                    (List)workPlaces, (List)educations, isUserPersonInfo, isUserCompanyInfo, isAccepted, initiator,
                    bindId, sharingUrl, email, rating, amountReviews, consultant, melbevexUsername, isFavourite,
                    (List)workExperience, (List)internships, rewards);
        }

        @Override
        public Doctor[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // reading typed arrays.
            return new Doctor[size];
        }
    }
}
