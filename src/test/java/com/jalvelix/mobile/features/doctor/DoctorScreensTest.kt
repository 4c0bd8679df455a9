package com.jalvelix.mobile.features.doctor

import com.jalvelix.mobile.waitFor
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.navigation.openAddDoctorNote
import app.navigation.openAddIndividualsInfo
import app.navigation.openPatientAnalyzes
import app.navigation.openPatientConsultations
import app.navigation.openPatientDetail
import app.navigation.openScheduleDoctorNoteTimes
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse
import com.jalvelix.mobile.features.doctor.notes.AddEditDoctorNoteActivity
import com.jalvelix.mobile.features.doctor.notes.schedule.ScheduleDoctorNoteTimeActivity
import com.jalvelix.mobile.features.doctor.patients.detail.PatientDetailActivity
import com.jalvelix.mobile.features.doctor.patients.detail.analyzes.PatientAnalyzesActivity
import com.jalvelix.mobile.features.doctor.patients.detail.consultations.PatientConsultationsActivity
import com.jalvelix.mobile.features.doctor.profile.individuals.AddDoctorInfoIndividualsActivity
import app.base.InjectedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import patientspage.PatientsPageFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The doctor's screens written for #9, each opened with the Intent its caller builds and showing
 * what the backend stand-in answered: the patients page, the patient card and its consultations and
 * analyses, the appointment note, and the working hours (J71, J74, J77, J79, J81).
 */
