package com.jalvelix.mobile.features.main.treatment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.navigation.openConfigureKegel
import app.navigation.openConsistMyCourse
import app.navigation.openMedicineContraIndications
import app.navigation.openCourseOverview
import app.navigation.openCourses
import app.navigation.openCreateMyCourse
import app.navigation.openDoctorCourses
import app.navigation.openEditMyCourse
import app.navigation.openExerciseOverview
import app.navigation.openExerciseVideoInstruction
import app.navigation.openKegelExercise
import app.navigation.openMedicineOverview
import app.navigation.openAnalysisOverview
import app.navigation.openPatientCourse
import app.navigation.openPatientDetail
import app.navigation.openPatientTreatment
import app.navigation.openProcedureOverview
import app.network.CoreApiService
import app.state.CourseState
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseKt
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProcedureTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseRequest
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.main.treatment.my_course.consist.ConsistMyCourseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * The treatment and course screens (J47, J49-J51, J53, J55, J78) open with the extras their
 * callers put, and show what the backend stand-in answered.
 */
@RunWith(RobolectricTestRunner::class)
class TreatmentScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    private val api: CoreApiService get() = GlobalContext.get().get(named("token_retrofit_client"))
    private val courseState: CourseState get() = GlobalContext.get().get()
    private lateinit var token: String

    @Test
    fun medicineOverviewShowsTheMedicine() {
        signIn("79005550201")
        val overview = open<Activity> { openMedicineOverview(medicineTask("Ибупрофен")) }
        assertEquals("Ибупрофен", text(overview, ViewIds.tvName))
        assertEquals("200 мг, 20 таблеток", text(overview, ViewIds.tvPackage))
    }

    @Test
    fun contraIndicationsShowTheMedicinesTexts() {
        signIn("79005550216")
        val contra = open<Activity> { openMedicineContraIndications(medicineTask("Ибупрофен")) }
        assertEquals("Ибупрофен", text(contra, ViewIds.tvName))
        assertTrue(text(contra, ViewIds.tvContraIndications).contains("Обезболивающее"))
    }

    @Test
    fun exerciseOverviewShowsTheExercise() {
        signIn("79005550202")
        val overview = open<Activity> { openExerciseOverview(ExerciseTypeResponseKt.toExerciseTask(exercise("Растяжка шеи"))) }
        assertEquals("Растяжка шеи", text(overview, ViewIds.tvName))
        assertEquals("Коврик", text(overview, ViewIds.tvRequirements))
    }

    @Test
    fun videoInstructionPlaysTheExerciseVideo() {
        signIn("79005550203")
        val instruction = videoInstruction()
        assertEquals("Наклоны", text(instruction, ViewIds.tvName))
        val url = shadowOf(instruction.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString
        assertTrue(url, url.endsWith("/media/tilt.mp4"))
    }

    @Test
    fun fullscreenVideoPlaysTheUrlTheInstructionPasses() {
        signIn("79005550217")
        val instruction = videoInstruction()
        val url = shadowOf(instruction.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString
        instruction.findViewById<View>(ViewIds.btnFullscreen).performClick()
        val intent = shadowOf(instruction).nextStartedActivity
        assertEquals(url, intent.getStringExtra("video_uri"))
        val fullscreen = build<Activity>(intent)
        assertEquals(url, shadowOf(fullscreen.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString)
    }

    @Test
    fun kegelTrainerShowsTheExercise() {
        signIn("79005550204")
        standIns.post("/_stub/exercises", """{"name": "Упражнение Кегеля", "description": "Сжатие."}""")
        val kegel = open<Activity> { openKegelExercise(ExerciseTypeResponseKt.toExerciseTask(exercise("Упражнение Кегеля"))) }
        assertEquals("Упражнение Кегеля", text(kegel, ViewIds.tvName))
    }

    @Test
    fun analysisOverviewShowsTheAnalysis() {
        signIn("79005550205")
        val analysis = runBlocking { api.listAnalysisTypes(100).body()!!.results!!.first { it.name == "Общий анализ крови" } }
        val overview = open<Activity> { openAnalysisOverview(AnalysisTypeResponseKt.toAnalysisTask(analysis)) }
        assertEquals("Общий анализ крови", text(overview, ViewIds.tvName))
        assertEquals("Натощак утром.", text(overview, ViewIds.tvHowTo))
    }

    @Test
    fun procedureOverviewShowsTheProcedure() {
        signIn("79005550206")
        val overview = procedureOverview()
        assertEquals("Ванны", text(overview, ViewIds.tvName))
        assertEquals("Тёплые ванны.", text(overview, ViewIds.tvDescription))
    }

    @Test
    fun videoPlayerPlaysTheUrlTheProcedurePasses() {
        signIn("79005550218")
        val overview = procedureOverview()
        overview.findViewById<View>(ViewIds.btnVideo).performClick()
        val intent = shadowOf(overview).nextStartedActivity
        val url = intent.getStringExtra("video_url")!!
        assertTrue(url, url.endsWith("/media/bath.mp4"))
        val player = build<Activity>(intent)
        assertEquals(url, shadowOf(player.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString)
    }

    @Test
    fun courseOverviewShowsTheCourse() {
        val id = signIn("79005550207")
        val course = runBlocking { api.listCourses().body()!!.results!!.first() }
        val overview = open<Activity> { openCourseOverview(CourseResponseKt.toProCourse(course, id)) }
        assertEquals("Профилактика мигрени", text(overview, ViewIds.tvName))
    }

    @Test
    fun coursesListTheCatalogue() {
        signIn("79005550208")
        val courses = open<Activity> { openCourses() }
        waitFor { texts(courses.findViewById(ViewIds.rvCourses)).contains("Профилактика мигрени") }
    }

    @Test
    fun createdCourseIsTheOneTheNextStepFills() {
        signIn("79005550209")
        val create = open<Activity> { openCreateMyCourse() }
        create.findViewById<EditText>(ViewIds.etName).setText("Мой курс")
        create.findViewById<EditText>(ViewIds.etWeeks).setText("2")
        create.findViewById<View>(ViewIds.btnCreate).performClick()
        waitFor { shadowOf(create).peekNextStartedActivity() != null }

        assertEquals(ConsistMyCourseActivity::class.java.name, shadowOf(create).nextStartedActivity.component?.className)
        val created = get("/api/v1/my_courses/", token).getAsJsonArray("results").single().asJsonObject
        assertEquals("Мой курс", created.get("name").asString)
        assertEquals(14, created.get("days_duration").asInt)
        assertEquals(created.get("id").asInt, courseState.myCourse?.id)
    }

    @Test
    fun courseContentsLoadTheCatalogueForTheCourse() {
        signIn("79005550219")
        courseState.myCourse = myCourse("Мой курс")
        val consist = open<Activity> { openConsistMyCourse() }
        assertEquals("Мой курс", text(consist, ViewIds.tvName))
        waitFor { courseState.quizzes.any { it.exerciseName == "Растяжка шеи" } }
    }

    @Test
    fun myCourseEditorShowsTheCourse() {
        signIn("79005550210")
        courseState.myCourse = myCourse("Курс спины")
        val edit = open<Activity> { openEditMyCourse() }
        assertEquals("Курс спины", edit.findViewById<EditText>(ViewIds.etName).text.toString())
    }

    @Test
    fun kegelConfigurationShowsTheCourseExercise() {
        signIn("79005550211")
        standIns.post("/_stub/exercises", """{"name": "Упражнение Кегеля", "description": "Сжатие."}""")
        val kegel = exercise("Упражнение Кегеля")
        courseState.quizzes = listOf(ExerciseTypeResponseKt.toMyCourseExercise(kegel))
        val configure = open<Activity> { openConfigureKegel(kegel.id) }
        assertEquals("Упражнение Кегеля", text(configure, ViewIds.tvName))
    }

    @Test
    fun doctorTreatmentTabListsTheAcceptedPatients() {
        val (_, patient) = doctorWithPatient("79005550212")
        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        prefs.pincode = "1234"
        prefs.role = UserRoles.DOCTOR
        FirstTimeRunStorage(RuntimeEnvironment.getApplication()).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = main.supportFragmentManager.fragments.first { it.javaClass.simpleName == "DoctorTreatmentFragment" }
        waitFor { texts(fragment.requireView()).any { it.contains(patient.lastName ?: "?") } }
    }

    @Test
    fun patientTreatmentShowsThePatient() {
        val (_, patient) = doctorWithPatient("79005550213")
        val treatment = open<Activity> { openPatientTreatment(patient) }
        assertEquals("Петров Пётр", text(treatment, ViewIds.tvName))
    }

    @Test
    fun patientCourseShowsTheGivenCourse() {
        val (doctorId, patient) = doctorWithPatient("79005550214")
        val course = runBlocking { api.listCourses().body()!!.results!!.first() }
        val screen = open<Activity> { openPatientCourse(patient, CourseResponseKt.toProCourse(course, doctorId)) }
        assertEquals("Профилактика мигрени", text(screen, ViewIds.tvName))
    }

    @Test
    fun doctorAttachesACourseAndSeesItAsThePatientsCourse() {
        val (_, patient) = doctorWithPatient("79005550215")
        val courses = open<Activity> { openDoctorCourses(patient) }
        val list = courses.findViewById<RecyclerView>(ViewIds.rvCourses)
        waitFor { texts(list).contains("Профилактика мигрени") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.tvCourseName).text == "Профилактика мигрени" }
        row.findViewById<View>(ViewIds.cvCourse).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { courses.isFinishing }
        val bind = runBlocking { api.listBinds().body()!!.results!!.first { it.patient?.id == patient.id } }
        val card = open<Activity> { openPatientDetail(bind) }
        var toTreatment: Intent? = null
        waitFor { // the card's tap passes the patient as the card loaded it from the backend
            card.findViewById<View>(ViewIds.clTreatment).performClick()
            toTreatment = shadowOf(card).nextStartedActivity
            toTreatment!!.getParcelableExtra<User>("patient_treatment")?.activeCourse != null
        }
        val treatment = build<Activity>(toTreatment!!)
        treatment.findViewById<View>(ViewIds.btnCourse).performClick()
        val course = build<Activity>(shadowOf(treatment).nextStartedActivity)
        assertEquals("Профилактика мигрени", text(course, ViewIds.tvName))
        val patientToken = signInAs(patient.phone.toString())
        val attached = get("/api/v1/user_courses/", patientToken).getAsJsonArray("results").map { it.asJsonObject.get("course").toString() }
        val given = runBlocking { api.listCourses().body()!!.results!!.first { it.name == "Профилактика мигрени" } }
        assertTrue(attached.toString(), attached.any { it == given.id.toString() || it.contains("\"id\":${given.id},") })
    }

    /** A doctor with an accepted patient, signed in; gives the doctor's id and the patient as the binds answer. */
    private fun doctorWithPatient(phone: String): Pair<Int, User> {
        val doctor = standIns.post("/_stub/doctors", """{"phone": $phone, "first_name": "Олег", "last_name": "Орлов"}""").get("id").asInt
        val patient = standIns.post("/_stub/users", """{"role": "patient", "phone": 7900666${phone.takeLast(4)}, "first_name": "Пётр", "last_name": "Петров"}""").get("id").asInt
        standIns.post("/_stub/binds", """{"doctor": $doctor, "patient": $patient, "initiator": $doctor, "is_accepted": true}""")
        signIn(phone)
        val bind = runBlocking { api.listBinds().body()!!.results!!.first { it.patient?.id == patient } }
        return doctor to bind.patient!!
    }

    private fun medicineTask(name: String) = runBlocking {
        MedicineTypeResponseKt.toMedicineTask(api.listMedicineTypes().body()!!.results!!.first { it.name == name }, "1")
    }

    /** The user's own course as the backend answers its creation. */
    private fun myCourse(name: String) = runBlocking { api.createCourse(MyCourseRequest(name, "low", "beginner", 14)).body()!! }

    private fun videoInstruction(): Activity {
        standIns.post("/_stub/exercises", """{"name": "Наклоны", "description": "Медленно.", "video": "/media/tilt.mp4"}""")
        val task = ExerciseTypeResponseKt.toExerciseTask(exercise("Наклоны"))
        return open { openExerciseVideoInstruction(task) }
    }

    private fun procedureOverview(): Activity {
        standIns.post("/_stub/procedures", """{"name": "Ванны", "description": "Тёплые ванны.", "requirements": "Нет", "video": "/media/bath.mp4"}""")
        val procedure = runBlocking { api.listProcedures(100).body()!!.results!!.first { it.name == "Ванны" } }
        return open { openProcedureOverview(ProcedureTypeResponseKt.toProcedureTask(procedure)) }
    }

    private fun exercise(name: String) =
        runBlocking { api.listExerciseTypes(100).body()!!.results!!.first { it.name == name } }

    /** Starts a host, lets [navigate] open the screen from it and builds the screen from that intent. */
    private fun <T : Activity> open(navigate: Activity.() -> Unit): T {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.navigate()
        return build(shadowOf(host).nextStartedActivity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Every text shown under [view], after a layout pass. */
    private fun texts(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The token the stand-in gives [phone] on sign-in, leaving the app's session alone. */
    private fun signInAs(phone: String): String {
        standIns.post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        val code = standIns.smsCode(phone)
        return standIns.post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "$code"}""").get("token").asString
    }

    /** Signs the phone in on the stand-in, stores the token and the user's id; gives the id. */
    private fun signIn(phone: String): Int {
        standIns.post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        val code = standIns.smsCode(phone)
        val answer = standIns.post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "$code"}""")
        val app = RuntimeEnvironment.getApplication()
        token = answer.get("token").asString
        TokenStorage(app).registerToken = token
        val me = get("/api/v1/auth/users/me/", token)
        UserPreferences(app).id = me.get("id").asInt
        return me.get("id").asInt
    }

    private fun get(path: String, token: String): JsonObject {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** Runs the main looper until [done]: the requests answer on other threads. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; last toast: " + ShadowToast.getTextOfLatestToast() }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
