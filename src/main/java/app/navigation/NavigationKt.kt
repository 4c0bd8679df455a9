/*
 * Extension functions that move the user between screens. Each one builds an explicit Intent for
 * one target activity, puts its arguments under string keys that the target reads, and starts it
 * from the receiving Activity or Fragment; a few show a dialog fragment instead. No state is
 * shared: the only contract between caller and target is the key strings and value types, so
 * renaming a key here needs the same change in the screen that reads it. Some functions also
 * finish the caller or clear the task so that Back cannot return to it, and two use
 * startActivityForResult with fixed request codes. The two file annotations make Java see these
 * functions as static methods of one facade class, NavigationKt, with the receiver as the first
 * parameter.
 */
@file:JvmName("NavigationKt")
@file:JvmMultifileClass

package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.allergy.AllergySelectionSheet
import app.articles.UsefulArticle
import app.clinic.BrimeMex
import app.clinic.viewmodel.ClinicPageFragment
import app.course.ProCourse
import app.country.Country
import push.PushState
import app.records.HistoryRecord
import app.review.ReviewDialogFragment
import app.review.SearchResultItem
import app.state.FirstTimeRunStep
import app.state.UserPreferences
import app.subway.Subway
import app.util2.DialogUtils
import analysis2.Analysis
import clinic.LaboratoryPageFragment
import coachinfo.CoachInfoFragment
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse
import com.jalvelix.mobile.core.data.remote.models.note.ScheduleDoctorNoteTimeResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ProcedureTask
import com.jalvelix.mobile.features.doctor.notes.AddEditDoctorNoteActivity
import com.jalvelix.mobile.features.doctor.notes.schedule.ScheduleDoctorNoteTimeActivity
import com.jalvelix.mobile.features.doctor.patients.detail.PatientDetailActivity
import com.jalvelix.mobile.features.doctor.patients.detail.analyzes.PatientAnalyzesActivity
import com.jalvelix.mobile.features.doctor.patients.detail.consultations.PatientConsultationsActivity
import com.jalvelix.mobile.features.doctor.patients.detail.diary.PatientDiaryActivity
import com.jalvelix.mobile.features.doctor.patients.detail.disease.ChoosePatientDiseaseActivity
import com.jalvelix.mobile.features.doctor.profile.balance.PayoutActivity
import com.jalvelix.mobile.features.doctor.profile.company.AddDoctorInfoCompanyActivity
import com.jalvelix.mobile.features.doctor.profile.documents.FillDoctorInfoActivity
import com.jalvelix.mobile.features.doctor.profile.individuals.AddDoctorInfoIndividualsActivity
import com.jalvelix.mobile.features.doctor.treatment.DoctorCoursesActivity
import com.jalvelix.mobile.features.doctor.treatment.patient.PatientCourseActivity
import com.jalvelix.mobile.features.doctor.treatment.patient.PatientTreatmentActivity
import com.jalvelix.mobile.features.intro.disease.ChooseYourDiseaseActivity
import com.jalvelix.mobile.features.main.CertificatesActivity
import app.activity.HostActivity
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.main.clinic.ClinicDoctorsActivity
import com.jalvelix.mobile.features.main.diary.addedit.AddEditRecordActivity
import com.jalvelix.mobile.features.main.diary.blur.BlurActivity
import com.jalvelix.mobile.features.main.diary.calendar.DiaryCalendarActivity
import com.jalvelix.mobile.features.main.diary.charts.DiaryChartsActivity
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.jalvelix.mobile.features.main.filter.FilterActivity
import com.jalvelix.mobile.features.main.my_doctor.detail.DoctorDetailActivity
import com.jalvelix.mobile.features.main.my_doctor.detail.appointment.PatientAppointmentActivity
import com.jalvelix.mobile.features.main.my_doctor.detail.appointment.PatientAppointmentCalendarActivity
import com.jalvelix.mobile.features.main.my_doctor.detail.appointment.SuccessAppointmentActivity
import com.jalvelix.mobile.features.main.my_doctor.search.filter.DoctorFilterActivity
import com.jalvelix.mobile.features.main.profile.analyzes.AnalyzesActivity
import com.jalvelix.mobile.features.main.profile.analyzes.archive.AnalyzesArchiveActivity
import com.jalvelix.mobile.features.main.profile.analyzes.pass.AddEditAnalysisActivity
import com.jalvelix.mobile.features.main.profile.payments.add.AddPaymentCardActivity
import com.jalvelix.mobile.features.main.profile.payments.add.AddPaymentCardResultActivity
import com.jalvelix.mobile.features.main.profile.payments.delete.DeletePaymentCardsActivity
import com.jalvelix.mobile.features.main.profile.personaldata.PersonalDataActivity
import com.jalvelix.mobile.features.main.profile.subscriptions.SubscriptionActivity
import com.jalvelix.mobile.features.main.review.ReviewsActivity
import com.jalvelix.mobile.features.main.treatment.courses.CoursesActivity
import com.jalvelix.mobile.features.main.treatment.my_course.consist.ConsistMyCourseActivity
import com.jalvelix.mobile.features.main.treatment.my_course.create.CreateMyCourseActivity
import com.jalvelix.mobile.features.main.treatment.my_course.edit.EditMyCourseActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.analysis.ConfigureMyCourseAnalysisActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.analysis.ListMyCourseAnalysisActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.exercises.ConfigureMyCourseExerciseActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.exercises.ConfigureMyCourseKegelActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.exercises.ListMyCourseExercisesActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.medicines.ConfigureMyCourseMedicineActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.medicines.ListMyCourseMedicinesActivity
import com.jalvelix.mobile.features.main.treatment.overview.ContraIndicationsMedicineActivity
import com.jalvelix.mobile.features.main.treatment.overview.FullscreenVideoActivity
import com.jalvelix.mobile.features.main.treatment.overview.KegelExerciseActivity
import com.jalvelix.mobile.features.main.treatment.overview.OverviewAnalysisActivity
import com.jalvelix.mobile.features.main.treatment.overview.OverviewCourseActivity
import com.jalvelix.mobile.features.main.treatment.overview.OverviewExerciseActivity
import com.jalvelix.mobile.features.main.treatment.overview.OverviewMedicineActivity
import com.jalvelix.mobile.features.main.treatment.overview.OverviewProcedureActivity
import com.jalvelix.mobile.features.main.treatment.overview.VideoInstructionExerciseActivity
import com.jalvelix.mobile.features.main.treatment.overview.VideoPlayerActivity
import com.jalvelix.mobile.features.main.useful.analyzes.filter.UsefulAnalysisFilterActivity
import com.jalvelix.mobile.features.main.useful.articles.UsefulArticleDetailActivity
import com.jalvelix.mobile.features.main.useful.articles.filter.UsefulArticleFilterActivity
import com.jalvelix.mobile.features.main.useful.clinics.BrimeMexDetailActivity
import com.jalvelix.mobile.features.main.useful.clinics.filter.BrimeMexFilterActivity
import com.jalvelix.mobile.features.main.useful.exercises.filter.MelsaTraFilterActivity
import com.jalvelix.mobile.features.main.useful.procedures.filter.UsefulProcedureFilterActivity
import com.jalvelix.mobile.features.main.v2.home.clinics.directory.ClinicsDirectoryActivity
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity
import com.jalvelix.mobile.features.main.v2.home.favourite.FavouriteActivity
import com.jalvelix.mobile.features.main.v2.home.laboratories.LaboratoriesDirectoryActivity
import com.jalvelix.mobile.features.main.v2.home.location.ChoosingLocationActivity
import com.jalvelix.mobile.features.main.v2.home.location.subway.SubwaySearchingActivity
import com.jalvelix.mobile.features.main.v2.home.specialization.SpecializationActivity
import com.jalvelix.mobile.features.main.v2.home.specialization.doctors_directory.DoctorsDirectoryActivity
import com.jalvelix.mobile.features.main.video_calling.melbevex.call.MelbevexCallActivity
import com.jalvelix.mobile.features.onboarding.OnboardingActivity
import com.jalvelix.mobile.features.pincode.PincodeAuthActivity
import com.jalvelix.mobile.features.pincode.PincodeCreateActivity
import com.jalvelix.mobile.features.recovery.SmsVerificationActivity
import com.jalvelix.mobile.features.signin.v2.SignInActivityV2
import com.jalvelix.mobile.features.signup.ConfirmPolicyActivity
import doctor.Doctor
import doctor.page.DoctorPageFragment
import profile.ProfileMenuItem
import app.profile.ProfileMenuItem as AppProfileMenuItem
import app.profile2.ProfileMenuItem as Profile2MenuItem
import search.BasicSearchModel
import specialization.Specialization

