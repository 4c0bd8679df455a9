/*
 * Declares the app's HTTP API to Retrofit as one stateless interface. Each method pairs an HTTP
 * verb and path with annotated parameters, which become path segments, query parameters, converted
 * request bodies or multipart parts. Each method takes a coroutine Continuation as its last
 * argument, so it is called from a coroutine and resumes with a Response that wraps the decoded
 * body. Retrofit builds the implementation from these annotations and the base URL it is
 * configured with. The nested ApiDefaults class fills in default limits, offsets, event types and
 * filters for some of the methods, then delegates to them.
 */
package app.network;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisRequest;
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalyzesResponse;
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponse;
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleTagsResponse;
import com.jalvelix.mobile.core.data.remote.models.articles.ArticlesResponse;
import com.jalvelix.mobile.core.data.remote.models.attach.AttachToCourseRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.login.ApplicationUsersRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserChatInfoResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserLocationRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PhoneCodeRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PhoneRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.reset.PinsRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.reset.TokenResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.verification.CodeRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.verification.CodeResponse;
import com.jalvelix.mobile.core.data.remote.models.balance.DayTransactions;
import com.jalvelix.mobile.core.data.remote.models.balance.PayoutRequest;
import com.jalvelix.mobile.core.data.remote.models.balance.Transaction;
import com.jalvelix.mobile.core.data.remote.models.bind.BindRequest;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;
import com.jalvelix.mobile.core.data.remote.models.bind.BindsResponse;
import com.jalvelix.mobile.core.data.remote.models.chats.ChatsRequest;
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceProfileResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacesResponse;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachesResponse;
import com.jalvelix.mobile.core.data.remote.models.consultants.ConsultationRequest;
import com.jalvelix.mobile.core.data.remote.models.consultants.ConsultationResponse;
import com.jalvelix.mobile.core.data.remote.models.countries.CountryResponse;
import com.jalvelix.mobile.core.data.remote.models.courses.CoursesResponse;
import com.jalvelix.mobile.core.data.remote.models.courses.SelectedCourseResponse;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DefaultDiagnosisRequest;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.DiagnosisRequest;
import com.jalvelix.mobile.core.data.remote.models.district.DistrictResponse;
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.company.DoctorInfoCompanyResponse;
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals.DoctorInfoIndividualsResponse;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationResponse;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorQualificationRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorsResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.exercises.SelectorResponse;
import com.jalvelix.mobile.core.data.remote.models.history.HistoryResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoriesResponse;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypesResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DetailCalendarResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteFromDoctorRequest;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;
import com.jalvelix.mobile.core.data.remote.models.note.ScheduleDoctorNoteTimeResponse;
import com.jalvelix.mobile.core.data.remote.models.note.ShortCalendarResponse;
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProceduresTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationRequest;
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationResponse;
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationRequest;
import com.jalvelix.mobile.core.data.remote.models.profile.notifications.NotificationsResponse;
import com.jalvelix.mobile.core.data.remote.models.profile.password.ChangePasswordRequest;
import com.jalvelix.mobile.core.data.remote.models.push.PushRequest;
import com.jalvelix.mobile.core.data.remote.models.push.PushResponse;
import com.jalvelix.mobile.core.data.remote.models.records.ChartResponse;
import com.jalvelix.mobile.core.data.remote.models.records.RecordRequest;
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse;
import com.jalvelix.mobile.core.data.remote.models.records.RecordTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.records.RecordsResponse;
import com.jalvelix.mobile.core.data.remote.models.specialization.SpecializationResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseExerciseResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseMedicineResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.AnalysisDoneAtRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtAnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtExerciseResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtMedicineResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisPatchRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalyzesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExercisePatchRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExerciseRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExerciseResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseExercisesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicinePatchRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicineRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicineResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseMedicinesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseRequest;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TasksDatesResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TasksResponse;
import com.jalvelix.mobile.core.data.remote.models.users.AvatarResponse;
import com.jalvelix.mobile.core.data.remote.models.users.UsersResponse;
import com.jalvelix.mobile.core.data.remote.models.melbevex.attachment.PresignUrlResponse;

import app.doctordetail.DoctorCategoryResponse;
import app.filter.DoctorInfoResponse;
import app.review.RatingResponse;
import app.subway.SubwayResponse;
import doctor.response.EducationResponse;
import doctor.response.InternshipResponse;
import doctor.response.ScientificActivityResponse;
import doctor.response.WorkExperienceResponse;
import globalsearch.GlobalSearchResponse;

import java.util.List;


import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * A Response return means a non-2xx status does not throw: body() is null and the server's payload
 * sits in errorBody(), so every caller must check isSuccessful() or code(). Network failures still
 * surface as exceptions. Paths with a leading slash resolve from the host root. The few without
 * one (my_courses*, push_settings, user_notify) are appended to whatever path the base URL already
 * has.
 */
public interface CoreApiService {
   /**
    * Response<Unit> decodes no body, so the caller learns the outcome only from the status code.
    * The same PhoneRequest shape is also posted by requestPhoneReset.
    */
   @POST("/api/v1/auth/users/")
   Object registerByPhone(@Body PhoneRequest body, Continuation<? super Response<Unit>> $completion);

   /**
    * The posted CodeRequest is converted to the request body, and the reply is decoded into
    * CodeResponse, the same type that submitPhoneResetCode returns.
    */
   @POST("/api/v1/auth/activation/phone/")
   Object activatePhone(@Body CodeRequest body, Continuation<? super Response<CodeResponse>> $completion);

   /**
    * Takes the same PhoneRequest as registerByPhone but targets the reset route, and likewise
    * yields only a status.
    */
   @POST("/api/v1/auth/reset/phone/")
   Object requestPhoneReset(@Body PhoneRequest body, Continuation<? super Response<Unit>> $completion);

   /**
    * Sends phone plus code as PhoneCodeRequest to the reset submit route and decodes a
    * CodeResponse.
    */
   @POST("/api/v1/auth/reset/phone/submit/")
   Object submitPhoneResetCode(@Body PhoneCodeRequest body, Continuation<? super Response<CodeResponse>> $completion);

   /**
    * Of the auth calls here, this is the only one whose reply is decoded as a TokenResponse.
    */
   @POST("/api/v1/auth/users/verify_code/")
   Object verifyCode(@Body PinsRequest body, Continuation<? super Response<TokenResponse>> $completion);

   @POST("/api/v1/auth/registration/")
   Object register(@Body RegistrationRequest body, Continuation<? super Response<RegistrationResponse>> $completion);

   /**
    * The int id is substituted into the {id} segment, so it can never be null. The reply is
    * decoded as the shared User model.
    */
   @GET("/api/v1/users/{id}/")
   Object getUser(@Path("id") int id, Continuation<? super Response<User>> $completion);

   @Multipart
   @PATCH("/api/v1/users/{id}/")
   Object updateUserPart(@Path("id") int id, @Part MultipartBody.Part body, Continuation<? super Response<User>> $completion);

   /**
    * Uses the auth "me" route instead of an id, so the caller needs no user id to fetch its own
    * User.
    */
   @GET("/api/v1/auth/users/me/")
   Object getCurrentUser(Continuation<? super Response<User>> $completion);

   /**
    * This URL is PATCHed by three methods. They differ only in body type, so each request carries
    * whatever its request class converts to.
    */
   @PATCH("/api/v1/users/{id}/")
   Object updateUser(@Path("id") int id, @Body UserRequest body, Continuation<? super Response<User>> $completion);

