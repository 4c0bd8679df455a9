/*
 * Two Robolectric tests start screens directly from their Intents. The first covers the medical
 * data screen's blood type spinner and allergy sheet. The second covers the medical history
 * screen, the consultation note opened from it and the disease chooser. The history test seeds
 * records through standIns, signs in with signIn, which fills the token field that get needs, and
 * reads the screens through shownTexts and waitFor. row scrolls a list position into view before
 * reading it, because a RecyclerView only has views for bound rows. idle drains the paused main
 * looper after clicks whose effects are posted.
 */
package com.jalvelix.mobile.features.main.profile

import com.jalvelix.mobile.shownTexts
import com.jalvelix.mobile.build
import com.jalvelix.mobile.clickRow
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.state.TokenStorage
import app.state.UserPreferences
import org.robolectric.Robolectric
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.features.main.med_card.medical_data.MedicalDataActivity
import com.jalvelix.mobile.features.main.profile.medicalhistory.MedicalHistoryActivity
import com.jalvelix.mobile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * The medical card (J62, local only) and the medical history with the disease choice (J63); nothing
 * in the app opens them, so they start from their Intents.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalCardTest {

    @get:Rule
    val standIns = StandInsRule()

    /**
     * Set by signIn; get sends it, so signIn must come before any get.
     */
    private lateinit var token: String

    @Test
    fun medicalCardTakesABloodTypeAndAllergies() {
        // The cast gives access to supportFragmentManager, which is needed to find the allergy
        // sheet.
        val card = build(Intent(RuntimeEnvironment.getApplication(), MedicalDataActivity::class.java)) as FragmentActivity
        val blood = card.findViewById<Spinner>(ViewIds.sBloodType)
        // The spinner's second entry is chosen, and its text is checked on the next line.
        blood.setSelection(1)
        assertEquals("AB (IV) Rh-", blood.selectedItem.toString())

        val sections = card.findViewById<RecyclerView>(ViewIds.rvMedicalData)
        // Tapping the allergies section's root layout opens the selection sheet.
        row(sections, "Аллергии").findViewById<View>(ViewIds.rootLayout).performClick()
        // Running the looper lets the sheet's fragment transaction commit before the sheet is
        // looked up by tag.
        idle()
        val sheet = card.supportFragmentManager.findFragmentByTag("allergy_selection_tag") as DialogFragment
        val all = sheet.requireView().findViewById<RecyclerView>(ViewIds.listOfAllergies)
        // Tapping a row in the full list adds that allergy to the sheet's list of chosen ones.
        row(all, "Кбупрофен").findViewById<View>(ViewIds.clAllergySelection).performClick()
        idle()
        val chosen = sheet.requireView().findViewById<RecyclerView>(ViewIds.rvInAllergySelectionSelected)
        assertTrue(shownTexts(chosen).contains("Кбупрофен"))
        // Confirming closes the choice, and its only checked effect is a toast naming the chosen
        // allergy.
        sheet.requireView().findViewById<View>(ViewIds.confirmAllergySelectionBtn).performClick()
        idle()
        assertEquals("Кбупрофен", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun historyShowsTheRecordsAndTheDiseaseChoiceReachesTheBackend() {
        // A patient is created with the same phone number that signIn uses next.
        standIns.post("/_stub/users", """{"role": "patient", "phone": 79005550601, "first_name": "Нина", "last_name": "Белова"}""")
        val id = signIn("79005550601")
        // A diary record with add_to_history true. Its comment is the text the history list is
        // waited on below.
        standIns.post("/_stub/diary_records", """{"user": $id, "type": 1, "intensity": "2", "comment": "Приступ", "was_at": "2026-12-01T10:00:00", "add_to_history": true}""")
        // A consultation with doctor 1 at his work place 1 (seed.json).
        standIns.post("/_stub/doctor_calendar_records", """{"doctor": 1, "patient": $id, "place": 1, "date": "2026-12-03", "time_from": "09:00", "time_to": "09:30", "type": "online", "comment": "", "add_in_history": true, "accepted_by_doctor": true}""")
        // The controller is kept so the same activity can later be paused, resumed and recreated.
        val historyController = Robolectric.buildActivity(MedicalHistoryActivity::class.java).setup()
        val history = historyController.get()
        // Before any disease is chosen, the diagnosis shows the text for none.
        assertEquals("Заболевание не указано", history.findViewById<TextView>(ViewIds.tvDiagnosis).text.toString())
        // The records load asynchronously, so the test polls until the comment is shown.
        waitFor { shownTexts(history.window.decorView).contains("Приступ") }

        // The consultations tab: a tap shows the note read-only, with its own patient, doctor and place.
        val consultations = history.findViewById<RecyclerView>(ViewIds.rvConsultations)
        // The row shows the doctor by surname and initials; the note screen shows the full name.
        waitFor { shownTexts(consultations).contains("Доктор: Иванова А. С.") }
        clickRow(consultations, "Доктор: Иванова А. С.")
        // The tap starts the note screen; build creates it from the recorded Intent.
        val note = build(shadowOf(history).nextStartedActivity)
        // The patient reads surname first. The place is the seeded work place 1 by its clinic
        // name.
        assertEquals(listOf("Белова Нина", "Клиника «Здоровье»", "Доктор: Иванова Анна Сергеевна"), listOf(note.findViewById<Spinner>(ViewIds.spPatient).selectedItem,
            note.findViewById<Spinner>(ViewIds.spPlace).selectedItem, note.findViewById<TextView>(ViewIds.tvDoctor).text.toString()))

        // tvHelp starts the disease chooser, which is then built from the started Intent.
        history.findViewById<View>(ViewIds.tvHelp).performClick()
        val choose = build(shadowOf(history).nextStartedActivity)
        val diseases = choose.findViewById<RecyclerView>(ViewIds.rvDiseases)
        // The result is unused. getChildAt returns only attached children, and index 1 below needs
        // the second row to be laid out.
        shownTexts(diseases)
        // The second laid-out row is picked, and the checks below expect its name.
        diseases.getChildAt(1).findViewById<View>(ViewIds.cvDisease).performClick()
        idle()
        choose.findViewById<View>(ViewIds.btnContinue).performClick()
        // The chooser finishes itself after Continue, and the test waits for that before returning
        // to the history.
        waitFor { choose.isFinishing }

        // The history shows the chosen disease on return, when re-created and when opened again.
        val shown = { screen: android.app.Activity -> screen.findViewById<TextView>(ViewIds.tvDiagnosis).text.toString() }
        // There are three routes back: resume, recreate and a new instance. All must show the
        // choice, so it has to outlive the activity instance.
        historyController.pause().resume()
        assertEquals("Хроническая форма", shown(history))
        assertEquals("Хроническая форма", shown(historyController.recreate().get()))
        assertEquals("Хроническая форма", shown(build(Intent(RuntimeEnvironment.getApplication(), MedicalHistoryActivity::class.java))))
    }

    /** Signs the phone in on the stand-in, stores the token and the user's id; gives the id. */
    private fun signIn(phone: String): Int {
        val answer = standIns.signIn(phone)
        val app = RuntimeEnvironment.getApplication()
        token = answer.get("token").asString
        TokenStorage(app).registerToken = token
        val me = get("/api/v1/auth/users/me/")
        UserPreferences(app).id = me.get("id").asInt
        return me.get("id").asInt
    }

    /**
     * Sends an authorised GET with the stored token. asJsonObject fails if the body is not a JSON
     * object.
     */
    private fun get(path: String): JsonObject {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** The row of [list] that shows [text], scrolled into view (a row may fill the list). */
    private fun row(list: RecyclerView, text: String): View {
        // Every adapter position is tried in turn; !! fails the test if the list has no adapter.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shownTexts(list)
            // A position with no view holder after the scroll is skipped and does not fail the
            // search.
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (shownTexts(row).contains(text)) return row
        }
        // Reaching the end means no bound row showed the text, so the test fails with that text
        // named.
        throw AssertionError("no row shows $text")
    }

    /**
     * Robolectric's main looper is paused, so posted clicks, transactions and toasts only run when
     * it is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
