package com.jalvelix.mobile.features.doctor

import com.google.android.material.tabs.TabLayout
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertNotEquals
import com.jalvelix.mobile.open
import com.jalvelix.mobile.build
import com.jalvelix.mobile.clickRow
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.placeOf
import com.jalvelix.mobile.oneRowAbove
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.attrs.ViewIds
import app.base.Result
import app.navigation.openAddCompanyInfo
import app.navigation.openFillDoctorInfo
import app.navigation.openPatientDetail
import app.patients.PatientsFragment
import app.patients.PatientsPagerAdapter
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse
import com.jalvelix.mobile.core.data.remote.models.profile.doctornotifications.DoctorNotificationRequest
import com.jalvelix.mobile.features.doctor.notes.AddEditDoctorNoteActivity
import com.jalvelix.mobile.features.doctor.notes.ConsultationRequestActivity
import com.jalvelix.mobile.features.doctor.notes.DoctorNotesCalendarActivity
import com.jalvelix.mobile.features.doctor.notes.schedule.ScheduleDoctorNoteTimeActivity
import com.jalvelix.mobile.features.doctor.patients.detail.PatientDetailActivity
import com.jalvelix.mobile.features.doctor.patients.detail.analyzes.PatientAnalyzesActivity
import com.jalvelix.mobile.features.doctor.patients.detail.consultations.PatientConsultationsActivity
import com.jalvelix.mobile.features.doctor.patients.detail.diary.PatientDiaryActivity
import com.jalvelix.mobile.features.doctor.patients.detail.disease.ChoosePatientDiseaseActivity
import com.jalvelix.mobile.features.doctor.profile.balance.DoctorBalanceActivity
import com.jalvelix.mobile.features.doctor.profile.balance.PayoutActivity
import com.jalvelix.mobile.features.doctor.profile.company.AddDoctorInfoCompanyActivity
import com.jalvelix.mobile.features.doctor.profile.documents.DoctorDocumentsActivity
import com.jalvelix.mobile.features.doctor.profile.documents.FillDoctorInfoActivity
import com.jalvelix.mobile.features.doctor.profile.individuals.AddDoctorInfoIndividualsActivity
import com.jalvelix.mobile.features.main.MainActivity
import doctor.notifications.DoctorNotificationViewModel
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
import patientspage.PatientsPageFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