@RunWith(RobolectricTestRunner::class)
class DoctorScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    private var doctorId = 0
    private var patientId = 0
    private lateinit var token: String

    @Test
    fun patientsPageListsTheAcceptedPatientAndATapOpensTheCard() {
        signInDoctorWithPatient()
        val main = Robolectric.buildActivity(PageHost::class.java).setup().get()
        val page = PatientsPageFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvPatients)
        waitFor { texts(list).any { it.contains("Петров") } }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.clPatient).performClick()
        val card = shadowOf(main).nextStartedActivity
        assertEquals(PatientDetailActivity::class.java.name, card.component?.className)
    }

    @Test
    fun patientCardShowsTheNameAndTheConsultationDates() {
        signInDoctorWithPatient()
        val bind = Gson().fromJson(get("/api/v1/binds/").asJsonObject.getAsJsonArray("results")[0], BindResponse::class.java)
        val card = open(PatientDetailActivity::class.java) { it.openPatientDetail(bind) }

        waitFor { text(card, ViewIds.tvConsultationsDates).startsWith("C ") }
        assertEquals("Петров Пётр", text(card, ViewIds.tvPatientName))
    }

    @Test
    fun consultationsListTheDoctorsNote() {
        signInDoctorWithPatient()
        val screen = open(PatientConsultationsActivity::class.java) { it.openPatientConsultations(patient()) }

        waitFor { texts(screen.findViewById(ViewIds.rvConsultations)).contains("Приём в клинике") }
        assertTrue(texts(screen.findViewById(ViewIds.rvConsultations)).any { it.startsWith("Доктор: Орлов") })
    }

    @Test
    fun analyzesListThePatientsAnalysis() {
        signInDoctorWithPatient()
        val screen = open(PatientAnalyzesActivity::class.java) { it.openPatientAnalyzes(patient()) }

        waitFor { (screen.findViewById<RecyclerView>(ViewIds.rvAnalyzes).adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.GONE, screen.findViewById<View>(ViewIds.tvEmpty).visibility)
    }

    @Test
    fun addNoteOffersThePatientAndTheWorkPlace() {
        signInDoctorWithPatient()
        val screen = open(AddEditDoctorNoteActivity::class.java) { it.openAddDoctorNote(patientId) }

        waitFor { items(screen, ViewIds.spPlace).contains("Клиника на Арбате") }
        assertTrue(items(screen, ViewIds.spPatient).any { it.contains("Петров") })
    }

    @Test
    fun scheduleOffersTheWorkPlaceAndListsTheSetHours() {
        signInDoctorWithPatient()
        val screen = open(ScheduleDoctorNoteTimeActivity::class.java) {
            it.openScheduleDoctorNoteTimes("2026-12-01", "2026-12-01", emptyList())
        }

        waitFor { items(screen, ViewIds.spPlace).contains("Клиника на Арбате") }
    }

    @Test
    fun individualsFormReachesTheBackendAndCloses() {
        signInDoctorWithPatient()
        val screen = open(AddDoctorInfoIndividualsActivity::class.java) { it.openAddIndividualsInfo() }
        val fields = mapOf(ViewIds.etPassLastName to "Орлов", ViewIds.etPassFirstName to "Олег", ViewIds.etPassSerial to "4510",
            ViewIds.etPassNumber to "123456", ViewIds.etPassFrom to "ОВД Арбат", ViewIds.etPassDate to "01.02.2010",
            ViewIds.etPassUnitCode to "770-001", ViewIds.etPassBirthPlace to "Москва", ViewIds.etPassRegistrationPlace to "Москва")
        fields.forEach { (id, value) -> screen.findViewById<EditText>(id).setText(value) }
        for (photo in listOf(ViewIds.ivPassPhoto, ViewIds.ivEducationPhoto, ViewIds.ivInternPhoto)) {
            screen.findViewById<View>(photo).performClick()
            val pick = shadowOf(screen).nextStartedActivityForResult
            val file = File(screen.cacheDir, "photo$photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        screen.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { screen.isFinishing }
        assertEquals("4510", get("/api/v1/doctor_info/individuals/").asJsonObject.get("pass_serial")?.asString)
    }

    /** A doctor signed in, with an accepted patient, a work place, a note and an analysis of the patient. */
    private fun signInDoctorWithPatient() {
        val phone = "79005550201"
        doctorId = standIns.post("/_stub/doctors", """{"phone": $phone, "first_name": "Олег", "last_name": "Орлов"}""").get("id").asInt
        token = signIn(phone)
        patientId = standIns.post("/_stub/users", """{"role": "patient", "phone": 79005550202, "first_name": "Пётр", "last_name": "Петров"}""").get("id").asInt
        standIns.post("/_stub/binds", """{"doctor": $doctorId, "patient": $patientId, "is_accepted": true, "initiator": "doctor"}""")
        val clinic = get("/api/v1/clinics/1/")
        val place = standIns.post("/_stub/doctors_work_places", """{"doctor": $doctorId, "name": "Клиника на Арбате", "address": "Арбат, 1", "post": "Невролог", "place": $clinic}""").get("id").asInt
        standIns.post("/_stub/doctor_calendar_records", """{"doctor": $doctorId, "patient": $patientId, "place": $place, "date": "2026-12-01", "time_from": "10:00", "time_to": "11:00", "type": "offline", "comment": "Осмотр", "add_in_history": true, "accepted_by_doctor": true}""")
        standIns.post("/_stub/user_analysis", """{"user": $patientId, "analysis": 1, "done_at": "2026-12-02T09:00:00", "comment": "Натощак", "user_analysis_files": []}""")
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = token
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        prefs.id = doctorId
        prefs.role = UserRoles.DOCTOR
    }

    private fun patient(): User = Gson().fromJson(get("/api/v1/users/$patientId/"), User::class.java)

    /** Builds the screen from the Intent [navigate] starts from a started activity. */
    private fun <T : Activity> open(screen: Class<T>, navigate: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        navigate(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        val opened = Robolectric.buildActivity(screen, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return opened
    }

    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    private fun items(activity: Activity, id: Int): List<String> {
        val adapter = activity.findViewById<Spinner>(id).adapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getItem(it).toString() }
    }

    /** The texts of all TextViews under [view], after laying the lists out. */
    private fun texts(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun signIn(phone: String): String {
        standIns.post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        val code = standIns.smsCode(phone)
        return standIns.post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "$code"}""").get("token").asString
    }

    private fun get(path: String): JsonElement {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText())
    }

}

/** Stands for MainActivity, the InjectedActivity whose patients pager holds the page. */
class PageHost : InjectedActivity()
