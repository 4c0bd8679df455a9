package com.jalvelix.mobile.features.main.v2.home

import com.jalvelix.mobile.build
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.row
import com.jalvelix.mobile.core.ui.audio_review.VoicePlayerView
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.balance.BalanceRepository
import app.clinic.PlacesRepository
import app.navigation.openClinicDoctors
import app.navigation.openDoctorDetail
import app.navigation.openPatientAppointmentCalendar
import app.navigation.openSuccessAppointment
import app.navigation.openDoctorReviews
import app.personaldata.UserRepository
import app.review.ReviewRepository
import app.state.TokenStorage
import app.state.UserPreferences
import com.jalvelix.mobile.features.main.my_doctor.detail.appointment.PatientAppointmentActivity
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
import org.robolectric.shadows.ShadowDialog
import signin.SignInRepository
import ui.home.HomeFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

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
    fun appointmentCalendarOpensTheDayWithItsSlotsAndPrice() { // J35
        signIn()
        val today = LocalDate.now()
        standIns.post("/_stub/exact_date_schedule_elements",
            """{"doctor": 1, "place": 1, "order_type": "online", "related_date": "$today", "time_from": "10:00", "time_to": "12:00"}""")
        val calendar = open { openPatientAppointmentCalendar(1, "2500", "3500") }

        val shown = today.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        waitFor { texts(calendar).any { it.startsWith(shown) } }
        val day = texts(calendar).first { it.startsWith(shown) }
        assertTrue(day, day.endsWith(calendar.getString(R.string.appointment_day_open)))
        val days = calendar.findViewById<ListView>(R.id.lvAppointmentDays)
        days.performItemClick(days.getChildAt(0), 0, 0)
        val screen = next(calendar)

        assertEquals(PatientAppointmentActivity::class.java.name, screen.javaClass.name)
        runCatching { waitFor { laidOutTexts(screen.window.decorView).contains("с 10:00 по 12:00") } }
            .onFailure { throw AssertionError(laidOutTexts(screen.window.decorView).toString()) }
        // No place is picked yet: no tick beside «Место приёма», whose prompt cannot be picked.
        assertFalse(screen.findViewById<View>(R.id.ivPlaceCheck).isShown)
        assertFalse((screen.findViewById<Spinner>(R.id.nsPlace).adapter as ArrayAdapter<*>).isEnabled(0))
        val book = screen.findViewById<TextView>(R.id.btnMakeAppointment) // «Записаться», off before a choice
        assertEquals("Записаться" to false, book.text.toString() to book.isEnabled)
        clickText(screen.window.decorView, "с 10:00 по 12:00")
        screen.findViewById<View>(R.id.tvOnlineConsultation).performClick()
        assertEquals("Записаться за 2500 ₽", screen.findViewById<TextView>(R.id.btnMakeAppointment).text.toString())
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
    fun reviewsOfTheDoctorAreWrittenListedAndMineDeleted() {
        signIn()
        // MainActivity's sync stores the profile, whose id marks the user's own reviews
        runBlocking { UserPreferences(RuntimeEnvironment.getApplication()).saveUser(koin<BalanceRepository>().getUser().body()!!) }
        val screen = open { openDoctorReviews(doctor(2)) } as AppCompatActivity

        screen.findViewById<View>(R.id.addReviewImageView).performClick()
        val form = awaitDialog(screen, "ReviewDialog").dialog!!
        form.findViewById<View>(R.id.ivStar4).performClick()
        form.findViewById<EditText>(R.id.etReview).setText("Подробно объяснил ЭКГ")
        form.findViewById<View>(R.id.btnSendReview).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.reviewRecyclerView)
        runCatching { waitFor { laidOutTexts(list).contains("Подробно объяснил ЭКГ") } }.onFailure { throw AssertionError(laidOutTexts(list).toString()) }
        assertEquals(4.0, doctor(2).rating!!.toDouble(), 0.01)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivEllipsis).performClick()
        val menu = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last { it.isShowing && it.listView != null }
        menu.listView.performItemClick(null, 1, 1)
        waitFor { !laidOutTexts(list).contains("Подробно объяснил ЭКГ") }
        assertEquals(0.0, doctor(2).rating!!.toDouble(), 0.01)
    }

    /** J31: a voice comment recorded in the form goes to the stand-in as the rating's audio file, in place of the typed text, and is listed. */
    @Test
    fun aVoiceReviewIsRecordedSentAndListed() {
        signIn()
        runBlocking { UserPreferences(RuntimeEnvironment.getApplication()).saveUser(koin<BalanceRepository>().getUser().body()!!) }
        // The OS creates the manifest's okdownload provider at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.jalvelix.mobile.com.liulishuo.okdownload")
        // The device's media framework plays any file it is given
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
        val screen = open { openDoctorReviews(doctor(2)) } as AppCompatActivity

        screen.findViewById<View>(R.id.addReviewImageView).performClick()
        val form = awaitDialog(screen, "ReviewDialog").dialog!!
        form.findViewById<View>(R.id.ivStar5).performClick()
        form.findViewById<EditText>(R.id.etReview).setText("Не уйдёт: голос вместо текста")
        form.findViewById<View>(R.id.btnRecord).performClick()
        form.findViewById<View>(R.id.btnRecord).performClick()
        form.findViewById<View>(R.id.btnSendReview).performClick()

        val list = screen.findViewById<RecyclerView>(R.id.reviewRecyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val review = runBlocking { koin<ReviewRepository>().fetchRatingSummary(2).body()!!.views!!.single().toReview() }
        assertTrue(review.audioFile!!.endsWith(".mp3"))
        assertEquals(null, review.comment)
        assertEquals(5f, review.rating)
        assertFalse(laidOutTexts(list).contains("Не уйдёт: голос вместо текста"))
        // The row fetches the audio and readies its player (a download still running would answer into the next test)
        waitFor { row(list, 0).findViewById<VoicePlayerView>(R.id.voicePlayerView).mediaPlayer != null }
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
        return build(shadowOf(host).nextStartedActivity)
    }

    /** The screen the activity started last, built from its Intent. */
    private fun next(from: Activity): Activity {
        return build(shadowOf(from).nextStartedActivity)
    }

    /** The texts under [view] after laying it out, so that its list rows exist. */
    private fun laidOutTexts(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        return texts(view)
    }

    private fun clickText(view: View, text: String) {
        laidOutTexts(view)
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var target = find(view)!!
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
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