   /**
    * Sends only the location request shape to the user URL and returns the whole updated User.
    */
   @PATCH("/api/v1/users/{id}/")
   Object updateUserLocation(@Path("id") int id, @Body UserLocationRequest body, Continuation<? super Response<User>> $completion);

   /**
    * Uses POST so the selection criteria travel in the body. The reply is a bare List<User>, not a
    * Page wrapper.
    */
   @POST("/api/v1/users/get_application_users/")
   Object listApplicationUsers(@Body ApplicationUsersRequest body, Continuation<? super Response<List<User>>> $completion);

   /**
    * A null query makes Retrofit omit the search parameter entirely rather than send it empty.
    */
   @GET("/api/v1/users/")
   Object searchUsers(@Query("search") String query, Continuation<? super Response<UsersResponse>> $completion);

   /**
    * Four methods share this medical_history URL. The event_type value picks the history kind, and
    * each method declares a different HistoryResponse element type. The event type must match the
    * method, or the JSON is decoded into the wrong element type. ApiDefaults.getPatientRecords
    * supplies "DiaryRecord" here.
    */
   @GET("/api/v1/users/{id}/medical_history/")
   Object getPatientRecordHistory(@Path("id") int id, @Query("event_type") String eventType, Continuation<? super Response<HistoryResponse<RecordResponse>>> $completion);

   /**
    * ApiDefaults.getPatientConsultations pairs this method with the default event type
    * "DoctorCalendarRecord", whose items decode as DoctorNoteResponse.
    */
   @GET("/api/v1/users/{id}/medical_history/")
   Object getPatientDoctorNoteHistory(@Path("id") int id, @Query("event_type") String eventType, Continuation<? super Response<HistoryResponse<DoctorNoteResponse>>> $completion);

   /**
    * ApiDefaults.getPatientAnalysis pairs this method with the default event type "UserAnalysis".
    */
   @GET("/api/v1/users/{id}/medical_history/")
   Object getPatientAnalysisHistory(@Path("id") int id, @Query("event_type") String eventType, Continuation<? super Response<HistoryResponse<AnalysisResponse>>> $completion);

   /**
    * ApiDefaults.getPatientCourseAnalysis routes through this method with the default
    * "UserCourseAnalysis", so those history entries are decoded as TaskResponse.
    */
   @GET("/api/v1/users/{id}/medical_history/")
   Object getPatientTaskHistory(@Path("id") int id, @Query("event_type") String eventType, Continuation<? super Response<HistoryResponse<TaskResponse>>> $completion);

   @GET("/api/v1/users/{id}/get_chat_user/")
   Object getChatUserInfo(@Path("id") int id, Continuation<? super Response<UserChatInfoResponse>> $completion);

   /**
    * A raw RequestBody bypasses the converter, so the caller sets both the content type and the
    * bytes. The reply is decoded into PresignUrlResponse.
    */
   @POST("/api/v1/media_files/create_presign_url_post/")
   Object createPresignUrl(@Body RequestBody body, Continuation<? super Response<PresignUrlResponse>> $completion);

   /**
    * The path argument is substituted under /media/ and URL-encoded, and a null value is rejected
    * by Retrofit. ResponseBody is returned undecoded, so the caller must read and close it to
    * release the connection.
    */
   @GET("/media/{path}")
   Object getMediaFile(@Path("path") String path, Continuation<? super Response<ResponseBody>> $completion);

   /**
    * Sends a raw body like createPresignUrl and decodes the reply into the same PresignUrlResponse
    * type.
    */
   @PATCH("/api/v1/media_files/{id}/")
   Object updateMediaFile(@Path("id") int id, @Body RequestBody body, Continuation<? super Response<PresignUrlResponse>> $completion);

   /**
    * The avatar payload is a raw RequestBody, so multipart or other framing must be built by the
    * caller.
    */
   @POST("/api/v1/auth/users/change_avatar/")
   Object changeAvatar(@Body RequestBody body, Continuation<? super Response<AvatarResponse>> $completion);

   /**
    * Three methods PATCH the same doctor URL: this JSON qualification body, updateDoctorPart's
    * multipart part, and updateDoctor's DoctorRequest. All three decode the reply as User.
    */
   @PATCH("/api/v1/doctors/{id}/")
   Object updateDoctorQualification(@Path("id") int id, @Body DoctorQualificationRequest body, Continuation<? super Response<User>> $completion);

   @Multipart
   @PATCH("/api/v1/doctors/{id}/")
   Object updateDoctorPart(@Path("id") int id, @Part MultipartBody.Part body, Continuation<? super Response<User>> $completion);

   /**
    * Hits the same route as searchDoctors without any filter or paging parameters, and decodes a
    * Page wrapper.
    */
   @GET("/api/v1/doctors/")
   Object listDoctors(Continuation<? super Response<Page<DoctorInfoResponse>>> $completion);

   @GET("/api/v1/clinic_profiles/")
   Object listClinicProfiles(Continuation<? super Response<Page<PlaceProfileResponse>>> $completion);

   /**
    * Returns the clinic's doctors as a DoctorsResponse rather than the Page type used by
    * listDoctors.
    */
   @GET("/api/v1/clinics/{id}/doctors/")
   Object listClinicDoctors(@Path("id") int id, Continuation<? super Response<DoctorsResponse>> $completion);

   @PATCH("/api/v1/doctors/{id}/")
   Object updateDoctor(@Path("id") int id, @Body DoctorRequest body, Continuation<? super Response<User>> $completion);

   /**
    * Posts the push registration payload and decodes the server's PushResponse.
    */
   @POST("/api/v1/devices/")
   Object registerDevice(@Body PushRequest body, Continuation<? super Response<PushResponse>> $completion);

   /**
    * The date string is sent as scheduled_at_date verbatim, apart from URL encoding. No format is
    * checked on this side.
    */
   @GET("/api/v1/feed/")
   Object getFeedTasks(@Query("scheduled_at_date") String date, Continuation<? super Response<TasksResponse>> $completion);

   /**
    * startDate is sent as scheduled_at_date_gte and endDate as scheduled_at_date_lte. Both are
    * strings, so the caller controls their format.
    */
   @GET("/api/v1/feed/dates/")
   Object listFeedDates(@Query("scheduled_at_date_gte") String startDate, @Query("scheduled_at_date_lte") String endDate, Continuation<? super Response<TasksDatesResponse>> $completion);

   /**
    * Four rating families (doctor, laboratory, clinic, coach) follow the same pattern. A raw-body
    * POST submits a rating, a DELETE by rating id removes one, and a GET on the rated entity's
    * reviews route decodes a RatingResponse.
    */
   @POST("/api/v1/rating/")
   Object submitRating(@Body RequestBody body, Continuation<? super Response<Unit>> $completion);

