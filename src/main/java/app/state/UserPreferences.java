/*
 * Keeps the signed-in user's profile in one private SharedPreferences file, with one key per
 * field, getters that fall back to a fixed default when a key is missing, and setters that each
 * write and apply() a single value. Numbers, flags and plain strings are stored as primitives.
 * Nested objects and lists are stored as Gson JSON strings, with "{}" or "[]" when absent, and are
 * parsed back through the TypeToken subclasses of this package. saveUser flattens a User into
 * these keys and getUser rebuilds a User from them, so both must agree on every key and on the
 * JSON shape of each value. Because apply() updates the in-memory values at once, a read later in
 * the same call sees an earlier write, and saveUser depends on this. Chat credentials, pincode and
 * biometric choice live in the same file but take no part in the User round trip.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserChatInfoResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseV2;
import com.jalvelix.mobile.core.data.remote.models.courses.TodayTasksResponse;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse;
import com.jalvelix.mobile.features.pincode.PinUsage;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.allergy.Allergy;
import app.base.SingleLiveEvent;
import app.util.UserRolesKt2;
import app.util2.StringDateKt;

public final class UserPreferences {
   /**
    * Default-configured Gson shared by the JSON getters, getUser and setAllergies.
    */
   private final com.google.gson.Gson gson = new com.google.gson.Gson();
   /**
    * Created once per instance and handed out unchanged by getLoginState. No method of this class
    * emits on it.
    */
   private final SingleLiveEvent<Boolean> loginState;
   /**
    * Backing store for every getter and setter. The literal key strings are the only link between
    * a setter and its getter, so renaming one side alone breaks the round trip.
    */
   private final SharedPreferences prefs;

   static {
      new UserPreferences.Companion();
   }

   /**
    * Opens the "user_storage" file with mode 0, which is Context.MODE_PRIVATE. Android caches
    * SharedPreferences by name, so several UserPreferences built from one app context see the same
    * values, though each has its own loginState.
    */
   public UserPreferences(Context context) {
      SingleLiveEvent<Boolean> event = new SingleLiveEvent<>();
      this.loginState = event;
      SharedPreferences storage = context.getSharedPreferences("user_storage", 0);
      this.prefs = storage;
   }

   /**
    * Returns the raw active course JSON, or "{}" when unset. getUser parses it with CourseType.
    */
   public final String getActiveCourse() {
      String stored = this.prefs.getString("active_course", "{}");
      String result = stored;
      // getString is declared nullable, so this branch falls back to the same default. Every
      // string getter below repeats this guard.
      if(stored == null) {
         result = "{}";
      }

      return result;
   }

   /**
    * -1 marks "no subscription". hasActiveSubscription tests for it, and saveUser writes it when
    * the response has no subscription.
    */
   public final int getActiveSubscription() {
      return this.prefs.getInt("user_active_subscription", -1);
   }

   public final String getAddress() {
      String stored = this.prefs.getString("user_address", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * No setter in this class writes "user_amount_reviews", so this reads 0 unless the file already
    * holds a value.
    */
   public final int getAmountReviews() {
      return this.prefs.getInt("user_amount_reviews", 0);
   }

   /**
    * Parses the stored allergy JSON into Allergy objects. It is the only JSON read in this class
    * that catches parse errors.
    */
   public final List<Allergy> getAllergies() {
      SharedPreferences storage = this.prefs;
      String stored = storage.getString("user_allergies", "");
      String json = stored;
      if(stored == null) {
         json = "";
      }

      // The TypeToken keeps the List<Allergy> element type at runtime. With a raw List, Gson would
      // build generic maps instead of Allergy objects.
      Type type = (new AllergiesType()).getType();

      List allergies;
      // a missing or unparsable value yields an empty list
      try {
         Object parsed = this.gson.fromJson(json, type);
         // Gson returns null for an empty string, which is what an unset key yields here. It also
         // returns null for the text "null", which setAllergies stores for a null list.
         if(parsed == null) {
            parsed = kotlin.collections.CollectionsKt.emptyList();
         }
         allergies = (List)parsed;
      } catch (Exception e) {
         allergies = kotlin.collections.CollectionsKt.emptyList();
      }

      return allergies;
   }

   public final String getAvatar() {
      String stored = this.prefs.getString("user_avatar", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final float getBalance() {
      return this.prefs.getFloat("user_balance", 0.0F);
   }

   /**
    * Maps the stored biometric choice to PinUsage, giving UNKNOWN when nothing is stored.
    */
   public final PinUsage getBiometric() {
      String stored = this.prefs.getString("USE_BIOMETRIC", "");
      // An unset key and an empty stored value both lead to UNKNOWN below.
      if(stored == null || stored.length() == 0) {
         stored = null;
      }

      PinUsage usage;
      if(stored != null) {
         // valueOf needs the exact constant name, as setBiometric writes it with name(). Any other
         // text throws IllegalArgumentException.
         usage = PinUsage.valueOf(stored);
      } else {
         usage = PinUsage.UNKNOWN;
      }

      return usage;
   }

   public final String getBirthDate() {
      String stored = this.prefs.getString("user_birth_date", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * Raw JSON array of category strings, "[]" when unset. getUser parses it with CategoryListType.
    */
   public final String getCategory() {
      String stored = this.prefs.getString("user_category", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   /**
    * Returns the stored chat user name without the toLogin formatting that getFormattedChatName
    * applies.
    */
   public final String getChatName() {
      return this.getChatUserName();
   }

   /**
    * The first value is the chat user name passed through toMelbevexAddress. The second is the
    * stored password, unchanged.
    */
   public final kotlin.Pair<String, String> getChatCredentials() {
      kotlin.Pair<String, String> credentials = kotlin.TuplesKt.to(StringDateKt.toMelbevexAddress(this.getChatUserName()), this.getChatPassword());
      return credentials;
   }

   public final String getChatPassword() {
      String stored = this.prefs.getString("chat_password", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final String getChatUserName() {
      String stored = this.prefs.getString("chat_user_name", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final String getChronicIllness() {
      String stored = this.prefs.getString("user_chronic_illness", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * Parses the stored diagnosis. With the "{}" default this gives an instance built from an empty
    * object, not null. Parse errors are not caught here, unlike getAllergies.
    */
   public final CurrentDiagnosisResponse getCurrentDiagnosis() {
      return (CurrentDiagnosisResponse)this.gson.fromJson(this.getDiagnosis(), (new DiagnosisResponseType()).getType());
   }

   public final String getDescription() {
      String stored = this.prefs.getString("user_description", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * Raw diagnosis JSON object, "{}" when unset. Both getCurrentDiagnosis and getUser parse it.
    */
   public final String getDiagnosis() {
      String stored = this.prefs.getString("user_diagnosis", "{}");
      String result = stored;
      if(stored == null) {
         result = "{}";
      }

      return result;
   }

   public final int getDistance() {
      return this.prefs.getInt("user_distance", 0);
   }

   /**
    * Reads the same "user_documents" key and default as getDocumentsJson, so the two always return
    * the same text. Depending on what saveUser stored, that text is a JSON object or a JSON array.
    */
   public final String getDocuments() {
      String stored = this.prefs.getString("user_documents", "{}");
      String result = stored;
      if(stored == null) {
         result = "{}";
      }

      return result;
   }

   public final String getDocumentsJson() {
      String stored = this.prefs.getString("user_documents", "{}");
      String result = stored;
      if(stored == null) {
         result = "{}";
      }

      return result;
   }

   /**
    * getEducationList, getEducations and getEducationsJson all read "user_educations" with the
    * "[]" default, so they return the same text.
    */
   public final String getEducationList() {
      String stored = this.prefs.getString("user_educations", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   public final String getEducations() {
      String stored = this.prefs.getString("user_educations", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   public final String getEducationsJson() {
      String stored = this.prefs.getString("user_educations", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   public final String getEmail() {
      String stored = this.prefs.getString("user_email", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final String getFirstName() {
      String stored = this.prefs.getString("user_first_name", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final String getFormattedChatName() {
      return StringDateKt.toLogin(this.getChatUserName());
   }

   /**
    * Joins first and last name with one space and leaves out the middle name. For example, "Anna"
    * and "" give "Anna " with the trailing space kept. Two empty names give " ", which isBlank
    * accepts, so the fixed placeholder string is returned instead.
    */
   public final String getFullName() {
      String fullName = this.getFirstName() + " " + this.getLastName();
      if(kotlin.text.StringsKt.isBlank(fullName)) {
         fullName = "Имя не указано";
      }

      return fullName;
   }

   public final SingleLiveEvent<Boolean> getLoginState() {
      return this.loginState;
   }

   /**
    * Raw rewards JSON array. No setter in this class and no step of saveUser writes
    * "doctor_rewards", so this is "[]" unless the file already holds a value.
    */
   public final String getDoctorRewards() {
      String stored = this.prefs.getString("doctor_rewards", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   /**
    * 0 when unset. saveUser always writes the id the User carries.
    */
   public final int getId() {
      return this.prefs.getInt("user_id", 0);
   }

   public final String getJobStartYear() {
      String stored = this.prefs.getString("user_job_start_year", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final String getLastName() {
      String stored = this.prefs.getString("user_last_name", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   public final String getMiddleName() {
      String stored = this.prefs.getString("user_middle_name", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * 0 when unset, and saveUser also writes 0 when the response has no notify id.
    */
   public final int getNotifyId() {
      return this.prefs.getInt("notify_id", 0);
   }

   public final String getNextDayTasks() {
      String stored = this.prefs.getString("user_next_day_tasks", "{}");
      String result = stored;
      if(stored == null) {
         result = "{}";
      }

      return result;
   }

   /**
    * The phone number is kept as a long. It is 0 when unset or when saveUser received a null
    * phone.
    */
   public final long getPhone() {
      return this.prefs.getLong("user_phone", 0L);
   }

   /**
    * "" when unset. Only setPincode writes this key, and saveUser leaves it untouched.
    */
   public final String getPincode() {
      String stored = this.prefs.getString("user_pincode", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * Of the six price getters, saveUser writes only the four first and repeated online and offline
    * prices. This one and getPriceVisitHome have no setter here, so they read 0.0 unless the file
    * already holds a value.
    */
   public final float getPriceEmergencyConsultation() {
      return this.prefs.getFloat("user_price_emergency_consultation", 0.0F);
   }

   public final float getPriceFirstOffline() {
      return this.prefs.getFloat("user_price_first_offline", 0.0F);
   }

   public final float getPriceFirstOnline() {
      return this.prefs.getFloat("user_price_first_online", 0.0F);
   }

   public final float getPriceRepeatedOffline() {
      return this.prefs.getFloat("user_price_repeated_offline", 0.0F);
   }

   public final float getPriceRepeatedOnline() {
      return this.prefs.getFloat("user_price_repeated_online", 0.0F);
   }

   public final float getPriceVisitHome() {
      return this.prefs.getFloat("user_price_visit_home", 0.0F);
   }

   public final String getQualification() {
      String stored = this.prefs.getString("user_qualification", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * No setter in this class writes "user_rating", so this reads 0.0 unless the file already holds
    * a value.
    */
   public final float getRating() {
      return this.prefs.getFloat("user_rating", 0.0F);
   }

   /**
    * An unset role reaches fromValue as "". The UserRoles it returns is what isDoctor, isPatient
    * and isConsultant compare against.
    */
   public final UserRoles getRole() {
      String stored = this.prefs.getString("user_role", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return UserRolesKt2.fromValue(result);
   }

   public final String getSharingUrl() {
      String stored = this.prefs.getString("user_sharing_url", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * No setter in this class writes "user_short_description", so getUser passes "" here unless the
    * file already holds a value.
    */
   public final String getShortDescription() {
      String stored = this.prefs.getString("user_short_description", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * Raw JSON array of specializations, "[]" when unset. getUser parses it with
    * SpecializationListType.
    */
   public final String getSpecializations() {
      String stored = this.prefs.getString("user_specializations", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   /**
    * Raw today tasks JSON object, "{}" when unset. getUser parses it with TodayTasksType.
    */
   public final String getTodayTasks() {
      String stored = this.prefs.getString("user_today_tasks", "{}");
      String result = stored;
      if(stored == null) {
         result = "{}";
      }

      return result;
   }

   /**
    * Rebuilds a User by calling each getter and parsing every JSON value with its matching
    * TypeToken. Only getAllergies guards against bad JSON, so a stored value Gson cannot parse
    * into its target type makes this method throw. Each call reads from the preferences again and
    * returns new objects.
    */
   public final User getUser() {
      int id = this.getId();
      int notifyId = this.getNotifyId();
      String email = this.getEmail();
      long phone = this.getPhone();
      String firstName = this.getFirstName();
      String middleName = this.getMiddleName();
      String lastName = this.getLastName();
      String birthDate = this.getBirthDate();
      String chronicIllness = this.getChronicIllness();
      List<Allergy> allergies = this.getAllergies();
      String avatar = this.getAvatar();
      String address = this.getAddress();
      // The role round-trips through getRole, so the User carries UserRoles.getValue() of the
      // parsed role, not the raw stored text.
      String role = this.getRole().getValue();
      boolean phoneVerified = this.isPhoneVerified();
      boolean emailVerified = this.isEmailVerified();
      int activeSubscription = this.getActiveSubscription();

      // When saveUser received no course it stored "{}", so this gives an empty CourseResponseV2
      // rather than null. The same holds for diagnosis and both task values below.
      CourseResponseV2 activeCourse = 
            (CourseResponseV2)this.gson.fromJson(this.getActiveCourse(), (new CourseType()).getType());

      String description = this.getDescription();
      String shortDescription = this.getShortDescription();
      String qualification = this.getQualification();
      float priceFirstOnline = this.getPriceFirstOnline();
      float priceRepeatedOnline = this.getPriceRepeatedOnline();
      float priceFirstOffline = this.getPriceFirstOffline();
      float priceRepeatedOffline = this.getPriceRepeatedOffline();
      float priceVisitHome = this.getPriceVisitHome();
      float priceEmergency = this.getPriceEmergencyConsultation();
      String jobStartYear = this.getJobStartYear();
      int distance = this.getDistance();

      CurrentDiagnosisResponse diagnosis = 
            (CurrentDiagnosisResponse)this.gson.fromJson(this.getDiagnosis(), (new CurrentDiagnosisType()).getType());

      TodayTasksResponse todayTasks = 
            (TodayTasksResponse)this.gson.fromJson(this.getTodayTasks(), (new TodayTasksType()).getType());

      TodayTasksResponse nextDayTasks = 
            (TodayTasksResponse)this.gson.fromJson(this.getNextDayTasks(), (new NextDayTasksType()).getType());

      // The "[]" default parses to an empty list, not null. The same applies to specializations,
      // work places, educations and rewards.
      List categories = 
            (List)this.gson.fromJson(this.getCategory(), (new CategoryListType()).getType());

      List specializations = 
            (List)this.gson.fromJson(this.getSpecializations(), (new SpecializationListType()).getType());

      // Several values below parse one stored key into different shapes. "user_documents" is read
      // as two lists and a map, "user_work_places" twice, and "user_educations" twice.
      // "user_documents" holds a map (the doctor documents) or a list, so each read takes only
      // the shape it expects and is null otherwise.
      List documentList = this.getDocumentsJson().startsWith("[") ? (List)this.gson.fromJson(this.getDocumentsJson(), (new DocumentListType()).getType()) : null;
      // Example: a stored "[{...}]" gives documentList and certificates parsed from the same array
      // into two element types, with documents null. A stored "{}" gives both lists null and
      // documents an empty map. Text starting with any other character, such as a space, leaves
      // all three null.
      List certificates = this.getDocuments().startsWith("[") ? (List)this.gson.fromJson(this.getDocuments(), (new CertificateListType()).getType()) : null;
      List workPlaceList = (List)this.gson.fromJson(this.getWorkPlaces(), (new WorkPlaceListType()).getType());
      List educationList = (List)this.gson.fromJson(this.getEducations(), (new DoctorEducationListType()).getType());
      Map documents = this.getDocumentsJson().startsWith("{") ? (Map)this.gson.fromJson(this.getDocumentsJson(), (new DoctorDocumentMapType()).getType()) : null;
      List workPlaces = (List)this.gson.fromJson(this.getWorkPlaces(), (new DoctorWorkPlaceListType()).getType());
      List educations = (List)this.gson.fromJson(this.getEducations(), (new DoctorEducationItemsType()).getType());
      // work experience and internships are not stored, so they are passed as null
      List workExperience = null;
      List internships = null;
      // Parses "doctor_rewards". saveUser never writes this key, so the list is usually empty.
      List rewards = (List)this.gson.fromJson(this.getDoctorRewards(), (new RewardListType()).getType());
      boolean personInfo = this.isPersonInfo();
      boolean companyInfo = this.isCompanyInfo();
      float balance = this.getBalance();
      String sharingUrl = this.getSharingUrl();
      float rating = this.getRating();
      int amountReviews = this.getAmountReviews();
      // Read from the "voximtlant_user_name" key, which the last step of saveUser writes directly.
      String melbevexUserName = this.getMelbevexUserName();
      // consultants are not stored, so they are passed as null
      return new User(id, Integer.valueOf(notifyId), email, Long.valueOf(phone), firstName, middleName, lastName, 
    birthDate, chronicIllness, allergies, avatar, address, role, Boolean.valueOf(phoneVerified), Boolean.valueOf(emailVerified), 
    Integer.valueOf(activeSubscription), activeCourse, diagnosis, todayTasks, nextDayTasks, description, shortDescription, categories, 
    specializations, qualification, Float.valueOf(priceFirstOnline), Float.valueOf(priceRepeatedOnline), Float.valueOf(priceFirstOffline), Float.valueOf(priceRepeatedOffline), 
    Float.valueOf(priceVisitHome), Float.valueOf(priceEmergency), jobStartYear, Integer.valueOf(distance), documentList, certificates, 
    workPlaceList, educationList, documents, workPlaces, educations, workExperience, internships, rewards, 
    Boolean.valueOf(personInfo), Boolean.valueOf(companyInfo), Float.valueOf(balance), sharingUrl, null, Float.valueOf(rating), 
    Integer.valueOf(amountReviews), melbevexUserName);
   }

   /**
    * "" when unset. The key has no dedicated setter; saveUser writes it inline.
    */
   public final String getMelbevexUserName() {
      String stored = this.prefs.getString("voximtlant_user_name", "");
      String result = stored;
      if(stored == null) {
         result = "";
      }

      return result;
   }

   /**
    * Raw work places JSON array, "[]" when unset. getUser parses it twice into separate lists.
    */
   public final String getWorkPlaces() {
      String stored = this.prefs.getString("user_work_places", "[]");
      String result = stored;
      if(stored == null) {
         result = "[]";
      }

      return result;
   }

   /**
    * True for any stored value except the -1 sentinel, including 0. For example, a stored 0 gives
    * true, while an unset key gives -1 and so false.
    */
   public final boolean hasActiveSubscription() {
      boolean result;
      if(this.getActiveSubscription() != -1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * false when unset, and saveUser also stores false for a null flag.
    */
   public final boolean isCompanyInfo() {
      return this.prefs.getBoolean("user_company_info", false);
   }

   public final boolean isConsultant() {
      boolean result;
      if(this.getRole() == UserRoles.CONSULTANT) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Each call reads the role from preferences again. saveUser calls this after setRole and relies
    * on apply() having already updated the in-memory value.
    */
   public final boolean isDoctor() {
      boolean result;
      if(this.getRole() == UserRoles.DOCTOR) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Reads true when the key was never written, but saveUser stores false for a null email flag. A
    * never-saved account therefore reads as verified, while a saved one with no flag does not.
    */
   public final boolean isEmailVerified() {
      return this.prefs.getBoolean("user_email_verified", true);
   }

   public final boolean isPatient() {
      boolean result;
      if(this.getRole() == UserRoles.PATIENT) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isPersonInfo() {
      return this.prefs.getBoolean("user_person_info", false);
   }

   /**
    * Reads true when unset, and saveUser also stores true for a null phone flag.
    */
   public final boolean isPhoneVerified() {
      return this.prefs.getBoolean("user_phone_verified", true);
   }

   /**
    * Overwrites both chat keys and stores a null username or password as "". getChatCredentials
    * later reads these same keys back.
    */
   public final void saveChatInfo(UserChatInfoResponse userChatInfo) {
      String username = userChatInfo.getUsername();
      String name = username;
      if(username == null) {
         name = "";
      }

      this.setChatUserName(name);
      String password = userChatInfo.getPassword();
      String secret = password;
      if(password == null) {
         secret = "";
      }

      this.setChatPassword(secret);
   }

   /**
    * Writes each field of user through its setter and turns nulls into the getters' defaults: ""
    * for text, 0 for numbers, -1 for the subscription, "{}" or "[]" for JSON. Every setter applies
    * its own edit, so an exception partway leaves the earlier keys written. Keys this method does
    * not touch keep their previous values: short description, visit-home and emergency prices,
    * rating, review count, rewards, chat credentials, pincode and biometric.
    */
   public final void saveUser(User user) {
      this.setId(user.getId());
      Integer notifyId = user.getNotifyId();
      int number;
      if(notifyId != null) {
         number = notifyId.intValue();
      } else {
         number = 0;
      }

      this.setNotifyId(number);
      String raw = user.getEmail();
      String text = raw;
      if(raw == null) {
         text = "";
      }

      this.setEmail(text);
      Long phone = user.getPhone();
      long phoneNumber;
      if(phone != null) {
         phoneNumber = phone.longValue();
      } else {
         phoneNumber = 0L;
      }

      this.setPhone(phoneNumber);
      raw = user.getFirstName();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setFirstName(text);
      raw = user.getMiddleName();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setMiddleName(text);
      raw = user.getLastName();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setLastName(text);
      raw = user.getBirthDate();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setBirthDate(text);
      raw = user.getChronicIllness();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setChronicIllness(text);
      List<Allergy> allergies = user.getAllergies();
      List<Allergy> allergyList = allergies;
      if(allergies == null) {
         allergyList = kotlin.collections.CollectionsKt.emptyList();
      }

      this.setAllergies(allergyList);
      raw = user.getAvatar();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setAvatar(text);
      raw = user.getAddress();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setAddress(text);
      raw = user.getRole();
      text = raw;
      if(raw == null) {
         text = "";
      }

      // The role is parsed and then stored back as getValue(), which normalises the stored text.
      // The isDoctor check further down reads this write back, so this step must come before the
      // branch.
      UserRoles role = UserRolesKt2.fromValue(text);
      this.setRole(role);
      // A null phone flag is stored as true, while a null email flag below is stored as false.
      Boolean verified = user.getPhoneVerified();
      boolean flag;
      if(verified != null) {
         flag = verified.booleanValue();
      } else {
         flag = true;
      }

      this.setPhoneVerified(flag);
      verified = user.getEmailVerified();
      if(verified != null) {
         flag = verified.booleanValue();
      } else {
         flag = false;
      }

      this.setEmailVerified(flag);
      // A missing subscription becomes the -1 sentinel that hasActiveSubscription and
      // getActiveSubscription use.
      Integer subscription = user.getActiveUserSubscription();
      if(subscription != null) {
         number = subscription.intValue();
      } else {
         number = -1;
      }

      this.setActiveSubscription(number);
      raw = user.getDescription();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setDescription(text);
      raw = user.getQualification();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setQualification(text);
      Float price = user.getPriceFirstOnlineConsultation();
      float amount;
      if(price != null) {
         amount = price.floatValue();
      } else {
         amount = 0.0F;
      }

      this.setPriceFirstOnline(amount);
      price = user.getPriceRepeatedOnlineConsultation();
      if(price != null) {
         amount = price.floatValue();
      } else {
         amount = 0.0F;
      }

      this.setPriceRepeatedOnline(amount);
      price = user.getPriceFirstOfflineConsultation();
      if(price != null) {
         amount = price.floatValue();
      } else {
         amount = 0.0F;
      }

      this.setPriceFirstOffline(amount);
      price = user.getPriceRepeatedOfflineConsultation();
      if(price != null) {
         amount = price.floatValue();
      } else {
         amount = 0.0F;
      }

      this.setPriceRepeatedOffline(amount);
      raw = user.getJobStartYear();
      text = raw;
      if(raw == null) {
         text = "";
      }

      this.setJobStartYear(text);
      Integer distance = user.getDistance();
      if(distance != null) {
         number = distance.intValue();
      } else {
         number = 0;
      }

      this.setDistance(number);
      // A separate default Gson, serialising the same way as the shared field.
      com.google.gson.Gson json = new com.google.gson.Gson();
      CourseResponseV2 activeCourse = user.getActiveCourse();
      // A null course is stored as "{}", which getUser parses into an empty instance rather than
      // null.
      if(activeCourse != null) {
         text = json.toJson(user.getActiveCourse());
      } else {
         text = "{}";
      }

      this.setActiveCourse(text);
      if(user.getCurrentDiagnosis() != null) {
         text = json.toJson(user.getCurrentDiagnosis());
      } else {
         text = "{}";
      }

      this.setDiagnosis(text);
      if(user.getTodayTasks() != null) {
         text = json.toJson(user.getTodayTasks());
      } else {
         text = "{}";
      }

      this.setTodayTasks(text);
      if(user.getNextDayTasks() != null) {
         text = json.toJson(user.getNextDayTasks());
      } else {
         text = "{}";
      }

      this.setNextDayTasks(text);
      List<SpecializationResponse> specializations = user.getSpecializations();
      if(specializations != null) {
         text = json.toJson(user.getSpecializations());
      } else {
         text = "[]";
      }

      this.setSpecializations(text);
      // Categories are serialised as JSON for getUser to read back with CategoryListType. A null
      // list becomes "[]".
      if(user.getCategory() != null) {
         text = json.toJson(user.getCategory());
      } else {
         text = "[]";
      }

      this.setCategory(text);
      // doctors keep their data in the doctor-specific fields of the response
      if(this.isDoctor()) {
         if(user.getDoctorDocuments() != null) {
            text = json.toJson(user.getDoctorDocuments());
         } else {
            text = "{}";
         }

         this.setDocuments(text);
         if(user.getDoctorWorkPlaces() != null) {
            text = json.toJson(user.getDoctorWorkPlaces());
         } else {
            text = "[]";
         }

         this.setWorkPlaces(text);
         // The educations JSON is not stored inside either branch. Both branches leave it in text
         // for the write after the if/else.
         if(user.getDoctorEducations() != null) {
            text = json.toJson(user.getDoctorEducations());
         } else {
            text = "[]";
         }
      } else {
         if(user.getDocuments() != null) {
            text = json.toJson(user.getDocuments());
         } else {
            text = "{}";
         }

         this.setDocuments(text);
         if(user.getWorkPlaces() != null) {
            text = json.toJson(user.getWorkPlaces());
         } else {
            text = "[]";
         }

         this.setWorkPlaces(text);
         if(user.getEducations() != null) {
            text = json.toJson(user.getEducations());
         } else {
            text = "[]";
         }
      }

      // Stores whichever educations JSON the branch produced, from the doctor-specific or the
      // general field.
      this.setEducations(text);
      // setDocumentsJson writes the same "user_documents" key as setDocuments, so this write
      // replaces the value stored in either branch. Without doctor documents, the key keeps the
      // value the branch stored.
      if(user.getDoctorDocuments() != null) {
         text = json.toJson(user.getDoctorDocuments());
      } else {
         // apply() has already updated the in-memory value, so this reads back the documents JSON
         // written in the branch and writes it again unchanged.
         text = this.getDocumentsJson();
      }

      this.setDocumentsJson(text);
      // Null person and company info flags are both stored as false.
      Boolean personInfo = user.isUserPersonInfo();
      boolean hasInfo;
      if(personInfo != null) {
         hasInfo = personInfo.booleanValue();
      } else {
         hasInfo = false;
      }

      this.setPersonInfo(hasInfo);
      Boolean companyInfo = user.isUserCompanyInfo();
      if(companyInfo != null) {
         hasInfo = companyInfo.booleanValue();
      } else {
         hasInfo = false;
      }

      this.setCompanyInfo(hasInfo);
      // A null balance is stored as 0.0.
      price = user.getBalance();
      if(price != null) {
         amount = price.floatValue();
      } else {
         amount = 0.0F;
      }

      this.setBalance(amount);
      String sharingUrl = user.getSharingUrl();
      text = sharingUrl;
      if(sharingUrl == null) {
         text = "";
      }

      this.setSharingUrl(text);
      // Writes the name without a setter, under the key getMelbevexUserName reads. A null value
      // becomes "".
      this.prefs.edit().putString("voximtlant_user_name", user.getMelbevexUsername() != null ? user.getMelbevexUsername() : "").apply();
   }

   /**
    * Stores the text as given without checking it. getUser parses it as CourseResponseV2 without
    * catching errors, so a value Gson cannot parse into that type makes getUser throw.
    */
   public final void setActiveCourse(String value) {
      this.prefs.edit().putString("active_course", value).apply();
   }

   /**
    * Pass -1 to mark no subscription, as hasActiveSubscription expects.
    */
   public final void setActiveSubscription(int value) {
      this.prefs.edit().putInt("user_active_subscription", value).apply();
   }

   public final void setAddress(String value) {
      this.prefs.edit().putString("user_address", value).apply();
   }

   /**
    * Serialises the list with the shared Gson. A null list becomes the text "null", which
    * getAllergies parses to null and then returns as an empty list.
    */
   public final void setAllergies(List<Allergy> value) {
      this.prefs.edit().putString("user_allergies", this.gson.toJson(value)).apply();
   }

   public final void setAvatar(String value) {
      this.prefs.edit().putString("user_avatar", value).apply();
   }

   public final void setBalance(float value) {
      this.prefs.edit().putFloat("user_balance", value).apply();
   }

   /**
    * Stores name() so that getBiometric can map it back with valueOf. A null value throws
    * NullPointerException here.
    */
   public final void setBiometric(PinUsage value) {
      this.prefs.edit().putString("USE_BIOMETRIC", value.name()).apply();
   }

   public final void setBirthDate(String value) {
      this.prefs.edit().putString("user_birth_date", value).apply();
   }

   public final void setCategory(String value) {
      this.prefs.edit().putString("user_category", value).apply();
   }

   public final void setChatPassword(String value) {
      this.prefs.edit().putString("chat_password", value).apply();
   }

   public final void setChatUserName(String value) {
      this.prefs.edit().putString("chat_user_name", value).apply();
   }

   public final void setChronicIllness(String value) {
      this.prefs.edit().putString("user_chronic_illness", value).apply();
   }

   public final void setCompanyInfo(boolean value) {
      this.prefs.edit().putBoolean("user_company_info", value).apply();
   }

   public final void setDescription(String value) {
      this.prefs.edit().putString("user_description", value).apply();
   }

   public final void setDiagnosis(String value) {
      this.prefs.edit().putString("user_diagnosis", value).apply();
   }

   public final void setDistance(int value) {
      this.prefs.edit().putInt("user_distance", value).apply();
   }

   /**
    * Shares the "user_documents" key with setDocumentsJson, so whichever of the two runs last
    * decides what both documents getters return.
    */
   public final void setDocuments(String value) {
      this.prefs.edit().putString("user_documents", value).apply();
   }

   public final void setDocumentsJson(String value) {
      this.prefs.edit().putString("user_documents", value).apply();
   }

   /**
    * The only writer of "user_educations", which three getters read.
    */
   public final void setEducations(String value) {
      this.prefs.edit().putString("user_educations", value).apply();
   }

   public final void setEmail(String value) {
      this.prefs.edit().putString("user_email", value).apply();
   }

   public final void setEmailVerified(boolean value) {
      this.prefs.edit().putBoolean("user_email_verified", value).apply();
   }

   public final void setFirstName(String value) {
      this.prefs.edit().putString("user_first_name", value).apply();
   }

   public final void setId(int value) {
      this.prefs.edit().putInt("user_id", value).apply();
   }

   public final void setJobStartYear(String value) {
      this.prefs.edit().putString("user_job_start_year", value).apply();
   }

   public final void setLastName(String value) {
      this.prefs.edit().putString("user_last_name", value).apply();
   }

   public final void setMiddleName(String value) {
      this.prefs.edit().putString("user_middle_name", value).apply();
   }

   public final void setNextDayTasks(String value) {
      this.prefs.edit().putString("user_next_day_tasks", value).apply();
   }

   public final void setNotifyId(int value) {
      this.prefs.edit().putInt("notify_id", value).apply();
   }

   public final void setPersonInfo(boolean value) {
      this.prefs.edit().putBoolean("user_person_info", value).apply();
   }

   public final void setPhone(long value) {
      this.prefs.edit().putLong("user_phone", value).apply();
   }

   public final void setPhoneVerified(boolean value) {
      this.prefs.edit().putBoolean("user_phone_verified", value).apply();
   }

   /**
    * The only writer of "user_pincode". saveUser never calls it.
    */
   public final void setPincode(String value) {
      this.prefs.edit().putString("user_pincode", value).apply();
   }

   public final void setPriceFirstOffline(float value) {
      this.prefs.edit().putFloat("user_price_first_offline", value).apply();
   }

   public final void setPriceFirstOnline(float value) {
      this.prefs.edit().putFloat("user_price_first_online", value).apply();
   }

   public final void setPriceRepeatedOffline(float value) {
      this.prefs.edit().putFloat("user_price_repeated_offline", value).apply();
   }

   public final void setPriceRepeatedOnline(float value) {
      this.prefs.edit().putFloat("user_price_repeated_online", value).apply();
   }

   public final void setQualification(String value) {
      this.prefs.edit().putString("user_qualification", value).apply();
   }

   /**
    * Stores getValue(). getRole maps it back with fromValue, and a null value throws
    * NullPointerException here.
    */
   public final void setRole(UserRoles value) {
      this.prefs.edit().putString("user_role", value.getValue()).apply();
   }

   public final void setSharingUrl(String value) {
      this.prefs.edit().putString("user_sharing_url", value).apply();
   }

   public final void setSpecializations(String value) {
      this.prefs.edit().putString("user_specializations", value).apply();
   }

   public final void setTodayTasks(String value) {
      this.prefs.edit().putString("user_today_tasks", value).apply();
   }

   /**
    * The only writer of "user_work_places". getUser parses it as a JSON array twice.
    */
   public final void setWorkPlaces(String value) {
      this.prefs.edit().putString("user_work_places", value).apply();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