// region Main

fun Activity.openMainActivity(fromPinCodeScreen: Boolean = false, pushState: PushState? = null) {
    // Builds the main-screen intent, launches it and then finishes the caller, so Back from the
    // main screen does not return here.
    Intent(this, MainActivity::class.java).also { intent ->
        intent.putExtra("FROM_PIN_CODE_SCREEN", fromPinCodeScreen)
        // A null push state adds no extra at all, so the main screen sees the key as absent rather
        // than holding a null value.
        if (pushState != null) {
            intent.putExtra("push_state", pushState)
        }
        startActivity(intent)
        // finish() runs after startActivity, so the calling screen leaves the back stack once the
        // new screen has been requested.
        finish()
    }
}

fun Activity.routeProfileMenuItemWithRepository(profileMenuItem: ProfileMenuItem, userRepository: UserPreferences) {
    // Only PERSONAL_DATA leads anywhere, through openPersonalData; every other item of this
    // ProfileMenuItem type matches the empty else branch and nothing happens.
    when (profileMenuItem) {
        ProfileMenuItem.PERSONAL_DATA -> openPersonalData()
        else -> {
        }
    }
}

// endregion

// region Host

fun Activity.openHost(fragmentType: String) {
    // The string is passed under fragment_type exactly as given; no check on its value is made
    // here.
    val intent = Intent(this, HostActivity::class.java)
    intent.putExtra("fragment_type", fragmentType)
    startActivity(intent)
}

