package com.jalvelix.mobile.features.main.cards

import com.jalvelix.mobile.build
import com.jalvelix.mobile.touchRow
import com.jalvelix.mobile.row
import com.jalvelix.mobile.rowTexts
import android.app.Activity
import android.content.Context
import app.chat3.MessengerListener
import app.chat3.MessengerWrapper
import app.chat3.VoxClientManager
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.melbevex.sdk.ChatAndCallTest
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.IClient
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IMessenger
import melbevex.MelbevexApi
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.InjectedActivity
import app.clinic.BrimeMex
import app.clinic.PlacesRepository
import app.navigation.openDoctorCertificates
import app.navigation.openFavourites
import app.navigation.openSpecializationDirectory
import app.navigation.showClinicPage
import app.navigation.showDoctorPage
import app.navigation.showLaboratoryPage
import app.personaldata.UserRepository
import app.state.FirstTimeRunStorage
import app.state.FirstTimeRunStep
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.features.main.filter.FacilityType
import doctor.Doctor
import specialization.Specialization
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
import org.robolectric.shadows.ShadowToast
import ui.home.HomeFragment
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL

/**
 * The cards of doctors, clinics and laboratories and what they lead to (#12, J25–J27, J29–J34,
 * J36, J37): each is reached as the app reaches it (NavigationKt from a started host, a tab of
 * MainActivity, the Intent a screen starts) and driven against the stand-ins with records the test
 * posts; the checks read what the user sees or what reached the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CardsTest {

    @get:Rule
    val standIns = StandInsRule()

    private var me = 0
    private lateinit var token: String

    @Test
    fun doctorCardShowsTheDoctorHisEducationAndReviews() {
        signIn(UserRoles.PATIENT)
        standIns.post("/_stub/doctors_educations",
            """{"doctor": 1, "university": "Первый МГМУ", "faculty": "Лечебный", "specialty": "Неврология", "year_of_end": 2007}""")
        standIns.post("/_stub/ratings",
            """{"target": "doctors", "target_id": 1, "doctor": 1, "user": 2, "rating": 5, "comment": "Помогла с мигренью", "created_at": "2026-12-01T10:00:00"}""")
        val host = host()
        host.showDoctorPage(doctor(1))

        val sheet = awaitDialog(host, "DoctorsPageFragment")
        seen({ sheet.dialog!!.window!!.decorView }, "Первый МГМУ")
        seen({ sheet.dialog!!.window!!.decorView }, "Иванова")
        seen({ sheet.dialog!!.window!!.decorView }, host.getString(R.string.service_first_offline_consultation)) // her first visit's price has its caption
        seen({ sheet.dialog!!.window!!.decorView }, "Помогла с мигренью")
        seen({ sheet.dialog!!.window!!.decorView }, "Клиника «Здоровье»") // the clinics section: her work place's clinic
    }

    /**
     * J25's actions: a document of the doctor is handed to DownloadManager and opened in a viewer
     * once the download completes; the star makes the doctor a favourite; booking offers the
     * doctor's two work places, then the services (in words, priced in roubles) of the one picked,
     * creates the consultation with its consultant and opens the chat.
     */
    @Test
    fun doctorCardDownloadsADocumentStarsTheDoctorAndBooksWithHisClinicsConsultant() {
        signIn(UserRoles.PATIENT)
        chatUserOfAnEarlierRun()
        val consultant = ConsultantDevice("doctor1", "pw-doctor1") // the seeded doctor 1's chat name
        try {
            val fileUrl = standIns.baseUrl + "/media/analysis.pdf"
            val doctorId = standIns.post("/_stub/doctors", """{"phone": 79005550314, "first_name": "Вера", "last_name": "Орлова",
                "price_first_online_consultation": 1750, "documents": [{"id": 7, "file_url": "$fileUrl", "filename": "analysis.pdf", "size": 2048, "modified_at": "2026-11-20T10:00:00"}]}""").get("id").asInt
            val clinic = clinicWith("[${get("/api/v1/users/1/")}]")
            standIns.post("/_stub/doctors_work_places", """{"doctor": $doctorId, "name": "Клиника «Круглосуточная»",
                "place": ${get("/api/v1/clinics/$clinic/")}}""")
            standIns.post("/_stub/doctors_work_places", """{"doctor": $doctorId, "name": "Клиника «Здоровье»", "place": 1}""")
            val host = host()
            host.showDoctorPage(doctor(doctorId))
            val sheet = awaitDialog(host, "DoctorsPageFragment")
            val decor = sheet.dialog!!.window!!.decorView

            // The document: its request, the spinner, and the viewer once DownloadManager is done
            seen({ decor }, "analysis.pdf")
            // (the list of files that shows it, the card's list scrolled to it: it lies below the clinics section)
            touchRow(generateSequence(find(decor, "analysis.pdf")) { it.parent as? View }.filterIsInstance<RecyclerView>().first(), "analysis.pdf")
            val downloads = shadowOf(host.getSystemService(android.app.DownloadManager::class.java))
            assertEquals(1, downloads.requestCount)
            val id = (0L..20L).first { downloads.getRequest(it) != null }
            val request = shadowOf(downloads.getRequest(id))
            assertEquals(fileUrl, request.uri.toString())
            assertEquals(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.notificationVisibility)
            request.status = android.app.DownloadManager.STATUS_SUCCESSFUL
            host.sendBroadcast(Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id))
            shadowOf(Looper.getMainLooper()).idle()
            val viewer = shadowOf(host).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, viewer.action)
            assertTrue(viewer.data.toString().endsWith("/$id"))

            // The star
            sheet.dialog!!.findViewById<View>(R.id.incButtons).findViewById<View>(R.id.cvFavourite).performClick()
            waitFor { get("/api/v1/doctors/favourite/").let { results(it) }.any { it.asJsonObject.get("id").asInt == doctorId } }

            // Booking: the work places, the services sheet of the one picked, then the consultation and the chat
            // (the button answers once the card has loaded the work places; before that it only says it couldn't)
            // (the picker by its title: the card itself lists both clinics once its work places section has loaded)
            val picker = host.getString(R.string.doctors_can_visit_several_clinics_choose_one_of_them)
            val offersPlaces = { dialog: Dialog -> texts(dialog.window!!.decorView).containsAll(listOf(picker, "Клиника «Круглосуточная»", "Клиника «Здоровье»")) }
            waitFor {
                sheet.dialog!!.findViewById<View>(R.id.cvButton).performClick()
                ShadowDialog.getShownDialogs().any { it.isShowing && offersPlaces(it) }
            }
            clickText(shownDialog(offersPlaces).window!!.decorView, "Клиника «Круглосуточная»")
            val service = host.getString(R.string.service_first_online_consultation) + " — от 1750 ₽"
            val services = shownDialog { texts(it.window!!.decorView).contains(service) }
            clickText(services.window!!.decorView, service)
            waitFor { results(get("/api/v1/consultations/")).size() == 1 }
            val consultation = results(get("/api/v1/consultations/"))[0].asJsonObject
            assertEquals(1, consultation.get("consultant").asInt)
            assertEquals(me, consultation.get("patient").asInt)
            waitFor { shadowOf(host).peekNextStartedActivity() != null }
            assertEquals(ActiveChatActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        } finally {
            consultant.client.disconnect()
        }
    }

    /**
     * J26: the clinic card shows the clinic, its photos, contacts, doctors and reviews; a doctor's
     * row opens his card. The doctors arrive after the card has opened and laid itself out, as on a
     * phone. The screen is as tall as the card's texts are read at: on the small default screen the
     * card's window holds only its top, and laying itself out at that size (late answers on a busy
     * machine) took the doctors' section out of it before the touch reached the row.
     */
    @Test
    @Config(qualifiers = "w1080dp-h8000dp")
    fun clinicCardShowsTheClinicItsDoctorsAndReviewsAndOpensADoctorsCard() {
        signIn(UserRoles.PATIENT)
        standIns.post("/_stub/ratings",
            """{"target": "clinics", "target_id": 1, "clinic": 1, "user": 2, "rating": 4, "comment": "Чисто и без очередей", "created_at": "2026-12-01T10:00:00"}""")
        val doctorsAnswer = standIns.holdAnswers("/api/v1/clinics/1/doctors/")
        val host = host()
        host.showClinicPage(clinic(1))

        val sheet = awaitDialog(host, "ClinicPageFragment")
        seen({ sheet.dialog!!.window!!.decorView }, "Клиника «Здоровье»")
        swipesToTheSecondPhoto(sheet.dialog!!.window!!.decorView)
        seen({ sheet.dialog!!.window!!.decorView }, "info@zdorovie.example")
        doctorsAnswer.countDown()
        seen({ sheet.dialog!!.window!!.decorView }, "Иванова")
        seen({ sheet.dialog!!.window!!.decorView }, "Чисто и без очередей")
        val doctors = sheet.dialog!!.findViewById<RecyclerView>(R.id.rvDoctors)
        // at the doctor's row as the card lays it out (the doctors' section is one row of the card's list)
        touchRow(sheet.dialog!!.findViewById(R.id.rvClinicInfo), texts(doctors).first { it.contains("Иванова") })
        seen({ awaitDialog(host, "DoctorsPageFragment").dialog!!.window!!.decorView }, "Иванова")

        // «all doctors»: a heading per specialization with its doctors; a search by one leaves its section
        sheet.dialog!!.findViewById<View>(R.id.btnAllDoctors).performClick()
        val all = build(shadowOf(host).nextStartedActivity)
        val list = all.findViewById<RecyclerView>(R.id.rvClinicDoctors)
        val rows = { (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it).let { r -> (r.findViewById<TextView>(R.id.tvSpecialization) ?: r.findViewById<TextView>(R.id.tvName)).text.toString() } } }
        waitFor { rows() == listOf("Невролог", "Иванова Анна", "Терапевт", "Громова Ольга") }
        all.findViewById<SearchView>(R.id.svClinicDoctors).setQuery("Терапевт", false)
        waitFor { rows() == listOf("Терапевт", "Громова Ольга") }
    }

    @Test
    fun laboratoryCardShowsTheLaboratory() {
        signIn(UserRoles.PATIENT)
        val host = host()
        host.showLaboratoryPage(laboratory(1))

        val sheet = awaitDialog(host, "clinic_page_info")
        seen({ sheet.dialog!!.window!!.decorView }, "Лаборатория «Анализ»")
        swipesToTheSecondPhoto(sheet.dialog!!.window!!.decorView)
        seen({ sheet.dialog!!.window!!.decorView }, "lab@analiz.example")
    }

    @Test
    fun theStarOnTheClinicCardAddsAndRemovesTheFavourite() {
        signIn(UserRoles.PATIENT)
        val host = host()
        host.showClinicPage(clinic(1))
        val sheet = awaitDialog(host, "ClinicPageFragment")

        sheet.dialog!!.findViewById<View>(R.id.cvFavourite).performClick()
        waitFor { get("/api/v1/clinics/favourite/").asJsonArray.any { it.asJsonObject.get("id").asInt == 1 } }
        sheet.dialog!!.findViewById<View>(R.id.cvFavourite).performClick()
        waitFor { get("/api/v1/clinics/favourite/").asJsonArray.size() == 0 }
    }

    /** J29: favourites show their hearts filled; in the doctors' directory a heart's spinner stands only while its switch is out. */
    @Test
    fun favouritesListTheFavouriteDoctorsAndClinics() {
        signIn(UserRoles.PATIENT)
        post("/api/v1/doctors/1/switch_favourite/")
        post("/api/v1/clinics/1/switch_favourite/")
        post("/api/v1/coaches/3/switch_favourite/")
        val screen = open { openFavourites() }

        seen({ screen.window.decorView }, "Иванова")
        assertFalse(texts(screen.window.decorView).contains("У вас пока нет избранных врачей"))
        assertEquals(R.drawable.ic_fill_favourite, heart(screen.window.decorView, "Иванова", R.id.ivFavouriteInDoctorDirectoryItem))
        val pager = screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.favouriteViewPager)
        pager.setCurrentItem(1, false)
        seen({ screen.window.decorView }, "Клиника «Здоровье»")
        pager.setCurrentItem(2, false)
        seen({ screen.window.decorView }, "Кузнецова")
        assertEquals(R.drawable.ic_fill_favourite, heart(screen.window.decorView, "Кузнецова", R.id.ivFavouriteInCoachDirectoryItem))

        val directory = open { openSpecializationDirectory(Specialization(2, "Кардиолог", ""), FacilityType.Doctor) }
        seen({ directory.window.decorView }, "Смирнов")
        assertEquals(R.drawable.ic_favourite, heart(directory.window.decorView, "Смирнов", R.id.ivFavouriteInDoctorDirectoryItem))
        val answer = standIns.holdAnswers("/api/v1/doctors/2/switch_favourite/")
        directory.findViewById<RecyclerView>(R.id.rvDoctors).getChildAt(0).findViewById<View>(R.id.cvFavouriteInDoctorItem).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, heart(directory.window.decorView, "Смирнов", R.id.ivFavouriteInDoctorDirectoryItem))
        answer.countDown()
        waitFor { heart(directory.window.decorView, "Смирнов", R.id.ivFavouriteInDoctorDirectoryItem) == R.drawable.ic_fill_favourite }
    }

    /** The picture of the heart in the row that shows [name], or 0 while the row's spinner stands in for it. */
    private fun heart(root: View, name: String, heartId: Int): Int {
        texts(root)
        // Lists (the pager's too) are scrolled to the row that shows the name, which stays in view
        fun text(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView -> v.takeIf { it.text.contains(name) }
            v is RecyclerView -> (0 until (v.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { relayout(v, it); v.findViewHolderForAdapterPosition(it)?.itemView?.let(::text) }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { text(v.getChildAt(it)) }
            else -> null
        }
        var row = text(root)!!
        while (row.findViewById<View>(heartId) == null) row = row.parent as View
        if (row.findViewById<View>(R.id.progressBarInFavourite).visibility == View.VISIBLE) return 0
        return shadowOf(row.findViewById<ImageView>(heartId).drawable).createdFromResId
    }

    @Test
    fun certificatesOfADoctorAreShown() {
        signIn(UserRoles.PATIENT)
        val doctorId = standIns.post("/_stub/doctors", """{"phone": 79005550311, "first_name": "Вера", "last_name": "Орлова",
            "certificates": [{"id": 1, "file": "/media/cert-neuro.jpg", "file_url": "/media/cert-neuro.jpg", "created_at": "2026-01-10T10:00:00", "place": 0}]}""").get("id").asInt
        val screen = open { openDoctorCertificates(doctor(doctorId)) }

        val grid = screen.findViewById<RecyclerView>(R.id.rvCertificates)
        waitFor { (grid.adapter?.itemCount ?: 0) == 1 }
    }

    /**
     * J33: after sign-in, booking on the card of the clinic found on the home tab creates the
     * consultation with the clinic's consultant and opens the chat with him; what the patient
     * writes there reaches the consultant's client, and the chat closes on back.
     */
    @Test
    fun bookingOnTheClinicCardCreatesTheConsultationAndOpensTheChatWithItsConsultant() {
        signIn(UserRoles.PATIENT)
        val consultant = ConsultantDevice("doctor1", "pw-doctor1") // the seeded doctor 1's chat name
        try {
            clinicWith("[${get("/api/v1/users/1/")}]")
            val host = mainTab(R.id.iHome)
            host.findViewById<SearchView>(R.id.svSearch).setQuery("Круглосуточная", false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the search waits 300 ms for more typing
            val found = host.findViewById<RecyclerView>(R.id.rvSearchResults)
            seen({ found }, "Круглосуточная")
            clickText(found, texts(found).first { it.contains("Круглосуточная") })
            val sheet = awaitDialog(host, "ClinicPageFragment")

            sheet.dialog!!.findViewById<View>(R.id.cvMakeAppointment).performClick()
            waitFor { results(get("/api/v1/consultations/")).size() == 1 }
            val consultation = results(get("/api/v1/consultations/"))[0].asJsonObject
            assertEquals(1, consultation.get("consultant").asInt)
            assertEquals(me, consultation.get("patient").asInt)

            waitFor { shadowOf(host).peekNextStartedActivity() != null }
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(ActiveChatActivity::class.java.name, intent.component!!.className)
            val chat = build(intent)
            assertTrue(chat.findViewById<TextView>(R.id.tvChatUserName).text.contains("Иванова"))
            chat.findViewById<EditText>(R.id.etChatMessage).setText("Хочу записаться на приём")
            chat.findViewById<View>(R.id.ivChatSend).performClick()
            waitFor { consultant.messages.isNotEmpty() }
            assertEquals("Хочу записаться на приём", consultant.messages.peek()!!.message.text)
            chat.onBackPressed() // leaving the chat clears its selected conversation
            assertTrue(chat.isFinishing)
        } finally {
            consultant.client.disconnect()
        }
    }

    /**
     * J33's refusals: a clinic without consultants books nothing and says so, nor opens its card's chat; a consultant the chat
     * service does not know still gets the consultation, but no chat opens and the user is told.
     */
    @Test
    fun bookingWithoutAConsultantOrHisChatUserTellsTheUser() {
        signIn(UserRoles.PATIENT)
        chatUserOfAnEarlierRun()
        val device = ConsultantDevice("doctor1", "pw-doctor1")
        try {
            val host = host()
            host.showClinicPage(clinic(clinicWith("[]")))
            var sheet = awaitDialog(host, "ClinicPageFragment")
            sheet.dialog!!.findViewById<View>(R.id.cvMakeAppointment).performClick()
            assertEquals(host.getString(R.string.clinic_registration_is_temporarily_unavailable), ShadowToast.getTextOfLatestToast())
            assertEquals(0, results(get("/api/v1/consultations/")).size())
            clickText(sheet.dialog!!.findViewById(R.id.rvClinicInfo), host.getString(R.string.to_make_an_appointment)) // the card's chat
            assertEquals("Чат не найден", ShadowToast.getTextOfLatestToast())
            sheet.dismiss()
            shadowOf(Looper.getMainLooper()).idle()

            val stranger = standIns.post("/_stub/users", """{"role": "consultant", "phone": 79005550313, "first_name": "Олег",
                "last_name": "Зайцев", "melbevex_username": "nobody313"}""").get("id").asInt
            host.showClinicPage(clinic(clinicWith("[${get("/api/v1/users/$stranger/")}]")))
            sheet = awaitDialog(host, "ClinicPageFragment")
            sheet.dialog!!.findViewById<View>(R.id.cvMakeAppointment).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "Чат не найден" && results(get("/api/v1/consultations/")).size() == 1 }
            assertEquals(stranger, results(get("/api/v1/consultations/"))[0].asJsonObject.get("consultant").asInt)
            assertEquals(null, shadowOf(host).nextStartedActivity)
        } finally {
            device.client.disconnect()
        }
    }

    @Test
    fun searchOnTheHomeTabFindsADoctorAndOpensTheCard() {
        signIn(UserRoles.PATIENT)
        val host = host()
        val home = HomeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        home.requireView().findViewById<SearchView>(R.id.svSearch).setQuery("Иванова", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the search waits 300 ms for more typing
        val results = home.requireView().findViewById<RecyclerView>(R.id.rvSearchResults)
        seen({ results }, "Иванова")
        clickText(results, texts(results).first { it.contains("Иванова") })
        awaitDialog(host, "DoctorsPageFragment")
    }

    @Test
    fun myDoctorShowsTheLinkAcceptsItAndUnlinks() {
        signIn(UserRoles.CONSULTANT)
        standIns.post("/_stub/doctors_educations", """{"doctor": 1, "university": "Первый МГМУ", "specialty": "Неврология", "year_of_end": 2007}""")
        val bind = standIns.post("/_stub/binds", """{"doctor": 1, "patient": $me, "initiator": 1, "is_accepted": null}""").get("id").asInt
        val main = mainTab(R.id.consultant_item_doctors)

        waitFor { main.findViewById<TextView>(R.id.tvDoctorName)?.text?.contains("Иванова") == true }
        // The linked doctor's first education, his clinic and its address.
        assertEquals(listOf("Первый МГМУ", "Клиника «Здоровье»"), listOf(R.id.tvEducation, R.id.tvPlaceName).map { main.findViewById<TextView>(it).text.toString() })
        assertTrue(main.findViewById<TextView>(R.id.tvPlaceAddress).text.contains("Арбат"))
        main.findViewById<View>(R.id.btnAccept).performClick()
        waitFor { get("/api/v1/binds/").let { results(it) }.any { it.asJsonObject.get("id").asInt == bind && it.asJsonObject.get("is_accepted").let { a -> !a.isJsonNull && a.asBoolean } } }

        main.findViewById<View>(R.id.ivDeleteDoctor).performClick()
        (shownDialog { texts(it.window!!.decorView).any { t -> t.contains("отменить привязку") } } as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { results(get("/api/v1/binds/")).size() == 0 }
        waitFor { main.findViewById<View>(R.id.vpMyDoctor).visibility == View.VISIBLE }
    }

    /**
     * J37: the "my doctor" tab's search filters the doctors by city; a found doctor, touched where the
     * tab itself shows him (at phone size), opens his card.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun doctorSearchFiltersTheDoctorsByCityAndOpensAFoundDoctorsCard() {
        signIn(UserRoles.CONSULTANT)
        standIns.post("/_stub/doctors", """{"phone": 79005550312, "first_name": "Пётр", "last_name": "Волков", "address": "Санкт-Петербург, Невский пр., 1"}""")
        val main = mainTab(R.id.consultant_item_doctors)
        val list = main.findViewById<RecyclerView>(R.id.rvDoctors)
        // (the list holds more doctors than a phone shows at once)
        waitFor { rowTexts(list).let { rows -> rows.any { it.contains("Волков") } && rows.any { it.contains("Иванова") } } }

        main.findViewById<View>(R.id.cvDoctorFilter).performClick()
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val filter = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        filter.findViewById<View>(R.id.cityCard).performClick()
        val dialog = shownDialog { texts(it.window!!.decorView).contains("Санкт-Петербург") }
        clickText(dialog.window!!.decorView, "Санкт-Петербург")
        dialog.dismiss()
        filter.findViewById<View>(R.id.applyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        waitFor { !onScreen(list).any { it.text.contains("Иванова") } && onScreen(list).any { it.text.contains("Волков") } }
        val doctor = onScreen(list).first { it.text.contains("Волков") }
        val at = IntArray(2).also { doctor.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + doctor.width / 2f, at[1] + doctor.height / 2f, 0))
        }
        seen({ awaitDialog(main, "DoctorsPageFragment").dialog!!.window!!.decorView }, "Волков")
    }

    // ---- helpers ----

    /**
     * The card's photo pager holds the place's three photos, and a swipe shows the second one loaded
     * (swiped again should a late answer have laid the card out anew mid-swipe).
     */
    private fun swipesToTheSecondPhoto(card: View) {
        val pager = card.findViewById<ViewPager2>(R.id.vpClinicImages)
        waitFor { texts(card); pager.adapter?.itemCount == 3 }
        card.requestLayout() // at the size the card's window lays it out at
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // frames: the window's layout, the pager settling
            if (pager.currentItem == 0 && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                pager.beginFakeDrag()
                repeat(6) { // a finger's drag over 60 % of the page
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                    pager.fakeDragBy(-pager.width / 10f)
                }
                pager.endFakeDrag()
            }
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)
            pager.currentItem == 1 && page?.itemView?.findViewById<ImageView>(R.id.ivClinicHeaderImage)?.drawable != null
        }
    }

    /** A clinic open round the clock with these consultants (a JSON array of user records); its id. */
    private fun clinicWith(consultants: String): Int {
        val days = (0..7).joinToString(",") { """{"day": $it, "work_time_from": "00:00", "work_time_to": "23:59"}""" }
        return standIns.post("/_stub/clinics", """{"name": "Клиника «Круглосуточная»", "address": "Москва, Тверская, 1", "city": 1,
            "place_type": "clinic", "working_times": [$days], "consultants": $consultants, "addresses": [], "images": [], "certificates": [],
            "place_phones": [], "place_emails": [], "place_sites": [], "tags": []}""").get("id").asInt
    }

    /**
     * The consultant's device: a second copy of the SDK logged in by the app's VoxClientManager as
     * [chatName] (a user of the gateway), with the messages that reach it.
     */
    private inner class ConsultantDevice(chatName: String, password: String) {
        val client: IClient
        val messages = LinkedBlockingQueue<IMessageEvent>()

        init {
            val app = RuntimeEnvironment.getApplication()
            val prefs = koin<UserPreferences>()
            val (myName, myPassword) = prefs.chatUserName to prefs.chatPassword
            runBlocking { koin<MelbevexApi>().createUser(chatName, "Анна Иванова", password, 0, 0, "YOUR_MELBEVEX_API_KEY") }
            val melbevex = ChatAndCallTest.SdkCopy().loadClass("com.melbevex.sdk.Melbevex")
            client = melbevex.getMethod("getClientInstance", Executor::class.java, Context::class.java, ClientConfig::class.java)
                .invoke(null, Executors.newSingleThreadExecutor(), app, ClientConfig()) as IClient
            val messenger = melbevex.getMethod("getMessenger").invoke(null) as IMessenger
            prefs.chatUserName = chatName
            prefs.chatPassword = password
            val manager = VoxClientManager(client, app)
            manager.reconnect(false)
            waitFor { manager.isLoggedIn() }
            prefs.chatUserName = myName
            prefs.chatPassword = myPassword
            val wrapper = MessengerWrapper(messenger)
            wrapper.setListener(object : MessengerListener {
                override fun onMessageEvent(event: IMessageEvent) {
                    messages.add(event)
                }
            })
        }
    }

    /** The app's user has the chat login that the start sync stored on an earlier run, and the gateway knows him. */
    private fun chatUserOfAnEarlierRun() {
        val prefs = koin<UserPreferences>()
        val chatUser = get("/api/v1/users/$me/get_chat_user/").asJsonObject
        prefs.chatUserName = chatUser.get("username").asString
        prefs.chatPassword = chatUser.get("password").asString
        runBlocking { koin<MelbevexApi>().createUser(prefs.chatUserName, "Алиса Лебедева", prefs.chatPassword, 0, 0, "YOUR_MELBEVEX_API_KEY") }
    }

    /** A user of [role] made on the backend stand-in and signed in by SMS, as sign-in and PIN leave it. */
    private fun signIn(role: UserRoles) {
        val phone = "79005550310"
        me = standIns.post("/_stub/users",
            """{"role": "${if (role == UserRoles.CONSULTANT) "consultant" else "patient"}", "phone": $phone, "first_name": "Алиса", "last_name": "Лебедева", "melbevex_username": "alice"}""")
            .get("id").asInt
        token = standIns.signIn(phone).get("token").asString
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = token
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        prefs.id = me
        prefs.role = role
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun doctor(id: Int): Doctor = runBlocking {
        koin<UserRepository>().getUser(id, UserRoles.DOCTOR).body()!!.toDoctor(null, null, null)
    }

    private fun clinic(id: Int): BrimeMex = runBlocking { koin<PlacesRepository>().getPlaceById(id).body()!!.toBrimeMex() }

    private fun laboratory(id: Int) = runBlocking { koin<PlacesRepository>().getLaboratoryById(id).body()!!.toLaboratory() }

    private fun host(): CardHost = Robolectric.buildActivity(CardHost::class.java).setup().get()

    /** MainActivity after the PIN with the tab [tabId] of the signed-in role clicked. */
    private fun mainTab(tabId: Int): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(tabId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Calls a NavigationKt function from a started host and builds the screen it asked for. */
    private fun open(navigate: Activity.() -> Unit): Activity {
        val host = host()
        host.navigate()
        return build(shadowOf(host).nextStartedActivity)
    }

    private fun awaitDialog(host: FragmentActivity, tag: String): DialogFragment {
        var shown: DialogFragment? = null
        waitFor {
            shown = host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            shown?.dialog?.isShowing == true
        }
        return shown!!
    }

    /** The last shown dialog that [matches]. */
    private fun shownDialog(matches: (Dialog) -> Boolean): Dialog {
        var found: Dialog? = null
        waitFor { found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && matches(it) }; found != null }
        return found!!
    }

    /** The texts shown under [view] where the screen itself laid them out: on its window, of some size. */
    private fun onScreen(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> if (view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(android.graphics.Rect())) listOf(view) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { onScreen(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until a shown text under the view contains [text]; on time-out the failure lists what was shown. */
    private fun seen(view: () -> View, text: String) {
        val end = System.currentTimeMillis() + 20000
        while (!texts(view()).any { it.contains(text) }) {
            if (System.currentTimeMillis() > end) throw AssertionError("\"$text\" not in ${texts(view())}")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }


    private fun texts(sheet: DialogFragment): List<String> = texts(sheet.dialog!!.window!!.decorView)

    /**
     * The texts of all shown TextViews under [view], after laying it out; every list is scrolled
     * through, row by row, since a row may take the list's whole height.
     */
    private fun texts(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 8000)
        return collect(view)
    }

    private fun collect(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        if (v is TextView) return listOf(v.text.toString())
        if (v is RecyclerView && v.layoutManager != null && (v.adapter?.itemCount ?: 0) > 0) {
            val out = mutableListOf<String>()
            for (i in 0 until v.adapter!!.itemCount) {
                relayout(v, i)
                v.findViewHolderForAdapterPosition(i)?.itemView?.let { out += collect(it) }
            }
            relayout(v, 0)
            return out
        }
        if (v is ViewGroup) return (0 until v.childCount).flatMap { collect(v.getChildAt(it)) }
        return emptyList()
    }

    private fun relayout(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /** Clicks the row or button that shows [text] (the nearest clickable view around it). */
    private fun clickText(view: View, text: String) {
        texts(view)
        var target = find(view, text) ?: throw AssertionError("\"$text\" not in ${texts(view)}")
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
    }

    /** The TextView showing [text]; a list is scrolled to the row that holds it. */
    private fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is RecyclerView && v.layoutManager != null && (v.adapter?.itemCount ?: 0) > 0) {
            for (i in 0 until v.adapter!!.itemCount) {
                relayout(v, i)
                v.findViewHolderForAdapterPosition(i)?.itemView?.let { row -> find(row, text)?.let { return it } }
            }
            return null
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun results(page: JsonElement): JsonArray = if (page.isJsonArray) page.asJsonArray else page.asJsonObject.getAsJsonArray("results")

    private fun get(path: String): JsonElement {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText())
    }

    private fun post(path: String) {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Token $token")
        connection.doOutput = true
        connection.outputStream.use { }
        connection.inputStream.readBytes()
    }
}

/** Stands for the activities that open the cards (directories, favourites, the home tab's host). */
class CardHost : InjectedActivity()