/**
 * The doctor's and consultant's side (#17, J71-J77, J79-J86), from the doctor's tabs in MainActivity,
 * the patient card and the Intents their callers build, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DoctorScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    private var doctorId = 0
    private var patientId = 0
    private var placeId = 0
    /**
     * Set by signIn and read by get(), so calling get() before any sign-in throws on the
     * uninitialised lateinit.
     */
    private lateinit var token: String

    @Test
    fun patientsTabListsEachPatientWithTheLinksMarkAndATapOpensTheCard() {
        signInDoctorWithPatient()
        addPatient("Сидоров", 79005550203, null)
        addPatient("Иванов", 79005550204, false)
        // Opens the doctor's patients tab. The page fragment inside it exists only after the pager
        // attaches it, hence the wait.
        val patients = doctorTab(R.id.doctor_item_patients)
        waitFor { patients.childFragmentManager.fragments.any { it is PatientsPageFragment && it.view != null } }
        val page = patients.childFragmentManager.fragments.first { it is PatientsPageFragment }

        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvPatients)
        // Three rows: the patient seeded as accepted plus the two added just above.
        waitFor { list.adapter!!.itemCount == 3 }
        // Accepted, open (null) and refused binds each draw their own mark, keyed here by last
        // name.
        assertEquals(threeMarks, marks(list))
        // Row 0 is scrolled into view and laid out before its holder is looked up; otherwise
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(0)
        texts(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.clPatient).performClick()
        val card = shadowOf(patients.requireActivity()).nextStartedActivity
        assertEquals(PatientDetailActivity::class.java.name, card.component?.className)
        // The card receives the whole bind, and its patient id shows that the first row is the
        // seeded patient.
        assertEquals(patientId, card.getParcelableExtra<BindResponse>("patient_data")?.patient?.id)
    }

    @Test
    fun searchShowsEachPatientsLinkStateAndFiltersByLastName() {
        signInDoctorWithPatient()
        addPatient("Сидоров", 79005550203, null)
        addPatient("Иванов", 79005550204, false)
        // The second pager tab is the search page, which also lists the doctor's patients.
        val search = pagerPage(PatientsFragment.companion.secondTab)
        val list = search.requireView().findViewById<RecyclerView>(ViewIds.rvPatients)
        // Rows are counted by last name, so the other texts in a row do not affect the count.
        waitFor { rowTexts(list).count { it.startsWith("Петров") || it.startsWith("Сидоров") || it.startsWith("Иванов") } == 3 }

        assertEquals(threeMarks, marks(list))

        // Part of a last name in lower case: the filter ignores case and matches inside the name,
        // leaving one row.
        search.requireView().findViewById<SearchView>(ViewIds.svPatients).setQuery("сидор", false)
        waitFor { list.adapter!!.itemCount == 1 }
        assertTrue(rowTexts(list).any { it.startsWith("Сидоров") })
    }

    @Test
    fun addPatientInvitesThePatientFoundByPhone() {
        signInDoctorWithPatient()
        val newcomer = standIns.post("/_stub/users", """{"role": "patient", "phone": 79005550205, "first_name": "Семён", "last_name": "Сидоров"}""").get("id").asInt
        val add = pagerPage(PatientsFragment.companion.thirdTab)
        // The form takes ten digits without the leading 7 that the stored phone carries, and still
        // finds the patient.
        add.requireView().findViewById<EditText>(ViewIds.etPhoneInput).setText("9005550205")
        add.requireView().findViewById<View>(ViewIds.btnSubmit).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "Заявка на добавление пациента отправлена" }
        val binds = get("/api/v1/binds/").asJsonObject.getAsJsonArray("results").map { it.asJsonObject }
        // single fails if the invite is missing or duplicated; is_accepted being null marks it as
        // still open.
        val invite = binds.single { it.get("patient").asJsonObject.get("id").asInt == newcomer }
        assertTrue(invite.get("is_accepted").isJsonNull)
    }

    @Test
    fun addPatientSaysWhenNoPatientHasThePhoneOrTheEmail() {
        signInDoctorWithPatient()
        val add = pagerPage(PatientsFragment.companion.thirdTab)
        add.requireView().findViewById<EditText>(ViewIds.etPhoneInput).setText("9005550299")
        add.requireView().findViewById<View>(ViewIds.btnSubmit).performClick()
        // Each failed lookup is reported by its own toast, the phone lookup first and then the
        // email lookup.
        waitFor { ShadowToast.getTextOfLatestToast() == "Не найден пациент по заданному номеру телефона" }

        add.requireView().findViewById<EditText>(ViewIds.etEmailInput).setText("nobody@example.org")
        add.requireView().findViewById<View>(ViewIds.btnSubmit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Не найден пациент по заданной электронной почте" }
        // Only the seeded bind remains, so neither failed lookup created one.
        assertEquals(1, get("/api/v1/binds/").asJsonObject.getAsJsonArray("results").size())
    }

    @Test
    fun patientCardShowsTheNameAndTheConsultationDates() {
        signInDoctorWithPatient()
        val card = card()

        // The dates line fills in only after the card's request answers, and its prefix marks that
        // point.
        waitFor { text(card, ViewIds.tvConsultationsDates).startsWith("C ") }
        assertEquals("Петров Пётр", text(card, ViewIds.tvPatientName))
    }

    @Test
    fun cardOpensThePatientsDiaryWithTheRecords() {
        signInDoctorWithPatient()
        // One diary record of the patient, so the diary list must end with exactly one row.
        standIns.post("/_stub/diary_records", """{"user": $patientId, "type": 1, "intensity": "2", "comment": "Болит голова", "was_at": "2026-12-03T10:00:00"}""")
        val diary = follow(card(), ViewIds.clDiary)
        assertEquals(PatientDiaryActivity::class.java, diary.javaClass)

        val records = diary.findViewById<RecyclerView>(ViewIds.rvRecords)
        waitFor { (records.adapter?.itemCount ?: 0) == 1 }
    }

    @Test
    fun cardSetsThePatientsDisease() {
        signInDoctorWithPatient()
        standIns.post("/_stub/diseases", """{"id": 2, "name": "Хроническое течение"}""")
        val screen = follow(card(), ViewIds.clDiagnosis)
        assertEquals(ChoosePatientDiseaseActivity::class.java, screen.javaClass)
        val list = screen.findViewById<RecyclerView>(ViewIds.rvDiseases)
        // Lays the list out so that its holders exist before one is looked up.
        texts(list)
        // Row 1 is clicked; the backend check below, expecting id 2, shows that this row is the
        // disease just posted.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(ViewIds.cvDisease).performClick()
        screen.findViewById<View>(ViewIds.btnSaveDisease).performClick()

        // Saving finishes the screen once the backend has answered.
        waitFor { screen.isFinishing }
        val diagnosis = get("/api/v1/users/$patientId/").asJsonObject.getAsJsonObject("current_diagnosis")
        assertEquals(2, diagnosis.getAsJsonObject("disease").get("id").asInt)
        // A newly opened card reads the diagnosis back from the backend.
        val card = card()
        waitFor { text(card, ViewIds.tvDiagnosis) == "Хроническое течение" }
    }

    @Test
    fun cardOpensTheConsultationsWithTheDoctorsNote() {
        signInDoctorWithPatient()
        // A note of another doctor (seed.json: doctor 2 and his work place 2), which this doctor only looks at.
        standIns.post("/_stub/doctor_calendar_records", """{"doctor": 2, "patient": $patientId, "place": 2, "date": "2026-12-03", "time_from": "16:40", "time_to": "17:10", "type": "online", "comment": "Кардиограмма", "add_in_history": true, "accepted_by_doctor": true}""")
        val screen = follow(card(), ViewIds.clConsultations)
        assertEquals(PatientConsultationsActivity::class.java, screen.javaClass)

        val list = screen.findViewById<RecyclerView>(ViewIds.rvConsultations)
        // The list is ready once a row for a consultation in the clinic shows.
        waitFor { rowTexts(list).contains("Приём в клинике") }
        assertTrue(rowTexts(list).any { it.startsWith("Доктор: Орлов") })

        // Opens the other doctor's note, which this doctor may only view.
        clickRow(list, "Доктор: Смирнов И. П.")
        val intent = shadowOf(screen).nextStartedActivity
        val note = Robolectric.buildActivity(AddEditDoctorNoteActivity::class.java, intent).setup().get()
        // Patient, place and doctor come from the note, with the doctor's full name rather than
        // the initials shown in the list row.
        assertEquals(listOf("Петров Пётр", "Кардиоцентр «Пульс»", "Доктор: Смирнов Игорь Петрович"), listOf(
            note.findViewById<Spinner>(ViewIds.spPatient).selectedItem, note.findViewById<Spinner>(ViewIds.spPlace).selectedItem, text(note, ViewIds.tvDoctor)))
        assertEquals("Кардиограмма", note.findViewById<EditText>(ViewIds.etComment).text.toString())
        assertEquals(listOf("16:40", "17:10"), listOf(text(note, ViewIds.tvTimeFrom), text(note, ViewIds.tvTimeTo)))
        // The note opens read-only: the comment is disabled and there is no save button.
        assertFalse(note.findViewById<View>(ViewIds.etComment).isEnabled)
        assertEquals(View.GONE, note.findViewById<View>(ViewIds.btnSave).visibility)
    }

    @Test
    fun cardOpensTheAnalyzesWithThePatientsAnalysis() {
        signInDoctorWithPatient()
        val screen = follow(card(), ViewIds.clAnalyzes)
        assertEquals(PatientAnalyzesActivity::class.java, screen.javaClass)

        waitFor { (screen.findViewById<RecyclerView>(ViewIds.rvAnalyzes).adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.GONE, screen.findViewById<View>(ViewIds.tvEmpty).visibility)
    }

    @Test
    fun cardAddsAnAppointmentNoteThatReachesTheBackend() {
        signInDoctorWithPatient()
        val screen = follow(card(), ViewIds.btnAddNote)
        assertEquals(AddEditDoctorNoteActivity::class.java, screen.javaClass)

        // The work places load asynchronously, and the spinner stays empty until they arrive.
        waitFor { items(screen, ViewIds.spPlace).contains("Клиника на Арбате") }
        // The patient spinner starts on the patient whose card opened the screen.
        assertTrue(items(screen, ViewIds.spPatient)[screen.findViewById<Spinner>(ViewIds.spPatient).selectedItemPosition].contains("Петров"))
        // Index 1 is chosen; the backend check below shows that it stands for the seeded work
        // place.
        screen.findViewById<Spinner>(ViewIds.spPlace).setSelection(1)
        screen.findViewById<View>(ViewIds.tvDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2026, Calendar.DECEMBER, 3); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        pickTime(screen, ViewIds.tvTimeFrom, 15, 0)
        pickTime(screen, ViewIds.tvTimeTo, 15, 30)
        screen.findViewById<EditText>(ViewIds.etComment).setText("Повторный приём")
        screen.findViewById<View>(ViewIds.btnSave).performClick()

        waitFor { screen.isFinishing }
        val notes = get("/api/v1/doctor_calendar_records/").asJsonObject.getAsJsonArray("results").map { it.asJsonObject }
        val note = notes.single { it.get("comment").asString == "Повторный приём" }
        // Only hours and minutes are compared, so a stored "15:00:00" also passes, since take(5)
        // gives "15:00".
        assertEquals("15:00", note.get("time_from").asString.take(5))
        // The place may come back as a nested object or as a bare id, and both are read to an id.
        assertEquals(placeId, note.get("place").let { if (it.isJsonObject) it.asJsonObject.get("id").asInt else it.asInt })
        // The card's consultations list it with its own day and time.
        val list = follow(card(), ViewIds.clConsultations).findViewById<RecyclerView>(ViewIds.rvConsultations)
        // The row text holds the date as dd.MM.yyyy followed by the start time.
        waitFor { rowTexts(list).any { it.contains("03.12.2026 15:00") } }
    }

    /**
     * A phone-sized configuration, so the layout checks below see real positions.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun consultationRequestIsAccepted() {
        signInDoctorWithPatient()
        val (requestId, screen) = requestScreen("12:00")
        // trim tolerates whitespace around the name text.
        assertEquals("Петров Пётр", text(screen, ViewIds.patientNameText).trim())
        // Top to bottom: back, the patient's photo and name, the request's details, accept.
        val order = listOf(ViewIds.backButton, ViewIds.avatarImage, ViewIds.scheduledTimeText, ViewIds.addressText, ViewIds.acceptButton).map { placeOf(screen.findViewById(it)) }
        // Each view in the list must end above the top of the next one, and the name must end
        // above the scheduled time, order[2].
        assertTrue(order.zipWithNext().all { (a, b) -> a.bottom <= b.top } && placeOf(screen.findViewById(ViewIds.patientNameText)).bottom <= order[2].top)

        screen.findViewById<View>(ViewIds.acceptButton).performClick()
        waitFor { screen.isFinishing }
        // Accepting sets accepted_by_doctor to true on the record.
        assertTrue(get("/api/v1/doctor_calendar_records/$requestId/").asJsonObject.get("accepted_by_doctor").asBoolean)
    }

    @Test
    fun consultationRequestsAreDeclinedOrDeleted() {
        signInDoctorWithPatient()
        // Each request gets its own record at its own time, so the two outcomes can be told apart.
        val declined = requestScreen("13:00")
        declined.second.findViewById<View>(ViewIds.declineButton).performClick()
        waitFor { declined.second.isFinishing }
        // Declining keeps the record and stores accepted_by_doctor as false.
        assertFalse(get("/api/v1/doctor_calendar_records/${declined.first}/").asJsonObject.get("accepted_by_doctor").asBoolean)

        val deleted = requestScreen("14:00")
        deleted.second.findViewById<View>(ViewIds.deleteButton).performClick()
        waitFor { deleted.second.isFinishing }
        val left = get("/api/v1/doctor_calendar_records/").asJsonObject.getAsJsonArray("results").map { it.asJsonObject.get("id").asInt }
        // Deleting removes only that record; if the check fails, the message shows the remaining
        // ids.
        assertTrue(left.toString(), declined.first in left && deleted.first !in left)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun calendarDaysOpenTheScheduleWhichSavesTheHours() {
        signInDoctorWithPatient()
        val calendar = Robolectric.buildActivity(DoctorNotesCalendarActivity::class.java).setup().get()
        // The calendar opens on the current month, so the expectations are built from today.
        val today = LocalDate.now()
        // As the phone lays it out: the weekday names above the calendar, which is as wide as the screen,
        // and the first month's header on one line.
        val legend = calendar.findViewById<View>(ViewIds.legendLayout)
        val grid = calendar.findViewById<View>(ViewIds.calendarView)
        // The month header is bound only after a layout, so its presence means the grid has
        // content.
        waitFor { grid.findViewById<View>(ViewIds.monthTitleText) != null }
        assertEquals(listOf("ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС"), collect(legend))
        // The legend must sit above the grid, and the grid must span the full window width.
        assertTrue(placeOf(legend).bottom <= placeOf(grid).top && grid.width == calendar.window.decorView.width)
        val month = grid.findViewById<TextView>(ViewIds.monthTitleText)
        val year = grid.findViewById<TextView>(ViewIds.monthYearText)
        // The standalone Russian month name gets a capital first letter. The month view holds the
        // name plus a comma and a space, and the year view holds the year, so their joined texts
        // read "<Name>, <year>".
        val name = today.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru")).replaceFirstChar { it.uppercase() }
        assertEquals("$name, ${today.year}", month.text.toString() + year.text)
        // Equal tops put the month and the year on one line.
        assertEquals(placeOf(month).top, placeOf(year).top)
        // Today and the chosen day are drawn apart
        fun look() = (dayCell(calendar, today.dayOfMonth).findViewById<View>(ViewIds.roundBgView).background as GradientDrawable).color!!.defaultColor
        val todayLook = look()
        // Tapping today marks it as chosen, which must change its colour from the look for today.
        dayCell(calendar, today.dayOfMonth).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(todayLook, look())
        // After a second tap on the chosen day, a schedule screen is expected among the started
        // activities.
        dayCell(calendar, today.dayOfMonth).performClick()
        val intent = shadowOf(calendar).nextStartedActivity
        assertEquals(ScheduleDoctorNoteTimeActivity::class.java.name, intent.component?.className)
        val schedule = Robolectric.buildActivity(ScheduleDoctorNoteTimeActivity::class.java, intent).setup().get()

        waitFor { items(schedule, ViewIds.spPlace).contains("Клиника на Арбате") }
        // Index 1 is the seeded work place, as in the note test.
        schedule.findViewById<Spinner>(ViewIds.spPlace).setSelection(1)
        pickTime(schedule, ViewIds.tvTimeFrom, 10, 0)
        pickTime(schedule, ViewIds.tvTimeTo, 14, 0)
        schedule.findViewById<View>(ViewIds.btnSave).performClick()

        waitFor { schedule.isFinishing }
        val saved = get("/api/v1/exact_date_schedule_elements/").asJsonObject.getAsJsonArray("results").map { it.asJsonObject }
        // Checks the saved element's text for today's ISO date and the start hour; the failure
        // message lists all saved elements.
        assertTrue(saved.toString(), saved.any { it.toString().contains(today.toString()) && it.toString().contains("10:00") })
    }

    @Test
    fun individualsFormReachesTheBackendAndCloses() {
        signInDoctorWithPatient()
        // FillDoctorInfoActivity is reached through the navigation extension, called on a bare
        // host activity.
        val fill = open(FillDoctorInfoActivity::class.java) { it.openFillDoctorInfo() }
        val screen = follow(fill, ViewIds.btnFillInfo)
        assertEquals(AddDoctorInfoIndividualsActivity::class.java, screen.javaClass)
        val fields = mapOf(ViewIds.etPassLastName to "Орлов", ViewIds.etPassFirstName to "Олег", ViewIds.etPassSerial to "4510",
            ViewIds.etPassNumber to "123456", ViewIds.etPassFrom to "ОВД Арбат", ViewIds.etPassDate to "01.02.2010",
            ViewIds.etPassUnitCode to "770-001", ViewIds.etPassBirthPlace to "Москва", ViewIds.etPassRegistrationPlace to "Москва")
        fields.forEach { (id, value) -> screen.findViewById<EditText>(id).setText(value) }
        // Each photo slot starts a pick for result. The test answers with a three-byte file in the
        // cache dir, named by view id so that the three files differ.
        for (photo in listOf(ViewIds.ivPassPhoto, ViewIds.ivEducationPhoto, ViewIds.ivInternPhoto)) {
            screen.findViewById<View>(photo).performClick()
            val pick = shadowOf(screen).nextStartedActivityForResult
            val file = File(screen.cacheDir, "photo$photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        screen.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { screen.isFinishing }
        // pass_serial must come back from the backend as it was entered.
        assertEquals("4510", get("/api/v1/doctor_info/individuals/").asJsonObject.get("pass_serial")?.asString)
    }

    @Test
    fun companyFormReachesTheBackendAndCloses() {
        signInDoctorWithPatient()
        val screen = open(AddDoctorInfoCompanyActivity::class.java) { it.openAddCompanyInfo() }
        mapOf(ViewIds.etCompanyName to "ООО Здоровье", ViewIds.etCompanyInn to "7701234567", ViewIds.etCompanyCheckingAccount to "40702810900000000001",
            ViewIds.etCompanyBankBic to "044525225", ViewIds.etCompanyBankName to "Сбербанк")
            .forEach { (id, value) -> screen.findViewById<EditText>(id).setText(value) }

        screen.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { screen.isFinishing }
        assertTrue(get("/api/v1/doctor_info/companies/").toString().contains("ООО Здоровье"))
        // A new documents screen reads the saved company from the backend.
        val documents = Robolectric.buildActivity(DoctorDocumentsActivity::class.java).setup().get()
        // Page 1 of the documents pager holds the company details.
        documents.findViewById<ViewPager>(ViewIds.vpDoctorDocuments).currentItem = 1
        waitFor { documents.findViewById<TextView?>(ViewIds.companyNameText)?.text?.toString() == "ООО Здоровье" }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun balanceShowsTheTotalAndTheTransactionDays() {
        signInDoctorWithPatient()
        standIns.post("/_stub/transactions", """{"user": $doctorId, "total": 1500.0, "show_in_history": true, "is_income": true, "created_at": "2026-12-01T10:00:00"}""")
        standIns.post("/_stub/transactions", """{"user": $doctorId, "total": 500.0, "show_in_history": true, "is_income": false, "created_at": "2026-12-02T10:00:00"}""")
        val balance = Robolectric.buildActivity(DoctorBalanceActivity::class.java).setup().get()

        // Two transactions on two days make four rows, so waiting for all four means the history
        // has loaded.
        waitFor { balance.findViewById<RecyclerView>(ViewIds.historyRecycler).adapter?.itemCount == 4 }
        // The total is the balance seeded with the doctor record, not the sum of the two
        // transactions.
        assertEquals("2500.5 \u20bd", text(balance, ViewIds.balanceTotalText))
        // The whole roubles, then the fraction, on one line under back and above the history.
        assertEquals("2500.5 \u20bd", text(balance, ViewIds.balanceIntegerText) + text(balance, ViewIds.balanceFractionText))
        // The whole and fractional parts must sit in one row above the history and below the back
        // button.
        val whole = balance.findViewById<View>(ViewIds.balanceIntegerText)
        assertTrue(oneRowAbove(balance.findViewById(ViewIds.historyRecycler), whole, balance.findViewById(ViewIds.balanceFractionText)) && placeOf(balance.findViewById(ViewIds.backButton)).bottom <= placeOf(whole).top)
    }

    @Test
    fun payoutFromTheBalanceReachesTheBackend() {
        signInDoctorWithPatient()
        val balance = Robolectric.buildActivity(DoctorBalanceActivity::class.java).setup().get()
        // The help button on the balance screen opens the payout form.
        val payout = follow(balance, ViewIds.helpButton)
        assertEquals(PayoutActivity::class.java, payout.javaClass)
        // Submit starts disabled and stays disabled for "05".
        assertFalse(payout.findViewById<View>(ViewIds.submitButton).isEnabled)
        payout.findViewById<EditText>(ViewIds.moneyEditText).setText("05")
        assertFalse(payout.findViewById<View>(ViewIds.submitButton).isEnabled)
        payout.findViewById<EditText>(ViewIds.moneyEditText).setText("500")
        // The button label carries the entered sum.
        assertEquals("Вывести 500 ₽", text(payout, ViewIds.submitButton))
        payout.findViewById<View>(ViewIds.submitButton).performClick()

        waitFor { payout.isFinishing }
        // single requires exactly one payout, and its sum is stored as the string "500".
        assertEquals("500", get("/api/v1/payouts/").asJsonObject.getAsJsonArray("results").single().asJsonObject.get("summa").asString)
    }

    /** No screen of the code shows the push settings: the view model as Koin builds it. */
    @Test
    fun pushSettingsChangeByTypeAndLoadSorted() {
        signInDoctorWithPatient()
        // The view model as Koin builds it, using the app's repositories and the stored token.
        val model = GlobalContext.get().get<DoctorNotificationViewModel>()
        model.updateNotification("new_record", DoctorNotificationRequest(false))
        // Each change is awaited before the next one is sent.
        waitFor { model.updateStatus.value is Result.Success }
        model.updateNotification("chat_message", DoctorNotificationRequest(true))
        // updateStatus may still hold the first call's Success, so this wait also checks that the
        // backend already has the second type.
        waitFor { model.updateStatus.value is Result.Success && get("/api/v1/push_settings/").toString().contains("chat_message") }

        model.loadNotifications()
        waitFor { model.result.value is Result.Success }
        val settings = (model.result.value as Result.Success).data
        // The loaded settings come sorted by type name, chat_message before new_record, each with
        // the allow flag just set.
        assertEquals(listOf("chat_message" to true, "new_record" to false), settings.map { it.pushType to it.isAllow })
    }

    @Test
    fun consultantCoachesTabListsTheCoachesAndFiltersByName() {
        // Two coaches are seeded, and no doctor is signed in for this test.
        standIns.post("/_stub/coaches", """{"first_name": "Анна", "last_name": "Зайцева"}""")
        standIns.post("/_stub/coaches", """{"first_name": "Борис", "last_name": "Волков"}""")
        val phone = "79005550209"
        val consultant = standIns.post("/_stub/users", """{"role": "consultant", "phone": $phone, "first_name": "Вера", "last_name": "Котова"}""").get("id").asInt
        token = signIn(phone)
        val app = RuntimeEnvironment.getApplication()
        // The token and user id are stored the same way signInDoctorWithPatient stores them for
        // the doctor.
        TokenStorage(app).registerToken = token
        UserPreferences(app).id = consultant
        // The consultant role makes MainActivity show the consultant tabs.
        val host = mainTab(UserRoles.CONSULTANT, R.id.consultant_item_coaches)
        // The coaches fragment is found by its tag inside the tab once its view exists.
        waitFor { host.childFragmentManager.findFragmentByTag("CoachesFragment")?.view != null }
        val coaches = host.childFragmentManager.findFragmentByTag("CoachesFragment")!!.requireView()
        val list = coaches.findViewById<RecyclerView>(ViewIds.rvCoaches)
        waitFor { rowTexts(list).any { it.contains("Зайцева") } && rowTexts(list).any { it.contains("Волков") } }

        // A lower-case prefix of one last name leaves one row.
        coaches.findViewById<SearchView>(ViewIds.searchView).setQuery("зай", false)
        waitFor { list.adapter!!.itemCount == 1 }
        assertTrue(rowTexts(list).any { it.contains("Зайцева") })
    }

    /** A doctor signed in, with an accepted patient, a work place, a note and an analysis of the patient. */
    private fun signInDoctorWithPatient() {
        val phone = "79005550201"
        // This balance is what the balance test expects to see on screen.
        doctorId = standIns.post("/_stub/doctors", """{"phone": $phone, "first_name": "Олег", "last_name": "Орлов", "balance": 2500.5}""").get("id").asInt
        // Must come before get() below, which sends this token.
        token = signIn(phone)
        patientId = standIns.post("/_stub/users", """{"role": "patient", "phone": 79005550202, "first_name": "Пётр", "last_name": "Петров"}""").get("id").asInt
        standIns.post("/_stub/binds", """{"doctor": $doctorId, "patient": $patientId, "is_accepted": true, "initiator": "doctor"}""")
        val clinic = get("/api/v1/clinics/1/")
        placeId = standIns.post("/_stub/doctors_work_places", """{"doctor": $doctorId, "name": "Клиника на Арбате", "address": "Арбат, 1", "post": "Невролог", "place": $clinic}""").get("id").asInt
        // A past consultation of this doctor with the patient, held at the seeded place.
        standIns.post("/_stub/doctor_calendar_records", """{"doctor": $doctorId, "patient": $patientId, "place": $placeId, "date": "2026-12-01", "time_from": "10:00", "time_to": "11:00", "type": "offline", "comment": "Осмотр", "add_in_history": true, "accepted_by_doctor": true}""")
        // One analysis, so that the analyzes screen has a row.
        standIns.post("/_stub/user_analysis", """{"user": $patientId, "analysis": 1, "done_at": "2026-12-02T09:00:00", "comment": "Натощак", "user_analysis_files": []}""")
        val app = RuntimeEnvironment.getApplication()
        // The stored token, PIN, id and role make the app act as this doctor.
        TokenStorage(app).registerToken = token
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        prefs.id = doctorId
        prefs.role = UserRoles.DOCTOR
    }

    /** A patient's open request at [time], shown on ConsultationRequestActivity opened with it as request_data. */
    private fun requestScreen(time: String): Pair<Int, Activity> {
        // Without accepted_by_doctor the record is an open request; its from and to times are
        // equal.
        val requestId = standIns.post("/_stub/doctor_calendar_records", """{"doctor": $doctorId, "patient": $patientId, "place": $placeId, "date": "2026-12-05", "time_from": "$time", "time_to": "$time", "type": "online", "comment": "", "add_in_history": false}""").get("id").asInt
        // The record is read back and parsed, so the extra has the shape the backend sends.
        val request = Gson().fromJson(get("/api/v1/doctor_calendar_records/$requestId/"), DoctorNoteResponse::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsultationRequestActivity::class.java).putExtra("request_data", request)
        return requestId to Robolectric.buildActivity(ConsultationRequestActivity::class.java, intent).setup().get()
    }

    /** Another patient of the doctor, the bind in the given state (null: the request is open). */
    private fun addPatient(lastName: String, phone: Long, accepted: Boolean?) {
        val id = standIns.post("/_stub/users", """{"role": "patient", "phone": $phone, "first_name": "Иван", "last_name": "$lastName"}""").get("id").asInt
        // A null accepted prints as JSON null in the template: addPatient(..., null) sends
        // "is_accepted": null, while false sends false.
        standIns.post("/_stub/binds", """{"doctor": $doctorId, "patient": $id, "is_accepted": $accepted, "initiator": $doctorId}""")
    }

    /** MainActivity as the launcher opens it after the PIN for [role], with the tab [tab] clicked; the tab's fragment. */
    private fun mainTab(role: UserRoles, tab: Int): Fragment {
        val app = RuntimeEnvironment.getApplication()
        // With the first run marked done and a PIN set, MainActivity does not send the user to
        // onboarding.
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        UserPreferences(app).pincode = "1234"
        UserPreferences(app).role = role
        // The extra marks the start as coming from the PIN screen.
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the activities MainActivity queued, so a later nextStartedActivity returns only
        // what the test itself starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // The shown tab's fragment is the primary navigation fragment.
        return main.supportFragmentManager.primaryNavigationFragment!!
    }

    private fun doctorTab(tab: Int): Fragment = mainTab(UserRoles.DOCTOR, tab)

    /** A page of the patients tab's pager, shown by tapping its tab. */
    private fun pagerPage(position: Int): Fragment {
        val patients = doctorTab(R.id.doctor_item_patients)
        val pager = patients.requireView().findViewById<ViewPager>(ViewIds.viewPager)
        // Selecting the tab moves the pager, and the assert below guards that link.
        patients.requireView().findViewById<TabLayout>(R.id.tlMyPatients).getTabAt(position)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(position, pager.currentItem)
        // The adapter's fragment for that position.
        return (pager.adapter as PatientsPagerAdapter).getItem(position)
    }

    /** The patient card, opened the way a tap on the patient opens it. */
    private fun card(): Activity {
        // The seeded patient's bind, parsed as BindResponse, as the patients list hands it to the
        // card.
        val bind = Gson().fromJson(get("/api/v1/binds/").asJsonObject.getAsJsonArray("results")
            .first { it.asJsonObject.getAsJsonObject("patient").get("id").asInt == patientId }, BindResponse::class.java)
        return open(PatientDetailActivity::class.java) { it.openPatientDetail(bind) }
    }

    /** Clicks [id] on [from] and builds the screen that click starts. */
    private fun follow(from: Activity, id: Int): Activity {
        from.findViewById<View>(id).performClick()
        // build starts the activity from the Intent the click queued, extras included.
        return build(shadowOf(from).nextStartedActivity)
    }

    /** Clicks the time field and sets the time in the picker it shows. */
    private fun pickTime(screen: Activity, field: Int, hour: Int, minute: Int) {
        screen.findViewById<View>(field).performClick()
        // The time picker is the latest dialog, the one the click on the field showed.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the posted work, so the field shows the picked time.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The calendar's clickable cell of [day] in the month shown first. */
    private fun dayCell(calendar: Activity, day: Int): View {
        val root = calendar.findViewById<View>(ViewIds.calendarView)
        // Lays the calendar out so that its day cells exist.
        texts(root)
        val cells = mutableListOf<View>()
        fun walk(v: View) {
            val label = v.findViewById<TextView>(ViewIds.dayText)
            // A view counts as a cell if it listens for clicks and holds a day label with that
            // number; findViewById also checks v itself.
            if (v.hasOnClickListeners() && label != null && label.text.toString() == day.toString()) cells += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // Cells are collected top-down, so the first one lies in the first month shown; first
        // throws if none matches.
        return cells.first()
    }

    /** [read] of each row of the list, the list scrolled to the row and laid out: the rows fill the list's height. */
    private fun <T> eachRow(list: RecyclerView, read: (View) -> T): List<T> = (0 until (list.adapter?.itemCount ?: 0)).map { row ->
        list.scrollToPosition(row)
        // Laying out after the scroll creates the row's holder.
        texts(list)
        read(list.findViewHolderForAdapterPosition(row)!!.itemView)
    }

    /** Each row's last name and the mark drawn for its link. */
    private fun marks(list: RecyclerView) = eachRow(list) { row ->
        row.findViewById<TextView>(ViewIds.tvPatientName).text.toString().substringBefore(" ") to
            shadowOf(row.findViewById<ImageView>(ViewIds.ivPatientChecked).drawable).createdFromResId
    }.toMap()

    /**
     * The expected marks for the seeded accepted patient, the open request (null) and the refused
     * bind (false).
     */
    private val threeMarks = mapOf("Петров" to R.drawable.ic_request_accepted, "Сидоров" to R.drawable.ic_request_in_progress,
        "Иванов" to R.drawable.ic_request_declined)

    /**
     * The flattened texts of all rows, each row laid out in turn.
     */
    private fun rowTexts(list: RecyclerView): List<String> = eachRow(list) { collect(it) }.flatten()

    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    private fun items(activity: Activity, id: Int): List<String> {
        // A spinner with no adapter yet gives an empty list, so waitFor can poll before the
        // spinner loads.
        val adapter = activity.findViewById<Spinner>(id).adapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getItem(it).toString() }
    }

    /** The texts of all TextViews under [view], after laying the lists out. */
    private fun texts(view: View): List<String> {
        // The width is fixed at 1080 px and the height left unspecified, so the view measures to
        // what its content asks and is then laid out at that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 1080, view.measuredHeight)
        return collect(view)
    }

    /** The texts of all TextViews under [view] as they are. */
    private fun collect(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun signIn(phone: String): String {
        return standIns.signIn(phone).get("token").asString
    }

    private fun get(path: String): JsonElement {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        // HttpURLConnection's inputStream throws on an error status, so a failed read fails the
        // test.
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText())
    }

}