// endregion

// region Filters

fun Activity.openFilter(
    list: List<Specialization>?,
    mode: FacilityType = FacilityType.Doctor
) {
    val intent = Intent(this, FilterActivity::class.java)
    // A null list adds no specialization extra. A non-null list, even an empty one, is copied into
    // a new ArrayList because putParcelableArrayListExtra accepts only ArrayList.
    list?.let {
        intent.putParcelableArrayListExtra("specialization", ArrayList(list))
    }
    // The mode is always written, Doctor by default, so the filter screen always gets a
    // FacilityType under filter_mode.
    intent.putExtra("filter_mode", mode)
    startActivity(intent)
}

fun Activity.openDoctorFilter() {
    val intent = Intent(this, DoctorFilterActivity::class.java)
    startActivity(intent)
}

fun Activity.openBrimeMexFilter(isClinicFilter: Boolean) {
    val intent = Intent(this, BrimeMexFilterActivity::class.java)
    // The flag is the only argument, so one filter screen serves both the true and the false case.
    intent.putExtra("is_clinic_filter", isClinicFilter)
    startActivity(intent)
}

fun Activity.openMelsaTraFilter() {
    val intent = Intent(this, MelsaTraFilterActivity::class.java)
    startActivity(intent)
}

fun Activity.openUsefulAnalysisFilter() {
    val intent = Intent(this, UsefulAnalysisFilterActivity::class.java)
    startActivity(intent)
}

fun Activity.openUsefulProcedureFilter() {
    startActivity(Intent(this, UsefulProcedureFilterActivity::class.java))
}

// endregion

// region Specialization

fun Activity.openSpecialization(mode: FacilityType = FacilityType.Doctor) {
    val intent = Intent(this, SpecializationActivity::class.java)
    // Uses the same filter_mode key as openFilter, with Doctor as default, so both screens read
    // the facility type from the same key.
    intent.putExtra("filter_mode", mode)
    startActivity(intent)
}

fun Activity.openSpecializationForResult(isFilter: Boolean, list: List<Specialization>?, filterMode: FacilityType) {
    val intent = Intent(this, SpecializationActivity::class.java)
    // Unlike openSpecialization, this launch passes isFilter and any already selected
    // specializations, and it waits for a result.
    intent.putExtra("isFilter", isFilter)
    // When list is null the selected_specialization extra is left out; otherwise the list is
    // copied into a new ArrayList.
    list?.let { intent.putExtra("selected_specialization", ArrayList(it)) }
    intent.putExtra("filter_mode", filterMode)
    // Request code 1 comes back to the caller's onActivityResult; the caller checks for 1 to tell
    // this result apart from the subway search, which uses 2.
    startActivityForResult(intent, 1)
}

// endregion

// region Sign In

fun Activity.openSignIn() {
    // Starts sign in and finishes the caller, so Back from sign in does not return to this screen.
    val intent = Intent(this, SignInActivityV2::class.java)
    startActivity(intent)
    finish()
}

// endregion

// region Onboarding