   /**
    * Sends an HTTP DELETE for the rating with this id on the doctor rating route. The reply body
    * is not decoded.
    */
   @DELETE("/api/v1/rating/{id}/")
   Object fetchDoctorDetails(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   /**
    * The id here is the doctor's id, not a rating id as in the DELETE above.
    */
   @GET("/api/v1/doctors/{id}/reviews/")
   Object getDoctorReviews(@Path("id") int id, Continuation<? super Response<RatingResponse>> $completion);

   @POST("/api/v1/laboratory_rating/")
   Object submitLaboratoryRating(@Body RequestBody body, Continuation<? super Response<Unit>> $completion);

   /**
    * The id is a laboratory rating id. The matching reviews call below takes the laboratory id
    * instead.
    */
   @DELETE("/api/v1/laboratory_rating/{id}/")
   Object deleteLaboratoryRating(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("/api/v1/laboratories/{id}/reviews/")
   Object getLaboratoryReviews(@Path("id") int id, Continuation<? super Response<RatingResponse>> $completion);

   @POST("/api/v1/clinic_rating/")
   Object submitClinicRating(@Body RequestBody body, Continuation<? super Response<Unit>> $completion);

   /**
    * The clinic rating id is used for the DELETE, and the clinic id for getClinicReviews.
    */
   @DELETE("/api/v1/clinic_rating/{id}/")
   Object deleteClinicRating(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("/api/v1/clinics/{id}/reviews/")
   Object getClinicReviews(@Path("id") int id, Continuation<? super Response<RatingResponse>> $completion);

   @POST("/api/v1/coach_rating/")
   Object submitCoachRating(@Body RequestBody body, Continuation<? super Response<Unit>> $completion);

   /**
    * The coach rating id is used for the DELETE, and the coach id for getCoachReviews.
    */
   @DELETE("/api/v1/coach_rating/{id}/")
   Object deleteCoachRating(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("/api/v1/coaches/{id}/reviews/")
   Object getCoachReviews(@Path("id") int id, Continuation<? super Response<RatingResponse>> $completion);

   /**
    * The boolean is sent as add_to_history. Being primitive, it is always present as "true" or
    * "false", so this call cannot leave that filter out.
    */
   @GET("/api/v1/diary_records/")
   Object listDiaryRecords(@Query("add_to_history") boolean isEditable, Continuation<? super Response<RecordsResponse>> $completion);

   /**
    * Same collection as listDiaryRecords, filtered by a single was_at_date string instead.
    */
   @GET("/api/v1/diary_records/")
   Object listDiaryRecordsOnDate(@Query("was_at_date") String date, Continuation<? super Response<RecordsResponse>> $completion);

   /**
    * Returns only the dates that have records between the _gte and _lte bounds, decoded as plain
    * strings.
    */
   @GET("/api/v1/diary_records/dates/")
   Object listDiaryRecordDates(@Query("was_at_date_gte") String startDate, @Query("was_at_date_lte") String endDate, Continuation<? super Response<List<String>>> $completion);

   @DELETE("/api/v1/diary_records/{id}/")
   Object deleteDiaryRecord(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   /**
    * Create and update share RecordRequest, so a field added to it affects both calls.
    */
   @POST("/api/v1/diary_records/")
   Object createDiaryRecord(@Body RecordRequest body, Continuation<? super Response<RecordResponse>> $completion);

   @PATCH("/api/v1/diary_records/{id}/")
   Object updateDiaryRecord(@Path("id") int id, @Body RecordRequest body, Continuation<? super Response<RecordResponse>> $completion);

   @GET("/api/v1/diary_record_types/")
   Object listDiaryRecordTypes(Continuation<? super Response<RecordTypeResponse>> $completion);

   /**
    * Has no type parameter, unlike getDiaryStats on the same route. All three arguments are
    * primitives or strings and are always sent, apart from null date strings, which Retrofit
    * omits.
    */
   @GET("/api/v1/diary_records/stats/")
   Object getDiaryStatsByUser(@Query("user") int id, @Query("was_at_date_gte") String startDate, @Query("was_at_date_lte") String endDate, Continuation<? super Response<ChartResponse>> $completion);

   /**
    * Adds an int type filter that is always sent. There is no way to omit it through this method,
    * which is why getDiaryStatsByUser exists.
    */
   @GET("/api/v1/diary_records/stats/")
   Object getDiaryStats(@Query("user") int id, @Query("was_at_date_gte") String startDate, @Query("was_at_date_lte") String endDate, @Query("type") int type, Continuation<? super Response<ChartResponse>> $completion);

   /**
    * This path lacks a leading slash, so it is appended to the base URL's path. The same holds for
    * every my_courses_* route below.
    */
   @POST("api/v1/my_courses_medicines/")
   Object createCourseMedicine(@Body MyCourseMedicineRequest body, Continuation<? super Response<MyCourseMedicineResponse>> $completion);

   @POST("api/v1/my_courses_analysis/")
   Object createCourseAnalysis(@Body MyCourseAnalysisRequest body, Continuation<? super Response<MyCourseAnalysisResponse>> $completion);

   @POST("api/v1/my_courses_exercises/")
   Object createCourseExercise(@Body MyCourseExerciseRequest body, Continuation<? super Response<MyCourseExerciseResponse>> $completion);

   /**
    * The course id travels as the course query parameter, not a path segment. listCourseExercises
    * and listCourseMedicines do the same.
    */
   @GET("api/v1/my_courses_analysis/")
   Object listCourseAnalyses(@Query("course") int id, Continuation<? super Response<MyCourseAnalyzesResponse>> $completion);

   /**
    * Create, update and delete for course medicines, analyses and exercises all use separate
    * request types. The PATCH variants take *PatchRequest bodies distinct from the POST ones.
    */
   @PATCH("api/v1/my_courses_medicines/{id}/")
   Object updateCourseMedicine(@Path("id") int id, @Body MyCourseMedicinePatchRequest body, Continuation<? super Response<MyCourseMedicineResponse>> $completion);

   @PATCH("api/v1/my_courses_analysis/{id}/")
   Object updateCourseAnalysis(@Path("id") int id, @Body MyCourseAnalysisPatchRequest body, Continuation<? super Response<MyCourseAnalysisResponse>> $completion);

   @PATCH("api/v1/my_courses_exercises/{id}/")
   Object updateCourseExercise(@Path("id") int id, @Body MyCourseExercisePatchRequest body, Continuation<? super Response<MyCourseExerciseResponse>> $completion);

   /**
    * Deletes by item id and decodes no body. Success is read from the status only.
    */
   @DELETE("api/v1/my_courses_exercises/{id}/")
   Object deleteCourseExercise(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @DELETE("api/v1/my_courses_analysis/{id}/")
   Object deleteCourseAnalysis(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("api/v1/my_courses_exercises/")
   Object listCourseExercises(@Query("course") int id, Continuation<? super Response<MyCourseExercisesResponse>> $completion);

   @DELETE("api/v1/my_courses_medicines/{id}/")
   Object deleteCourseMedicine(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("api/v1/my_courses_medicines/")
   Object listCourseMedicines(@Query("course") int id, Continuation<? super Response<MyCourseMedicinesResponse>> $completion);

   /**
    * The only user_course_* update that carries a body. The complete and refuse actions below are
    * bodiless POSTs whose outcome is selected by the path suffix.
    */
   @PATCH("/api/v1/user_course_analysis/{id}/")
   Object updateCourseAnalysisDoneAt(@Path("id") int id, @Body AnalysisDoneAtRequest body, Continuation<? super Response<DoneAtAnalysisResponse>> $completion);

   @POST("/api/v1/user_course_exercises/{id}/complete/")
   Object completeCourseExercise(@Path("id") int id, Continuation<? super Response<DoneAtExerciseResponse>> $completion);

   /**
    * Refuse and complete for medicines both decode DoneAtMedicineResponse, so callers tell the
    * outcome apart from the returned data, not the type.
    */
   @POST("/api/v1/user_course_medicines/{id}/refuse/")
   Object refuseCourseMedicine(@Path("id") int id, Continuation<? super Response<DoneAtMedicineResponse>> $completion);

   @POST("/api/v1/user_course_medicines/{id}/complete/")
   Object completeCourseMedicine(@Path("id") int id, Continuation<? super Response<DoneAtMedicineResponse>> $completion);

   @POST("/api/v1/user_course_analysis/{id}/refuse/")
   Object refuseCourseAnalysis(@Path("id") int id, Continuation<? super Response<DoneAtAnalysisResponse>> $completion);

   @POST("/api/v1/user_course_analysis/{id}/complete/")
   Object completeCourseAnalysis(@Path("id") int id, Continuation<? super Response<DoneAtAnalysisResponse>> $completion);

   @POST("/api/v1/user_course_exercises/{id}/refuse/")
   Object refuseCourseExercise(@Path("id") int id, Continuation<? super Response<DoneAtExerciseResponse>> $completion);

   @GET("/api/v1/user_course_medicines/{id}/")
   Object getCourseMedicine(@Path("id") int id, Continuation<? super Response<UserCourseMedicineResponse>> $completion);

   /**
    * done_at_isnull is an int and is always sent. Its value is passed through unchanged.
    */
   @GET("/api/v1/user_analysis/")
   Object listUserAnalyses(@Query("done_at_isnull") int doneAtIsNull, Continuation<? super Response<AnalyzesResponse>> $completion);

   @GET("/api/v1/user_course_exercises/{id}/")
   Object getCourseExercise(@Path("id") int id, Continuation<? super Response<UserCourseExerciseResponse>> $completion);

   /**
    * Posts a new diagnosis and receives the CurrentDiagnosisResponse representation.
    */
   @POST("/api/v1/diagnosis/")
   Object createDiagnosis(@Body DiagnosisRequest body, Continuation<? super Response<CurrentDiagnosisResponse>> $completion);

   /**
    * Posts a DefaultDiagnosisRequest and decodes no body.
    */
   @POST("/api/v1/users/set_disease/")
   Object setDisease(@Body DefaultDiagnosisRequest body, Continuation<? super Response<Unit>> $completion);

   @GET("/api/v1/binds/")
   Object listBinds(Continuation<? super Response<BindsResponse>> $completion);

   @DELETE("/api/v1/binds/{id}/")
   Object deleteBind(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   /**
    * A successful create returns the new BindResponse. acceptBind and rejectBind later change its
    * state by id.
    */
   @POST("/api/v1/binds/")
   Object createBind(@Body BindRequest body, Continuation<? super Response<BindResponse>> $completion);

   /**
    * A PATCH with no body. The path suffix alone selects accept versus reject, and both decode a
    * BindResponse.
    */
   @PATCH("/api/v1/binds/{id}/accept/")
   Object acceptBind(@Path("id") int id, Continuation<? super Response<BindResponse>> $completion);

   @PATCH("/api/v1/binds/{id}/reject/")
   Object rejectBind(@Path("id") int id, Continuation<? super Response<BindResponse>> $completion);

   /**
    * The type string becomes a path segment and is URL-encoded. The relative path is appended to
    * the base URL's path.
    */
   @PATCH("api/v1/push_settings/{type}/")
   Object updatePushSettings(@Path("type") String type, @Body DoctorNotificationRequest body, Continuation<? super Response<Unit>> $completion);

   /**
    * Decoded as a Page, so callers read the settings from the page wrapper.
    */
   @GET("api/v1/push_settings/")
   Object listPushSettings(Continuation<? super Response<Page<DoctorNotificationResponse>>> $completion);

   /**
    * Read and update share the same relative URL and both decode NotificationsResponse.
    */
   @GET("api/v1/user_notify/{id}/")
   Object getNotifications(@Path("id") int id, Continuation<? super Response<NotificationsResponse>> $completion);

   @PATCH("api/v1/user_notify/{id}/")
   Object updateNotification(@Path("id") int id, @Body NotificationRequest body, Continuation<? super Response<NotificationsResponse>> $completion);

   /**
    * The ChangePasswordRequest body carries the password data. The outcome is judged by status
    * alone.
    */
   @PATCH("/api/v1/auth/change/password/")
   Object changePassword(@Body ChangePasswordRequest body, Continuation<? super Response<Unit>> $completion);

   /**
    * The four doctor profile sections below each return a bare List, not a Page.
    */
   @GET("/api/v1/doctors/{id}/work_experience/")
   Object getDoctorWorkExperience(@Path("id") int id, Continuation<? super Response<List<WorkExperienceResponse>>> $completion);

   @GET("/api/v1/doctors/{id}/internships/")
   Object listDoctorInternships(@Path("id") int id, Continuation<? super Response<List<InternshipResponse>>> $completion);

   @GET("/api/v1/doctors/{id}/educations/")
   Object listDoctorEducations(@Path("id") int id, Continuation<? super Response<List<EducationResponse>>> $completion);

   @GET("/api/v1/doctors/{id}/scientific_activity/")
   Object getDoctorScientificActivity(@Path("id") int id, Continuation<? super Response<List<ScientificActivityResponse>>> $completion);

   /**
    * Returns a Page here, while the coach and doctor specialization routes below return bare Lists
    * of the same element type.
    */
   @GET("/api/v1/specializations/")
   Object searchSpecializations(@Query("search") String search, Continuation<? super Response<Page<SpecializationResponse>>> $completion);

   @GET("/api/v1/coach_specializations/")
   Object listCoachSpecializations(@Query("search") String search, Continuation<? super Response<List<SpecializationResponse>>> $completion);

   /**
    * Both search and ordering are optional. A null for either is dropped from the query string.
    */
   @GET("/api/v1/doctor_specializations/")
   Object listDoctorSpecializations(@Query("search") String search, @Query("ordering") String ordering, Continuation<? super Response<List<SpecializationResponse>>> $completion);

   @GET("/api/v1/countries/")
   Object listCountries(Continuation<? super Response<Page<CountryResponse>>> $completion);

   /**
    * The string filters are dropped when null, while offset and limit are primitives and always
    * sent. ApiDefaults.getCitiesByCountryId defaults only the limit, to 40.
    */
   @GET("/api/v1/countries/{id}/cities/")
   Object searchCountryCities(@Path("id") int id, @Query("search") String search, @Query("ordering") String ordering, @Query("offset") int offset, @Query("limit") int limit, Continuation<? super Response<Page<CityResponse>>> $completion);

   /**
    * The Java argument search is sent under the key name, and limit is sent first.
    */
   @GET("/api/v1/cities/")
   Object searchCities(@Query("limit") int limit, @Query("name") String search, Continuation<? super Response<Page<CityResponse>>> $completion);

   @GET("/api/v1/cities/{id}/subway_stations/")
   Object listCitySubwayStations(@Path("id") int id, Continuation<? super Response<List<SubwayResponse>>> $completion);

   @GET("/api/v1/cities/{id}/districts/")
   Object listCityDistricts(@Path("id") int id, Continuation<? super Response<List<DistrictResponse>>> $completion);

   /**
    * Reuses UserLocationRequest as the coordinate body and decodes the reply as a CityResponse.
    */
   @POST("/api/v1/cities/address_by_coordinate/")
   Object getAddressByCoordinates(@Body UserLocationRequest body, Continuation<? super Response<CityResponse>> $completion);

   @GET("/api/v1/cities/popular/")
   Object listPopularCities(Continuation<? super Response<List<CityResponse>>> $completion);

   /**
    * limit and offset are always sent. ApiDefaults.getGlobalSearch defaults them to 100 and 0.
    */
   @GET("/api/v1/global_search/")
   Object globalSearch(@Query("search") String search, @Query("limit") int limit, @Query("offset") int offset, Continuation<? super Response<Page<GlobalSearchResponse>>> $completion);

   /**
    * startAt is sent as schedule_date and endAt as schedule_date_end. getDoctorShortCalendar uses
    * the same keys but decodes the shorter ShortCalendarResponse items.
    */
   @GET("/api/v1/doctors/{id}/detail_calendar/")
   Object getDoctorDetailCalendar(@Path("id") int id, @Query("schedule_date") String startAt, @Query("schedule_date_end") String endAt, Continuation<? super Response<List<DetailCalendarResponse>>> $completion);

   @GET("/api/v1/doctors/{id}/short_calendar/")
   Object getDoctorShortCalendar(@Path("id") int id, @Query("schedule_date") String startAt, @Query("schedule_date_end") String endAt, Continuation<? super Response<List<ShortCalendarResponse>>> $completion);

   /**
    * Accept and decline are bodiless POSTs that return the updated DoctorNoteResponse.
    */
   @POST("/api/v1/doctor_calendar_records/{id}/accept/")
   Object acceptDoctorNote(@Path("id") int id, Continuation<? super Response<DoctorNoteResponse>> $completion);

   @POST("/api/v1/doctor_calendar_records/{id}/decline/")
   Object declineDoctorNote(@Path("id") int id, Continuation<? super Response<DoctorNoteResponse>> $completion);

   @DELETE("/api/v1/doctor_calendar_records/{id}/")
   Object deleteDoctorCalendarRecord(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   /**
    * Creating a record as a doctor and PATCHing one by id share DoctorNoteFromDoctorRequest and
    * both return DoctorNoteResponse.
    */
   @POST("/api/v1/doctor_calendar_records/record_as_doctor/")
   Object recordDoctorNoteAsDoctor(@Body DoctorNoteFromDoctorRequest body, Continuation<? super Response<DoctorNoteResponse>> $completion);

   @PATCH("/api/v1/doctor_calendar_records/{id}/")
   Object updateDoctorCalendarRecord(@Path("id") int id, @Body DoctorNoteFromDoctorRequest body, Continuation<? super Response<DoctorNoteResponse>> $completion);

   /**
    * The only parameter is limit. ApiDefaults.getDoctorNoteTimes defaults it to 10000 so a single
    * page can hold many entries.
    */
   @GET("/api/v1/exact_date_schedule_elements/")
   Object listDoctorNoteTimes(@Query("limit") int limit, Continuation<? super Response<Page<ScheduleDoctorNoteTimeResponse>>> $completion);

   /**
    * The group_create body is raw, and the reply is a bare List of the created time entries.
    */
   @POST("/api/v1/exact_date_schedule_elements/group_create/")
   Object createDoctorNoteTimes(@Body RequestBody body, Continuation<? super Response<List<ScheduleDoctorNoteTimeResponse>>> $completion);

   @GET("/api/v1/courses/")
   Object listCourses(Continuation<? super Response<CoursesResponse>> $completion);

   /**
    * createCourse and updateCourse share MyCourseRequest and the relative my_courses path.
    */
   @POST("api/v1/my_courses/")
   Object createCourse(@Body MyCourseRequest body, Continuation<? super Response<MyCourseResponse>> $completion);

   /**
    * Reads from user_courses by id. The id is of that resource, not the courses catalogue id used
    * by selectCourse.
    */
   @GET("/api/v1/user_courses/{id}/")
   Object getSelectedCourse(@Path("id") int id, Continuation<? super Response<SelectedCourseResponse>> $completion);

   /**
    * Selecting a catalogue course returns a SelectedCourseResponse. deleteSelectedCourse later
    * removes it through user_courses.
    */
   @POST("/api/v1/courses/{id}/select/")
   Object selectCourse(@Path("id") int id, Continuation<? super Response<SelectedCourseResponse>> $completion);

   /**
    * Posts an AttachToCourseRequest for the given course id and decodes no body.
    */
   @POST("/api/v1/courses/{id}/attach/")
   Object attachCourse(@Path("id") int id, @Body AttachToCourseRequest body, Continuation<? super Response<Unit>> $completion);

   @PATCH("api/v1/my_courses/{id}/")
   Object updateCourse(@Path("id") int id, @Body MyCourseRequest body, Continuation<? super Response<MyCourseResponse>> $completion);

   /**
    * ApiDefaults.getArticles defaults limit to 100.
    */
   @GET("/api/v1/articles/")
   Object listArticles(@Query("limit") int limit, Continuation<? super Response<ArticlesResponse>> $completion);

   @GET("/api/v1/articles/{id}/")
   Object getArticle(@Path("id") int id, Continuation<? super Response<ArticleResponse>> $completion);

   @GET("/api/v1/article_tag/")
   Object listArticleTags(Continuation<? super Response<ArticleTagsResponse>> $completion);

   @GET("/api/v1/doctor_categories/")
   Object listDoctorCategories(Continuation<? super Response<Page<DoctorCategoryResponse>>> $completion);

   /**
    * Boxed filters (Integer, Boolean, String) are dropped from the query when null, so passing
    * null disables a filter. limit and offset are primitives and always sent. Booleans go out as
    * "true"/"false".
    */
   @GET("/api/v1/doctors/")
   Object searchDoctors(@Query("city") String city, @Query("district") Integer districts, @Query("specialization") String specializations, @Query("profession") String profession, @Query("price_online_min") Integer priceOnlineMin, @Query("price_online_max") Integer priceOnlineMax, @Query("price_offline_min") Integer priceOfflineMin, @Query("price_offline_max") Integer priceOfflineMax, @Query("rating") String rating, @Query("qualification") String qualification, @Query("work_experience_min") Integer workExperienceMin, @Query("work_experience_max") Integer workExperienceMax, @Query("visit_home") Boolean visitHome, @Query("emergency_consultation") Boolean emergencyConsultation, @Query("subway_station") String subwayStation, @Query("search") String search, @Query("order_by_distance") String orderByDistance, @Query("order_by_popular") Boolean orderByPopular, @Query("order_by_price") Boolean orderByPrice, @Query("limit") int limit, @Query("offset") int offset, Continuation<? super Response<Page<DoctorInfoResponse>>> $completion);

   /**
    * The switch_favourite POSTs carry no body and return the entity's updated representation, so
    * callers can refresh from the reply.
    */
   @POST("/api/v1/doctors/{id}/switch_favourite/")
   Object toggleFavouriteDoctor(@Path("id") int id, Continuation<? super Response<DoctorInfoResponse>> $completion);

   @POST("/api/v1/clinics/{id}/switch_favourite/")
   Object toggleFavouriteClinic(@Path("id") int id, Continuation<? super Response<PlaceResponse>> $completion);

   @POST("/api/v1/coaches/{id}/switch_favourite/")
   Object toggleFavouriteCoach(@Path("id") int id, Continuation<? super Response<CoachResponse>> $completion);

   @POST("/api/v1/laboratories/{id}/switch_favourite/")
   Object toggleFavouriteLaboratory(@Path("id") int id, Continuation<? super Response<LaboratoryResponse>> $completion);

   /**
    * The favourite lists for doctors, clinics, coaches and laboratories are bare Lists, with no
    * paging wrapper.
    */
   @GET("/api/v1/doctors/favourite/")
   Object listFavouriteDoctors(Continuation<? super Response<List<DoctorInfoResponse>>> $completion);

   @GET("/api/v1/clinics/favourite/")
   Object listFavouriteClinics(Continuation<? super Response<List<PlaceResponse>>> $completion);

   @GET("/api/v1/coaches/favourite/")
   Object listFavouriteCoaches(Continuation<? super Response<List<CoachResponse>>> $completion);

   @GET("/api/v1/laboratories/favourite/")
   Object listFavouriteLaboratories(Continuation<? super Response<List<LaboratoryResponse>>> $completion);

   /**
    * Decoded as User, the same model getUser uses, not DoctorInfoResponse.
    */
   @GET("/api/v1/doctors/{id}/")
   Object getDoctor(@Path("id") int id, Continuation<? super Response<User>> $completion);

   /**
    * GET reads and POST submits the individual's doctor info. The submit body is raw, so the
    * caller picks its encoding.
    */
   @GET("/api/v1/doctor_info/individuals/")
   Object getIndividualDoctorInfo(Continuation<? super Response<DoctorInfoIndividualsResponse>> $completion);

   @POST("/api/v1/doctor_info/individuals/")
   Object submitIndividualDoctorInfo(@Body RequestBody body, Continuation<? super Response<DoctorInfoIndividualsResponse>> $completion);

   /**
    * Mirrors the individuals pair for companies, with DoctorInfoCompanyResponse in both
    * directions.
    */
   @GET("/api/v1/doctor_info/companies/")
   Object getCompanyDoctorInfo(Continuation<? super Response<DoctorInfoCompanyResponse>> $completion);

   @POST("/api/v1/doctor_info/companies/")
   Object submitCompanyDoctorInfo(@Body RequestBody body, Continuation<? super Response<DoctorInfoCompanyResponse>> $completion);

   @GET("/api/v1/doctors/{id}/work_places/")
   Object listDoctorWorkPlaces(@Path("id") int id, Continuation<? super Response<List<DoctorWorkPlaceResponse>>> $completion);

   /**
    * Work places are listed under the doctor's URL but created and patched under
    * doctors_work_places. Educations follow the same split.
    */
   @POST("/api/v1/doctors_work_places/")
   Object createDoctorWorkPlace(@Body DoctorWorkPlaceRequest body, Continuation<? super Response<DoctorWorkPlaceResponse>> $completion);

   @PATCH("/api/v1/doctors_work_places/{id}/")
   Object updateDoctorWorkPlace(@Path("id") int id, @Body DoctorWorkPlaceRequest body, Continuation<? super Response<DoctorWorkPlaceResponse>> $completion);

   @POST("/api/v1/doctors_educations/")
   Object createDoctorEducation(@Body DoctorEducationRequest body, Continuation<? super Response<DoctorEducationResponse>> $completion);

   @PATCH("/api/v1/doctors_educations/{id}/")
   Object updateDoctorEducation(@Path("id") int id, @Body DoctorEducationRequest body, Continuation<? super Response<DoctorEducationResponse>> $completion);

   @GET("/api/v1/coaches/{id}/")
   Object getCoach(@Path("id") int id, Continuation<? super Response<CoachResponse>> $completion);

   /**
    * Shares the route with searchCoaches but sends only limit, which ApiDefaults.getCoaches
    * defaults to 100.
    */
   @GET("/api/v1/coaches/")
   Object listCoaches(@Query("limit") int limit, Continuation<? super Response<CoachesResponse>> $completion);

   /**
    * The List<String> specializations produces one repeated specialization parameter per element.
    * Null elements are skipped, and a null list drops the key. Other boxed filters are omitted
    * when null, and limit is always sent.
    */
   @GET("/api/v1/coaches/")
   Object searchCoaches(@Query("city") String city, @Query("district") String districts, @Query("specialization") List<String> specializations, @Query("subway_station") String subwayStation, @Query("is_online") Boolean isOnline, @Query("self_home_traning") Boolean selfHomeTraning, @Query("gender") String gender, @Query("trained_age") String trainedAge, @Query("price_traning_min") Integer priceTraningMin, @Query("price_traning_max") Integer priceTraningMax, @Query("rating") String rating, @Query("work_experience_min") Integer workExperienceMin, @Query("work_experience_max") Integer workExperienceMax, @Query("visit_home") Boolean visitHome, @Query("order_by_popular") Boolean orderByPopular, @Query("order_by_distance") String orderByDistance, @Query("order_by_favorite") Boolean orderByFavorite, @Query("is_lfk") Boolean isLfk, @Query("limit") int limit, Continuation<? super Response<CoachesResponse>> $completion);

   @GET("/api/v1/laboratories/{id}/")
   Object getLaboratory(@Path("id") int id, Continuation<? super Response<LaboratoryResponse>> $completion);

   @GET("/api/v1/laboratories/get_tags/")
   Object listLaboratoryTags(Continuation<? super Response<List<String>>> $completion);

   /**
    * rating is an Integer here, but a String in the clinic, doctor and coach searches. Any null
    * boxed filter is omitted.
    */
   @GET("/api/v1/laboratories/")
   Object searchLaboratories(@Query("city") String city, @Query("rating") Integer rating, @Query("analysis_type") String analysisType, @Query("address") String address, @Query("specialization") String specialization, @Query("is_online") Boolean isOnline, @Query("home_analysis") Boolean homeAnalysis, @Query("price_analysis") Integer priceAnalysis, @Query("order_by_distance") String orderByDistance, @Query("order_by_popular") Boolean orderByPopular, @Query("order_by_favorite") Boolean orderByFavorite, @Query("limit") int limit, Continuation<? super Response<LaboratoriesResponse>> $completion);

   @GET("/api/v1/clinics/{id}/")
   Object getClinic(@Path("id") int id, Continuation<? super Response<PlaceResponse>> $completion);

   @GET("/api/v1/clinics/get_tags/")
   Object listClinicTags(Continuation<? super Response<List<String>>> $completion);

   /**
    * The Java argument query is sent under the key search. limit and offset are always present,
    * and ApiDefaults.getClinics defaults them to 20 and 0.
    */
   @GET("/api/v1/clinics/")
   Object searchClinics(@Query("city") String city, @Query("rating") String rating, @Query("price_online_min") Integer priceOnlineMin, @Query("price_online_max") Integer priceOnlineMax, @Query("price_offline_min") Integer priceOfflineMin, @Query("price_offline_max") Integer priceOfflineMax, @Query("visit_home") Boolean visitHome, @Query("emergency_consultation") Boolean emergencyConsultation, @Query("search") String query, @Query("specialization") String specialization, @Query("order_by_distance") String orderByDistance, @Query("order_by_popular") Boolean orderByPopular, @Query("order_by_favorite") Boolean orderByFavorite, @Query("limit") int limit, @Query("offset") int offset, Continuation<? super Response<PlacesResponse>> $completion);

   /**
    * Fitness centres decode into the same PlaceResponse and PlacesResponse models as clinics.
    */
   @GET("/api/v1/fitness_centres/{id}/")
   Object getFitnessCentre(@Path("id") int id, Continuation<? super Response<PlaceResponse>> $completion);

   @GET("/api/v1/fitness_centres/get_tags/")
   Object listFitnessCentreTags(Continuation<? super Response<List<String>>> $completion);

   @GET("/api/v1/fitness_centres/")
   Object listFitnessCentres(@Query("limit") int limit, Continuation<? super Response<PlacesResponse>> $completion);

   @GET("/api/v1/procedures/")
   Object listProcedures(@Query("limit") int limit, Continuation<? super Response<ProceduresTypeResponse>> $completion);

   @GET("/api/v1/procedures/get_tags/")
   Object listProcedureTags(Continuation<? super Response<List<String>>> $completion);

   /**
    * listAnalysisTypes and searchAnalysisTypesByName share the route. The second adds a name
    * filter that is omitted when null.
    */
   @GET("/api/v1/analysis/")
   Object listAnalysisTypes(@Query("limit") int limit, Continuation<? super Response<AnalysisTypesResponse>> $completion);

   @GET("/api/v1/analysis/")
   Object searchAnalysisTypesByName(@Query("name") String name, @Query("limit") int limit, Continuation<? super Response<AnalysisTypesResponse>> $completion);

   @GET("/api/v1/analysis/get_tags/")
   Object listAnalysisTags(Continuation<? super Response<List<String>>> $completion);

   /**
    * Creation takes a raw body while updateUserAnalysis takes a typed AnalysisRequest. Both decode
    * AnalysisResponse.
    */
   @POST("/api/v1/user_analysis/")
   Object createUserAnalysis(@Body RequestBody body, Continuation<? super Response<AnalysisResponse>> $completion);

   @PATCH("/api/v1/user_analysis/{id}/")
   Object updateUserAnalysis(@Path("id") int id, @Body AnalysisRequest body, Continuation<? super Response<AnalysisResponse>> $completion);

   @DELETE("/api/v1/user_analysis/{id}/")
   Object deleteUserAnalysis(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   /**
    * Returns an undecoded ResponseBody that the caller must close. The course analysis file upload
    * below discards its reply instead.
    */
   @POST("/api/v1/user_analysis_files/")
   Object uploadAnalysisFile(@Body RequestBody body, Continuation<? super Response<ResponseBody>> $completion);

   @DELETE("/api/v1/user_analysis_files/{id}/")
   Object deleteAnalysisFile(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @POST("/api/v1/user_course_analysis_files/")
   Object uploadCourseAnalysisFile(@Body RequestBody body, Continuation<? super Response<Unit>> $completion);

   @DELETE("/api/v1/user_course_analysis_files/{id}/")
   Object deleteCourseAnalysisFile(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("/api/v1/exercises/")
   Object listExerciseTypes(@Query("limit") int limit, Continuation<? super Response<ExerciseTypesResponse>> $completion);

   @GET("/api/v1/exercises/selectors_levels/")
   Object listExerciseLevelSelectors(Continuation<? super Response<List<SelectorResponse>>> $completion);

   @GET("/api/v1/exercises/selectors_intensity/")
   Object listExerciseIntensitySelectors(Continuation<? super Response<List<SelectorResponse>>> $completion);

   @GET("/api/v1/exercises/get_tags/")
   Object listExerciseTags(Continuation<? super Response<List<String>>> $completion);

   /**
    * This relative my_courses path is appended to the base URL. deleteSelectedCourse's absolute
    * user_courses path resolves from the host root.
    */
   @DELETE("api/v1/my_courses/{id}/")
   Object deleteCourse(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @DELETE("/api/v1/user_courses/{id}/")
   Object deleteSelectedCourse(@Path("id") int id, Continuation<? super Response<Unit>> $completion);

   @GET("/api/v1/medicines/")
   Object listMedicineTypes(Continuation<? super Response<MedicineTypesResponse>> $completion);

   /**
    * listTransactions is paged. listTransactionsByDate instead returns per-day groups between
    * start_date and end_date.
    */
   @GET("/api/v1/transactions/")
   Object listTransactions(Continuation<? super Response<Page<Transaction>>> $completion);

   @GET("/api/v1/transactions/group_by_date/")
   Object listTransactionsByDate(@Query("start_date") String startDate, @Query("end_date") String endDate, Continuation<? super Response<List<DayTransactions>>> $completion);

   /**
    * Support users are decoded into the shared User model inside a Page.
    */
   @GET("/api/v1/supports/")
   Object listSupports(Continuation<? super Response<Page<User>>> $completion);

   @GET("/api/v1/consultants/{id}/")
   Object getConsultant(@Path("id") int id, Continuation<? super Response<User>> $completion);

   /**
    * Posts a PayoutRequest and decodes no body, so a failed payout shows only in the status code
    * and errorBody.
    */
   @POST("/api/v1/payouts/")
   Object requestPayout(@Body PayoutRequest body, Continuation<? super Response<Unit>> $completion);

   /**
    * staff_id and place are boxed and omitted when null. consultant_id, patient_id, limit and
    * offset are primitives and always sent, so a caller cannot drop those filters.
    */
   @GET("/api/v1/consultations/")
   Object searchConsultations(@Query("staff_id") Integer values, @Query("consultant_id") int id, @Query("patient_id") int patientId, @Query("place") Integer place, @Query("consultation_type") String consultationType, @Query("limit") int limit, @Query("offset") int offset, Continuation<? super Response<Page<ConsultationResponse>>> $completion);

   /**
    * listPatients and listPatientsOnDate share the route. The latter adds schedule_date, which is
    * omitted if null.
    */
   @GET("/api/v1/doctors/patients/")
   Object listPatients(Continuation<? super Response<List<User>>> $completion);

   @GET("/api/v1/doctors/patients/")
   Object listPatientsOnDate(@Query("schedule_date") String date, Continuation<? super Response<List<User>>> $completion);

   @POST("/api/v1/consultations/")
   Object createConsultation(@Body ConsultationRequest body, Continuation<? super Response<ConsultationResponse>> $completion);

   /**
    * Uses POST with a ChatsRequest body to list chat partners and returns a bare List<User>.
    */
   @POST("/api/v1/consultants/chat_users/")
   Object listChatUsers(@Body ChatsRequest body, Continuation<? super Response<List<User>>> $completion);

   // Default-argument bridges: a set bit in defaultsMask selects that parameter's default value.
   final class ApiDefaults {
      /**
       * Bit 1 is limit, the first argument after the service. For example, mask 1 sends limit=100,
       * while mask 0 with limit 5 sends limit=5.
       */
      public static Object getArticles(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         // Callers must pass null here. Any other marker throws UnsupportedOperationException
         // before the service method is reached, so no request is made. Every bridge below repeats
         // this guard.
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getArticles");
         }
         return service.listArticles((defaultsMask & 1) != 0 ? 100 : limit, continuation);
      }

      public static Object getAnalysisTypes(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnalysisTypes");
         }
         return service.listAnalysisTypes((defaultsMask & 1) != 0 ? 100 : limit, continuation);
      }

      public static Object getAnalysisTypesByName(CoreApiService service, String name, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnalysisTypes");
         }
         // limit is the second argument, so its bit is 2. name has no default and always passes
         // through, even when bit 1 is set.
         return service.searchAnalysisTypesByName(name, (defaultsMask & 2) != 0 ? 100 : limit, continuation);
      }

      public static Object getProcedureTypes(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProcedureTypes");
         }
         return service.listProcedures((defaultsMask & 1) != 0 ? 100 : limit, continuation);
      }

      public static Object getCoaches(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCoaches");
         }
         return service.listCoaches((defaultsMask & 1) != 0 ? 100 : limit, continuation);
      }

      /**
       * Bit positions count the arguments from city as 0. limit is the fourteenth, giving 8192
       * (2^13), and offset gives 16384. Mask 24576 therefore sends limit=20&offset=0, and every
       * other argument is passed as given.
       */
      public static Object getClinics(CoreApiService service, String city, String rating, Integer priceOnlineMin, Integer priceOnlineMax, Integer priceOfflineMin, Integer priceOfflineMax, Boolean visitHome, Boolean emergencyConsultation, String query, String specialization, String orderBy, Boolean orderByPopular, Boolean orderByFavorite, int limit, int offset, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getClinics");
         }
         return service.searchClinics(city, rating, priceOnlineMin, priceOnlineMax, priceOfflineMin, priceOfflineMax, visitHome, emergencyConsultation, query, specialization, orderBy, orderByPopular, orderByFavorite, (defaultsMask & 8192) != 0 ? 20 : limit, (defaultsMask & 16384) != 0 ? 0 : offset, continuation);
      }

      /**
       * limit sits at position 19 (bit 524288) and offset at 20 (bit 1048576). Mask 1572864 yields
       * limit=20, offset=0. The emergency argument feeds emergency_consultation, query feeds
       * search and orderBy feeds order_by_distance.
       */
      public static Object getDoctorsByFilter(CoreApiService service, String city, Integer districts, String specializations, String profession, Integer priceOnlineMin, Integer priceOnlineMax, Integer priceOfflineMin, Integer priceOfflineMax, String rating, String qualification, Integer workExperienceMin, Integer workExperienceMax, Boolean visitHome, Boolean emergency, String subwayStation, String query, String orderBy, Boolean orderByPopular, Boolean orderByPrice, int limit, int offset, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDoctorsByFilter");
         }
         return service.searchDoctors(city, districts, specializations, profession, priceOnlineMin, priceOnlineMax, priceOfflineMin, priceOfflineMax, rating, qualification, workExperienceMin, workExperienceMax, visitHome, emergency, subwayStation, query, orderBy, orderByPopular, orderByPrice, (defaultsMask & 524288) != 0 ? 20 : limit, (defaultsMask & 1048576) != 0 ? 0 : offset, continuation);
      }

      /**
       * Bit 2 swaps in "UserCourseAnalysis" as the event type. Entries are decoded as TaskResponse
       * because the call goes through getPatientTaskHistory.
       */
      public static Object getPatientCourseAnalysis(CoreApiService service, int id, String eventType, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPatientCourseAnalysis");
         }
         return service.getPatientTaskHistory(id, (defaultsMask & 2) != 0 ? "UserCourseAnalysis" : eventType, continuation);
      }

      /**
       * Bit 2 makes the event type "DiaryRecord", matching the RecordResponse element type of
       * getPatientRecordHistory.
       */
      public static Object getPatientRecords(CoreApiService service, int id, String eventType, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPatientRecords");
         }
         return service.getPatientRecordHistory(id, (defaultsMask & 2) != 0 ? "DiaryRecord" : eventType, continuation);
      }

      /**
       * With bit 2 set, the history is requested as "DoctorCalendarRecord" and decoded as
       * DoctorNoteResponse.
       */
      public static Object getPatientConsultations(CoreApiService service, int id, String eventType, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPatientConsultations");
         }
         return service.getPatientDoctorNoteHistory(id, (defaultsMask & 2) != 0 ? "DoctorCalendarRecord" : eventType, continuation);
      }

      /**
       * With bit 2 set, event_type becomes "UserAnalysis" and items decode as AnalysisResponse.
       */
      public static Object getPatientAnalysis(CoreApiService service, int id, String eventType, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPatientAnalysis");
         }
         return service.getPatientAnalysisHistory(id, (defaultsMask & 2) != 0 ? "UserAnalysis" : eventType, continuation);
      }

      /**
       * query has no default. Bit 2 sets limit 100 and bit 4 sets offset 0, so mask 6 with any
       * offset sends limit=100&offset=0.
       */
      public static Object getGlobalSearch(CoreApiService service, String query, int limit, int offset, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGlobalSearch");
         }
         return service.globalSearch(query, (defaultsMask & 2) != 0 ? 100 : limit, (defaultsMask & 4) != 0 ? 0 : offset, continuation);
      }

      /**
       * limit is the nineteenth argument, so its bit is 262144 (2^18). Only limit has a default
       * here, 100.
       */
      public static Object getCoachesByFilter(CoreApiService service, String city, String districts, List specializations, String subwayStation, Boolean isOnline, Boolean selfHomeTraning, String gender, String trainedAge, Integer priceTraningMin, Integer priceTraningMax, String rating, Integer workExperienceMin, Integer workExperienceMax, Boolean visitHome, Boolean orderByPopular, String orderByDistance, Boolean orderByFavorite, Boolean isLfk, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCoachesByFilter");
         }
         return service.searchCoaches(city, districts, specializations, subwayStation, isOnline, selfHomeTraning, gender, trainedAge, priceTraningMin, priceTraningMax, rating, workExperienceMin, workExperienceMax, visitHome, orderByPopular, orderByDistance, orderByFavorite, isLfk, (defaultsMask & 262144) != 0 ? 100 : limit, continuation);
      }

      /**
       * place (bit 8) defaults to null, which Retrofit then leaves out of the query.
       * consultationType (16) defaults to "first_online", limit (32) to 1 and offset (64) to 0.
       * Mask 120 thus sends consultation_type=first_online&limit=1&offset=0 with no place key.
       */
      public static Object getConsultations(CoreApiService service, Integer staffId, int consultantId, int patientId, Integer place, String consultationType, int limit, int offset, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getConsultations");
         }
         return service.searchConsultations(staffId, consultantId, patientId, (defaultsMask & 8) != 0 ? null : place, (defaultsMask & 16) != 0 ? "first_online" : consultationType, (defaultsMask & 32) != 0 ? 1 : limit, (defaultsMask & 64) != 0 ? 0 : offset, continuation);
      }

      /**
       * limit is the twelfth argument, bit 2048, and defaults to 100. All filters pass through as
       * given.
       */
      public static Object getLaboratories(CoreApiService service, String city, Integer rating, String analysisType, String address, String specialization, Boolean isOnline, Boolean homeAnalysis, Integer priceAnalysis, String orderByDistance, Boolean orderByPopular, Boolean orderByFavorite, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLaboratories");
         }
         return service.searchLaboratories(city, rating, analysisType, address, specialization, isOnline, homeAnalysis, priceAnalysis, orderByDistance, orderByPopular, orderByFavorite, (defaultsMask & 2048) != 0 ? 100 : limit, continuation);
      }

