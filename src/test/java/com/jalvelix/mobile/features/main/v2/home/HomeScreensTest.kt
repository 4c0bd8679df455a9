package com.jalvelix.mobile.features.main.v2.home

import com.jalvelix.mobile.waitFor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.clinic.PlacesRepository
import app.navigation.openAddPaymentCard
import app.navigation.openClinicDoctors
import app.navigation.openDoctorDetail
import app.navigation.openPatientAppointmentCalendar
import app.navigation.openSuccessAppointment
import app.navigation.showCoachPage
import app.navigation.showReviewDialog
import app.personaldata.UserRepository
import app.state.TokenStorage
import app.state.UserPreferences
import coaches.CoachRepository
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import doctor.Doctor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.SignInRepository
import ui.home.HomeFragment
import java.time.LocalDate

/**
 * The home tab, the directories it leads to, the appointment screens and the card dialogs (#9):
 * each opens from the Intent or the fragment its caller makes and shows what the backend stand-in
 * answered (seed.json: doctors 1 and 2 with specialization 1 "Невролог", clinic 1, coach 3).
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    @Config(qualifiers = "h1200dp") // room for the tiles and all three rows
    fun homeTabShowsThePopularSpecializations() {
        signIn()
        val host = host()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow()

        waitFor { texts(host).contains("Невролог") }
        assertTrue(texts(host).contains("Кардиолог"))
    }

    @Test
    fun addPaymentCardOpensWithTheAddButtonOff() {
        signIn()
        val screen = open { openAddPaymentCard() }

        assertFalse(screen.findViewById<View>(R.id.btnAddCard).isEnabled)
        assertTrue(screen.findViewById<View>(R.id.etCardNumber).hasFocus())
    }

    @Test
    fun appointmentCalendarListsTheDoctorsOpenDays() {
        signIn()
        val today = LocalDate.now().toString()
        standIns.post("/_stub/exact_date_schedule_elements",
            """{"doctor": 1, "place": 1, "order_type": "online", "related_date": "$today", "time_from": "10:00", "time_to": "12:00"}""")
        val screen = open { openPatientAppointmentCalendar(1, "2500", "3500") }

        waitFor { texts(screen).any { it.startsWith(today) } }
        val day = texts(screen).first { it.startsWith(today) }
        assertTrue(day, day.endsWith(screen.getString(R.string.appointment_day_open)))
    }

    @Test
    fun successAppointmentShowsTheBookedDate() {
        val screen = open { openSuccessAppointment("2026-12-20") }

        assertEquals(screen.getString(R.string.appointment_success_date, "2026-12-20"),
            screen.findViewById<TextView>(R.id.tvSuccessAppointmentDate).text.toString())
    }

    @Test
    fun clinicDoctorsListsTheClinicsDoctors() {
        signIn()
        val clinic = runBlocking { koin<PlacesRepository>().getPlaceById(1).body()!! }
        val screen = open { openClinicDoctors(clinic.toBrimeMex()) }

        assertEquals("Клиника «Здоровье»", screen.findViewById<TextView>(R.id.tvClinicName).text.toString())
        waitFor { texts(screen).any { it.contains("Иванова") } }
        assertFalse(texts(screen).any { it.contains("Смирнов") })
    }

    @Test
    fun doctorDetailShowsTheDoctorFromTheBackend() {
        signIn()
        val doctor = doctor(1)
        val screen = open { openDoctorDetail(doctor) }

        assertEquals(doctor.lastAndFirstName, screen.findViewById<TextView>(R.id.tvDoctorDetailName).text.toString())
        assertEquals("Невролог, ведёт пациентов с мигренью.",
            screen.findViewById<TextView>(R.id.tvDoctorDetailDescription).text.toString())
    }

    @Test
    fun coachPageShowsTheCoachFromTheBackend() {
        signIn()
        val coach = runBlocking { koin<CoachRepository>().getCoach(3).body()!!.toCoach() }
        val host = host()
        host.showCoachPage(coach)

        val sheet = awaitDialog(host, "CoachesPageFragment")
        val name = sheet.dialog!!.findViewById<TextView>(R.id.tvCoachName).text.toString()
        assertTrue(name, name.contains("Кузнецова"))
    }

    @Test
    fun reviewDialogSendsTheRatingForTheDoctor() {
        signIn()
        val doctor = doctor(1)
        val host = host()
        var changed = false
        host.showReviewDialog(doctor, mapOf("rating" to 4, "review" to "Внимательный врач"), { changed = true })

        val dialog = awaitDialog(host, "ReviewDialog").dialog!!
        assertEquals("Внимательный врач", dialog.findViewById<TextView>(R.id.etReview).text.toString())
        dialog.findViewById<View>(R.id.btnSendReview).performClick()
        waitFor { changed }
        assertEquals(4.0, doctor(1).rating!!.toDouble(), 0.01)
    }

    // ---- helpers ----

    /** Signs a patient in on the stand-in and stores the token and role as sign-in and PIN do. */
    private fun signIn() = runBlocking {
        val phone = "79005550301"
        val signIn = koin<SignInRepository>()
        signIn.signIn(phone)
        koin<TokenStorage>().registerToken = signIn.verify(phone, standIns.smsCode(phone)).body()!!.token
        UserPreferences(RuntimeEnvironment.getApplication()).role = UserRoles.PATIENT
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** The doctor as the app maps it from GET /doctors/{id}/. */
    private fun doctor(id: Int): Doctor = runBlocking {
        koin<UserRepository>().getUser(id, UserRoles.DOCTOR).body()!!.toDoctor(null, null, null)
    }

    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Calls a NavigationKt function from a started host and builds the screen it asked for. */
    private fun open(navigate: AppCompatActivity.() -> Unit): Activity {
        val host = host()
        host.navigate()
        val intent: Intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun awaitDialog(host: AppCompatActivity, tag: String): DialogFragment {
        var shown: DialogFragment? = null
        waitFor {
            shown = host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            shown?.dialog?.isShowing == true
        }
        return shown!!
    }

    /** The texts of every shown TextView of the activity's window. */
    private fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