fun Activity.openOnboarding() {
    val intent = Intent(this, OnboardingActivity::class.java)
    // The step is fixed to FIRST_TIME_RUN here, while openOnboardingFinished passes the step it is
    // given.
    intent.putExtra("first_time_enum", FirstTimeRunStep.FIRST_TIME_RUN)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. With both
    // set, every activity in the existing task is removed before onboarding starts, which also
    // removes the caller without an explicit finish().
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Activity.openOnboardingFinished(enum: FirstTimeRunStep) {
    // Opens the same onboarding screen with the caller's step. Unlike openOnboarding it keeps the
    // task and only finishes the calling screen.
    val intent = Intent(this, OnboardingActivity::class.java)
    intent.putExtra("first_time_enum", enum)
    startActivity(intent)
    finish()
}

// endregion

// region Auth

fun Activity.openPincodeCreate() {
    val intent = Intent(this, PincodeCreateActivity::class.java)
    // Assigning flags replaces any flags set earlier. NEW_TASK together with CLEAR_TASK empties
    // the task, so the pin creation screen becomes its only activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
}

fun Activity.openPincodeAuth(pushState: PushState?) {
    // Follows the same pattern as openMainActivity: push_state is added only when non-null, and
    // the caller is finished after the launch.
    val intent = Intent(this, PincodeAuthActivity::class.java)
    if (pushState != null) {
        intent.putExtra("push_state", pushState)
    }
    startActivity(intent)
    finish()
}

fun Activity.openRecoverySmsVerification() {
    // Both SMS verification launches open the same screen and differ only in the marker string
    // under Intent.EXTRA_TEXT: recovery_type here and register_type in
    // openRegisterSmsVerification.
    val intent = Intent(this, SmsVerificationActivity::class.java)
    intent.putExtra(Intent.EXTRA_TEXT, "recovery_type")
    startActivity(intent)
}

fun Activity.openRegisterSmsVerification() {
    val intent = Intent(this, SmsVerificationActivity::class.java)
    intent.putExtra(Intent.EXTRA_TEXT, "register_type")
    startActivity(intent)
}

fun Activity.openConfirmPolicy(phone: String) {
    val intent = Intent(this, ConfirmPolicyActivity::class.java)
    // The phone number travels under Intent.EXTRA_TEXT, the same key the verification screens use
    // for their mode string, so the policy screen must read the number from that key.
    intent.putExtra(Intent.EXTRA_TEXT, phone)
    startActivity(intent)
}

// endregion

// region Other

fun Activity.openAddDoctorNote(patientId: Int) {
    // Adding and editing share one screen, and note_action_mode tells it which. note_add_mode
    // carries only the patient id, while note_edit_mode in openEditDoctorNote carries the whole
    // note and a read-only flag.
    val intent = Intent(this, AddEditDoctorNoteActivity::class.java)
    intent.putExtra("note_action_mode", "note_add_mode")
    intent.putExtra("note_patient_id", patientId)
    startActivity(intent)
}

fun Activity.openEditDoctorNote(note: DoctorNoteResponse, readOnly: Boolean) {
    val intent = Intent(this, AddEditDoctorNoteActivity::class.java)
    intent.putExtra("note_action_mode", "note_edit_mode")
    intent.putExtra("note_data", note)
    // The read-only flag is passed as given; this function does not derive it from the note.
    intent.putExtra("note_readonly", readOnly)
    startActivity(intent)
}

fun Activity.openScheduleDoctorNoteTimes(startDate: String, endDate: String, noteTimes: List<ScheduleDoctorNoteTimeResponse>) {
    val intent = Intent(this, ScheduleDoctorNoteTimeActivity::class.java)
    // Both dates are forwarded as plain strings; nothing here parses them or checks their order.
    intent.putExtra("start_date", startDate)
    intent.putExtra("end_date", endDate)
    // The list is turned into an array because Intent has no putExtra overload that takes a List;
    // an empty list gives an empty array.
    intent.putExtra("note_times", noteTimes.toTypedArray())
    startActivity(intent)
}

fun Activity.openAddPaymentCard() {
    val intent = Intent(this, AddPaymentCardActivity::class.java)
    startActivity(intent)
}

fun Activity.openPaymentCardResult() {
    val intent = Intent(this, AddPaymentCardResultActivity::class.java)
    // The result screen always receives result_success under Intent.EXTRA_TEXT; this function
    // passes no other outcome.
    intent.putExtra(Intent.EXTRA_TEXT, "result_success")
    startActivity(intent)
}

fun Activity.openSuccessAppointment(date: String) {
    val intent = Intent(this, SuccessAppointmentActivity::class.java)
    // The date string is forwarded unchanged under enroll_date.
    intent.putExtra("enroll_date", date)
    startActivity(intent)
}

fun Activity.openAddCompanyInfo() {
    val intent = Intent(this, AddDoctorInfoCompanyActivity::class.java)
    startActivity(intent)
}

fun Activity.openAddIndividualsInfo() {
    val intent = Intent(this, AddDoctorInfoIndividualsActivity::class.java)
    startActivity(intent)
}

fun Activity.openMelbevexCall(isIncoming: Boolean, username: String, avatar: String) {
    val intent = Intent(this, MelbevexCallActivity::class.java)
    // The incoming flag, user name and avatar string go as separate extras without checks, so
    // empty strings are passed on as they are.
    intent.putExtra("is_incoming", isIncoming)
    intent.putExtra("username", username)
    intent.putExtra("avatar", avatar)
    startActivity(intent)
}

fun Activity.openDiaryCharts(userId: Int) {
    val intent = Intent(this, DiaryChartsActivity::class.java)
    // Only the user id goes across; the charts screen receives no user object.
    intent.putExtra("diary_chart_user", userId)
    startActivity(intent)
}

fun Activity.openPatientCourse(user: User, course: ProCourse?) {
    val intent = Intent(this, PatientCourseActivity::class.java)
    intent.putExtra("patient_user", user)
    // A null course is still put, so patient_course is present with a null value, unlike the
    // let-guarded extras elsewhere in this file, which are left out when null.
    intent.putExtra("patient_course", course)
    startActivity(intent)
}

fun Activity.openSpecializationDirectory(specialization: Specialization, mode: FacilityType) {
    // Picks the directory screen from the facility type. The when is an expression, so it must
    // cover every FacilityType value, and a new value will not compile until a branch is added
    // here. For example, Clinic opens ClinicsDirectoryActivity.
    val c = when (mode) {
        FacilityType.Doctor -> DoctorsDirectoryActivity::class.java
        FacilityType.Clinic -> ClinicsDirectoryActivity::class.java
        FacilityType.Coach -> CoachDirectoryActivity::class.java
        FacilityType.Laboratory -> LaboratoriesDirectoryActivity::class.java
    }

    val intent = Intent(this, c)
    // The single specialization is wrapped in a one-element list under specialization, so every
    // directory screen receives a list whatever the count.
    intent.putExtra("specialization", arrayListOf(specialization))
    startActivity(intent)
}

// endregion

// region Home

fun Activity.openChoosingLocation(isFilter: Boolean, country: Country?) {
    val intent = Intent(this, ChoosingLocationActivity::class.java)
    // isFilter is always written, but selected_country only when a country is given, so for null
    // the screen finds no such key.
    intent.putExtra("isFilter", isFilter)
    country?.let { intent.putExtra("selected_country", country) }
    startActivity(intent)
}

fun Fragment.openChoosingLocationFromFragment() {
    // The fragment must be attached, because requireActivity throws IllegalStateException
    // otherwise; unlike the Activity version, no extras are passed.
    startActivity(Intent(requireActivity(), ChoosingLocationActivity::class.java))
}

fun Activity.openSubwaySearch(subwayList: ArrayList<Subway>?, selectedSubwayList: ArrayList<Subway>?) {
    val intent = Intent(this, SubwaySearchingActivity::class.java)
    // Both lists are nullable and are put even when null, so the search screen finds the keys
    // present with null values.
    intent.putExtra("subway_list", subwayList)
    intent.putExtra("selected_subway_list", selectedSubwayList)
    // Request code 2 separates this result from the specialization picker's code 1 in the caller's
    // onActivityResult.
    startActivityForResult(intent, 2)
}

fun Activity.openFavourites() {
    val intent = Intent(this, FavouriteActivity::class.java)
    startActivity(intent)
}

fun Activity.openDoctorDetail(doctor: Doctor) {
    val intent = Intent(this, DoctorDetailActivity::class.java)
    intent.putExtra("doctor_data", doctor)
    startActivity(intent)
}

// endregion

// region History

fun Activity.openAddRecord() {
    val intent = Intent(this, AddEditRecordActivity::class.java)
    // action_mode selects add or edit in the shared record screen. add_mode passes no record,
    // while edit_mode in openEditRecord adds one under record_data.
    intent.putExtra("action_mode", "add_mode")
    startActivity(intent)
}

fun Activity.openEditRecord(record: HistoryRecord) {
    val intent = Intent(this, AddEditRecordActivity::class.java)
    intent.putExtra("action_mode", "edit_mode")
    intent.putExtra("record_data", record)
    startActivity(intent)
}

fun Activity.openAddAnalysisTask(analysisTask: AnalysisTask) {
    val intent = Intent(this, AddEditAnalysisActivity::class.java)
    // The analysis screen gets the task under record_data in both add and edit; only action_mode
    // differs, task_add_mode here and task_edit_mode in openEditAnalysisTask.
    intent.putExtra("action_mode", "task_add_mode")
    intent.putExtra("record_data", analysisTask)
    startActivity(intent)
}

fun Activity.openEditAnalysisTask(analysisTask: AnalysisTask) {
    val intent = Intent(this, AddEditAnalysisActivity::class.java)
    intent.putExtra("action_mode", "task_edit_mode")
    intent.putExtra("record_data", analysisTask)
    startActivity(intent)
}

fun Activity.openClinicReviews(clinic: BrimeMex) {
    // The four review launches share one screen and differ only in the key: clinic, doctor,
    // laboratory or coach. Each launch sets exactly one of these keys, so the screen can tell the
    // entity type by which key is present.
    val intent = Intent(this, ReviewsActivity::class.java)
    intent.putExtra("clinic", clinic)
    startActivity(intent)
}

fun Activity.openDoctorReviews(doctor: Doctor) {
    val intent = Intent(this, ReviewsActivity::class.java)
    intent.putExtra("doctor", doctor)
    startActivity(intent)
}

fun Activity.openLaboratoryReviews(laboratory: Laboratory) {
    val intent = Intent(this, ReviewsActivity::class.java)
    intent.putExtra("laboratory", laboratory)
    startActivity(intent)
}

fun Activity.openCoachReviews(coach: Coach) {
    val intent = Intent(this, ReviewsActivity::class.java)
    intent.putExtra("coach", coach)
    startActivity(intent)
}

fun Activity.openClinicCertificates(clinic: BrimeMex) {
    // Certificates follow the same rule as reviews: one screen, and exactly one of the keys
    // clinic, doctor, laboratory or coach per launch.
    val intent = Intent(this, CertificatesActivity::class.java)
    intent.putExtra("clinic", clinic)
    startActivity(intent)
}

fun Activity.openDoctorCertificates(doctor: Doctor) {
    val intent = Intent(this, CertificatesActivity::class.java)
    intent.putExtra("doctor", doctor)
    startActivity(intent)
}

fun Activity.openLaboratoryCertificates(laboratory: Laboratory) {
    val intent = Intent(this, CertificatesActivity::class.java)
    intent.putExtra("laboratory", laboratory)
    startActivity(intent)
}

fun Activity.openCoachCertificates(coach: Coach) {
    val intent = Intent(this, CertificatesActivity::class.java)
    intent.putExtra("coach", coach)
    startActivity(intent)
}

// endregion

// region Main Fragment

fun FragmentActivity.showClinicPage(clinic: BrimeMex) {
    // Shows the clinic page as a dialog fragment on this activity's supportFragmentManager instead
    // of starting an activity. The argument Bundle is set before show, so the fragment has it when
    // it is created.
    val fragment = ClinicPageFragment()
    val bundle = Bundle()
    bundle.putParcelable("clinic_page_info", clinic)
    fragment.arguments = bundle
    // The tag names the fragment inside the manager. Nothing here looks for an existing fragment
    // with this tag, so each call shows a new instance.
    fragment.show(supportFragmentManager, "ClinicPageFragment")
}

fun FragmentActivity.showDoctorPage(doctor: Doctor) {
    val fragment = DoctorPageFragment()
    val bundle = Bundle()
    bundle.putParcelable("doctor_page_info", doctor)
    fragment.arguments = bundle
    fragment.show(supportFragmentManager, "DoctorsPageFragment")
}

fun FragmentActivity.showLaboratoryPage(laboratory: Laboratory) {
    val fragment = LaboratoryPageFragment()
    val bundle = Bundle()
    // The laboratory is stored under clinic_page_info, the same key the clinic page uses, so
    // LaboratoryPageFragment must read it from that key.
    bundle.putParcelable("clinic_page_info", laboratory)
    fragment.arguments = bundle
    fragment.show(supportFragmentManager, "clinic_page_info")
}

fun FragmentActivity.showCoachPage(coach: Coach) {
    val fragment = CoachInfoFragment()
    val bundle = Bundle()
    // The coach is likewise stored under clinic_page_info, so CoachInfoFragment must read that
    // key.
    bundle.putParcelable("clinic_page_info", coach)
    fragment.arguments = bundle
    fragment.show(supportFragmentManager, "CoachesPageFragment")
}

fun Activity.showReviewDialog(searchResultItem: SearchResultItem?, map: Map<String, *>?, onChangeReview: () -> Unit) {
    // The receiver must actually be a FragmentActivity, because the cast throws ClassCastException
    // otherwise. The item, the map and the callback go straight into the dialog's constructor
    // instead of a Bundle.
    DialogUtils.show(
        ReviewDialogFragment(searchResultItem, map, onChangeReview),
        this as FragmentActivity,
        "ReviewDialog"
    )
}

fun Activity.showAllergySelection(fm: FragmentManager) {
    // The sheet is shown on the fragment manager passed in, not on one taken from this activity.
    AllergySelectionSheet().show(fm, "allergy_selection_tag")
}

fun Activity.openUnimplementedSearch(basicSearchItem: BasicSearchModel) {
    TODO("Не сверстал")
}

fun Activity.openBlur() {
    val intent = Intent(this, BlurActivity::class.java)
    startActivity(intent)
    // Passing 0 for both animations right after startActivity turns off the transition for this
    // launch.
    overridePendingTransition(0, 0)
}

// endregion

// region Right Side

fun Activity.openPersonalData() {
    // Called by all three profile menu routers in this file for their PERSONAL_DATA item.
    val intent = Intent(this, PersonalDataActivity::class.java)
    startActivity(intent)
}

fun Activity.routeProfileMenuItem(profileMenuItem: AppProfileMenuItem) {
    when (profileMenuItem) {
        // Same routing as routeProfileMenuItemWithRepository, but for the app.profile menu type:
        // only PERSONAL_DATA opens a screen.
        AppProfileMenuItem.PERSONAL_DATA -> openPersonalData()
        else -> {
        }
    }
}

fun Activity.openSubscriptions() {
    startActivity(Intent(this, SubscriptionActivity::class.java))
}

fun Activity.openDeletePaymentCards() {
    val intent = Intent(this, DeletePaymentCardsActivity::class.java)
    startActivity(intent)
}

// endregion

// region Treatment

fun Activity.openCourses() {
    startActivity(Intent(this, CoursesActivity::class.java))
}

fun Activity.openCreateMyCourse() {
    startActivity(Intent(this, CreateMyCourseActivity::class.java))
}

/**
 * The create, edit and consist course screens receive no extras, so no course is passed to them
 * from here.
 */
fun Activity.openEditMyCourse() {
    startActivity(Intent(this, EditMyCourseActivity::class.java))
}

fun Activity.openConsistMyCourse() {
    startActivity(Intent(this, ConsistMyCourseActivity::class.java))
}

fun Activity.openListMyCourseAnalysis() {
    startActivity(Intent(this, ListMyCourseAnalysisActivity::class.java))
}

fun Activity.openConfigureAnalysis(analysisId: Int) {
    val intent = Intent(this, ConfigureMyCourseAnalysisActivity::class.java)
    // The configure screens for analysis, exercise, kegel and medicine receive only an id, while
    // the overview screens receive the whole task object.
    intent.putExtra("analysis_id", analysisId)
    startActivity(intent)
}

fun Activity.openAnalysisOverview(analysis: AnalysisTask) {
    val intent = Intent(this, OverviewAnalysisActivity::class.java)
    intent.putExtra("analysis_task_data", analysis)
    startActivity(intent)
}

fun Activity.openAnalysisArchiveTask(analysisTask: AnalysisTask) {
    val intent = Intent(this, AnalyzesArchiveActivity::class.java)
    // Opens the archive screen with task_edit_mode and an AnalysisTask. openAnalyzesArchiveEdit
    // opens the same screen with edit_mode and an Analysis, both under record_data, so the mode
    // tells the screen which type to expect.
    intent.putExtra("action_mode", "task_edit_mode")
    intent.putExtra("record_data", analysisTask)
    startActivity(intent)
}

fun Activity.openListMyCourseExercises() {
    startActivity(Intent(this, ListMyCourseExercisesActivity::class.java))
}

fun Activity.openConfigureExercise(exerciseId: Int) {
    val intent = Intent(this, ConfigureMyCourseExerciseActivity::class.java)
    intent.putExtra("exercise_id", exerciseId)
    startActivity(intent)
}

fun Activity.openKegelExercise(exercise: ExerciseTask) {
    val intent = Intent(this, KegelExerciseActivity::class.java)
    // The kegel screen and the video instruction screen both read the exercise under task_data,
    // while the exercise overview reads exercise_task_data.
    intent.putExtra("task_data", exercise)
    startActivity(intent)
}

fun Activity.openConfigureKegel(kegelId: Int) {
    val intent = Intent(this, ConfigureMyCourseKegelActivity::class.java)
    intent.putExtra("kegel_id", kegelId)
    startActivity(intent)
}

fun Activity.openExerciseOverview(exercise: ExerciseTask) {
    val intent = Intent(this, OverviewExerciseActivity::class.java)
    intent.putExtra("exercise_task_data", exercise)
    startActivity(intent)
}

fun Activity.openExerciseVideoInstruction(exercise: ExerciseTask) {
    val intent = Intent(this, VideoInstructionExerciseActivity::class.java)
    intent.putExtra("task_data", exercise)
    startActivity(intent)
}

fun Activity.openCourseOverview(course: ProCourse) {
    val intent = Intent(this, OverviewCourseActivity::class.java)
    intent.putExtra("course_data", course)
    startActivity(intent)
}

fun Activity.openMedicineOverview(medicine: MedicineTask) {
    val intent = Intent(this, OverviewMedicineActivity::class.java)
    intent.putExtra("medicine_data", medicine)
    startActivity(intent)
}

fun Activity.openListMyCourseMedicines() {
    startActivity(Intent(this, ListMyCourseMedicinesActivity::class.java))
}

fun Activity.openConfigureMedicine(medicineId: Int) {
    val intent = Intent(this, ConfigureMyCourseMedicineActivity::class.java)
    intent.putExtra("medicine_id", medicineId)
    startActivity(intent)
}

fun Activity.openVideoPlayer(url: String) {
    val intent = Intent(this, VideoPlayerActivity::class.java)
    // The key is video_url here but video_uri in openFullscreenVideo. Each screen reads its own
    // key, so the two screens cannot be swapped without changing both sides.
    intent.putExtra("video_url", url)
    startActivity(intent)
}

fun Activity.openFullscreenVideo(url: String) {
    val intent = Intent(this, FullscreenVideoActivity::class.java)
    intent.putExtra("video_uri", url)
    startActivity(intent)
}

fun Activity.openProcedureOverview(procedure: ProcedureTask) {
    val intent = Intent(this, OverviewProcedureActivity::class.java)
    intent.putExtra("procedure_data", procedure)
    startActivity(intent)
}

fun Activity.openMedicineContraIndications(medicine: MedicineTask) {
    val intent = Intent(this, ContraIndicationsMedicineActivity::class.java)
    // Passes the same MedicineTask type as the medicine overview, but under contra_data instead of
    // medicine_data.
    intent.putExtra("contra_data", medicine)
    startActivity(intent)
}

// endregion

// region Patient Detail

fun Activity.openPatientAppointment(doctorId: Int, date: String, doctorPrice: String?, doctorPriceOffline: String?) {
    val intent = Intent(this, PatientAppointmentActivity::class.java)
    // The prices are nullable and put as they are, so a null price arrives as a null extra. These
    // keys carry the app_ prefix, while the calendar launch below uses doctor_id, doctor_price and
    // doctor_price_offline.
    intent.putExtra("app_doctor_id", doctorId)
    intent.putExtra("app_date", date)
    intent.putExtra("app_doctor_price", doctorPrice)
    intent.putExtra("app_doctor_price_offline", doctorPriceOffline)
    startActivity(intent)
}

fun Activity.openPatientAppointmentCalendar(doctorId: Int, doctorPrice: String?, doctorPriceOffline: String?) {
    val intent = Intent(this, PatientAppointmentCalendarActivity::class.java)
    intent.putExtra("doctor_id", doctorId)
    intent.putExtra("doctor_price", doctorPrice)
    intent.putExtra("doctor_price_offline", doctorPriceOffline)
    startActivity(intent)
}

// endregion

// region My Doctor

fun Activity.openPatientDisease(patient: User) {
    val intent = Intent(this, ChoosePatientDiseaseActivity::class.java)
    // Each patient screen in this region reads the patient User under its own key: patient,
    // patient_diary_user, patient_treatment, and so on.
    intent.putExtra("patient", patient)
    startActivity(intent)
}

fun Activity.openPatientDiary(patient: User) {
    val intent = Intent(this, PatientDiaryActivity::class.java)
    intent.putExtra("patient_diary_user", patient)
    startActivity(intent)
}

fun Activity.openPatientTreatment(user: User) {
    val intent = Intent(this, PatientTreatmentActivity::class.java)
    intent.putExtra("patient_treatment", user)
    startActivity(intent)
}

fun Activity.openPatientDetail(patient: BindResponse) {
    val intent = Intent(this, PatientDetailActivity::class.java)
    // Unlike the other patient screens, the detail screen receives a BindResponse rather than a
    // User.
    intent.putExtra("patient_data", patient)
    startActivity(intent)
}

fun Activity.openPatientConsultations(patient: User) {
    val intent = Intent(this, PatientConsultationsActivity::class.java)
    intent.putExtra("patient_consultations", patient)
    startActivity(intent)
}

fun Activity.openDoctorCourses(user: User) {
    val intent = Intent(this, DoctorCoursesActivity::class.java)
    intent.putExtra("course_target_patient", user)
    startActivity(intent)
}

fun Activity.openPatientAnalyzes(patient: User) {
    val intent = Intent(this, PatientAnalyzesActivity::class.java)
    intent.putExtra("patient_analyzes", patient)
    startActivity(intent)
}

// endregion

// region Clinic

fun Activity.openClinicDoctors(clinic: BrimeMex?) {
    val intent = Intent(this, ClinicDoctorsActivity::class.java)
    // clinic may be null and is put even then, so the screen finds the key with a null value.
    intent.putExtra("clinic", clinic)
    startActivity(intent)
}

fun Activity.openCoachDirectory() {
    startActivity(Intent(this, CoachDirectoryActivity::class.java))
}

fun Activity.openLaboratoriesDirectory() {
    startActivity(Intent(this, LaboratoriesDirectoryActivity::class.java))
}

// endregion

// region Menu

fun Activity.routeProfileMenuItemWithAnalyzes(profileMenuItem: Profile2MenuItem) {
    // Handles two items of this menu type: PERSONAL_DATA through openPersonalData, and ANALYZES by
    // starting AnalyzesActivity directly. Every other item does nothing.
    when (profileMenuItem) {
        Profile2MenuItem.PERSONAL_DATA -> openPersonalData()
        Profile2MenuItem.ANALYZES -> {
            startActivity(Intent(this, AnalyzesActivity::class.java))
        }
        else -> {
        }
    }
}

fun Activity.finishWithoutTransition() {
    // finish() comes first and the zero animations right after it, so this screen closes with no
    // transition.
    finish()
    overridePendingTransition(0, 0)
}

// endregion

// region Calendar

fun Activity.openDiaryCalendarRecords() {
    val intent = Intent(this, DiaryCalendarActivity::class.java)
    // All three calendar launches open one screen and differ only in calendar_mode: records_mode,
    // tasks_mode or analysis_mode.
    intent.putExtra("calendar_mode", "records_mode")
    startActivity(intent)
}

fun Activity.openDiaryCalendarTasks() {
    val intent = Intent(this, DiaryCalendarActivity::class.java)
    intent.putExtra("calendar_mode", "tasks_mode")
    startActivity(intent)
}

fun Activity.openDiaryCalendarAnalysis() {
    val intent = Intent(this, DiaryCalendarActivity::class.java)
    intent.putExtra("calendar_mode", "analysis_mode")
    startActivity(intent)
}

// endregion

// region Useful

fun Activity.openUsefulArticleDetail(article: UsefulArticle) {
    val intent = Intent(this, UsefulArticleDetailActivity::class.java)
    intent.putExtra("article_data", article)
    startActivity(intent)
}

fun Activity.openUsefulArticleFilter() {
    startActivity(Intent(this, UsefulArticleFilterActivity::class.java))
}

fun Activity.openBrimeMexDetail(clinic: BrimeMex? = null, isClinic: Boolean? = null) {
    val intent = Intent(this, BrimeMexDetailActivity::class.java)
    // Both arguments default to null, and each is written only when non-null, so a call with no
    // arguments starts the detail screen with no extras.
    clinic?.let {
        intent.putExtra("clinic_data", clinic)
    }
    isClinic?.let {
        intent.putExtra("is_clinic", isClinic)
    }
    startActivity(intent)
}

fun Activity.openAnalyzesArchiveEdit(analysis: Analysis) {
    val intent = Intent(this, AnalyzesArchiveActivity::class.java)
    // Puts edit_mode with an Analysis here, versus task_edit_mode with an AnalysisTask in
    // openAnalysisArchiveTask; both use record_data.
    intent.putExtra("action_mode", "edit_mode")
    intent.putExtra("record_data", analysis)
    startActivity(intent)
}

fun Activity.openChooseDisease() {
    startActivity(Intent(this, ChooseYourDiseaseActivity::class.java))
}

fun Activity.openFillDoctorInfo() {
    startActivity(Intent(this, FillDoctorInfoActivity::class.java))
}

fun Activity.openPayout() {
    startActivity(Intent(this, PayoutActivity::class.java))
}

// endregion