      /**
       * Bit 1 defaults limit to 10000, far above the other bridges' 20 or 100.
       */
      public static Object getDoctorNoteTimes(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDoctorNoteTimes");
         }
         return service.listDoctorNoteTimes((defaultsMask & 1) != 0 ? 10000 : limit, continuation);
      }

      /**
       * Only limit (bit 16) has a default, 40. offset would be bit 8 but is never replaced, so the
       * caller's value is always sent.
       */
      public static Object getCitiesByCountryId(CoreApiService service, int id, String search, String ordering, int offset, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCitiesByCountryId");
         }
         return service.searchCountryCities(id, search, ordering, offset, (defaultsMask & 16) != 0 ? 40 : limit, continuation);
      }

      /**
       * Bit 1 defaults limit to 100 and bit 2 replaces name with an empty string. Because the
       * empty string is non-null, the name key is still present in the query.
       */
      public static Object getCities(CoreApiService service, int limit, String name, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCities");
         }
         return service.searchCities((defaultsMask & 1) != 0 ? 100 : limit, (defaultsMask & 2) != 0 ? "" : name, continuation);
      }

      /**
       * Bit 1 defaults the exercise list limit to 100.
       */
      public static Object getExercisesTypes(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getExercisesTypes");
         }
         return service.listExerciseTypes((defaultsMask & 1) != 0 ? 100 : limit, continuation);
      }

      /**
       * Bit 1 defaults the fitness centre list limit to 100. No offset is sent by
       * listFitnessCentres.
       */
      public static Object getFitnessCenters(CoreApiService service, int limit, Continuation continuation, int defaultsMask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFitnessCenters");
         }
         return service.listFitnessCentres((defaultsMask & 1) != 0 ? 100 : limit, continuation);
      }
   }
}
