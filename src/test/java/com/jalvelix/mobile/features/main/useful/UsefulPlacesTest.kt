/*
 * Runs a clinic list, a fitness-centre list and the laboratory tag filter against data held by the
 * StandInsRule, signed in through its sign-in answer. The list fragments are put into one plain
 * AppCompatActivity, and each screen they open is rebuilt with `build` from the Intent read off
 * that activity's shadow. The filter screen, the clinic card and the fitness-centre card are
 * driven by clicks and ticked chips. Lists are read through `rowTexts` inside `waitFor`, because
 * results load after the click rather than at once.
 */
package com.jalvelix.mobile.features.main.useful

import com.jalvelix.mobile.build
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.clinic.UsefulClinicFragment
import app.state.TokenStorage
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.features.main.useful.laboratories.filter.LaboratoriesFilterActivity
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.clickRow
import com.jalvelix.mobile.rowTexts
import com.jalvelix.mobile.placeOf
import fitness.FitnessCentreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Clinics and fitness centres as useful places (J43) and the laboratory tag filter (J44): nothing
 * in the app hosts them, so the fragments are added to a started activity and the filter is opened
 * by its Intent.
 */
@RunWith(RobolectricTestRunner::class)
class UsefulPlacesTest {

    /**
     * JUnit gives each test a fresh class instance, so each test gets its own rule and its own
     * data.
     */
    @get:Rule
    val standIns = StandInsRule()

    /**
     * Set by the first `add` call and reused by later ones, so every screen a fragment starts is
     * queued on this one activity's shadow.
     */
    private lateinit var host: AppCompatActivity

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun clinicsAndFitnessCentresFilterByTagAndOpenTheirPage() {
        // Signing in comes before any fragment is added, so the fragment's first load already has
        // the stored token.
        signIn("79005550501")
        // The posted clinic carries tag 7, "Кардиология"; the list must then show it beside
        // "Клиника «Здоровье»", which this test did not post.
        standIns.post("/_stub/clinics", """{"name": "Клиника «Сердце»", "address": "Москва, ул. Тверская, 1", "city": "Москва", "place_type": "clinic", "text": "Кардиология.", "phone": "+74950000009", "email": "serdce@clinic.test", "tags": [{"id": 7, "name": "Кардиология"}]}""")
        val clinics = add(UsefulClinicFragment())
        val list = clinics.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        waitFor { rowTexts(list).containsAll(listOf("Клиника «Сердце»", "Клиника «Здоровье»")) }

        clinics.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        // `nextStartedActivity` takes the Intent the filter card's click queued on the host, and
        // `build` turns it into a running activity.
        val filter = build(shadowOf(host).nextStartedActivity)
        waitFor { chips(filter).any { it.text == "Кардиология" } }
        chips(filter).first { it.text == "Кардиология" }.isChecked = true
        filter.findViewById<View>(R.id.btnApply).performClick()
        // Once the tag is applied, the list must keep only the clinic that carries it.
        waitFor { rowTexts(list).contains("Клиника «Сердце»") && !rowTexts(list).contains("Клиника «Здоровье»") }

        clickRow(list, "Клиника «Сердце»")
        val detail = build(shadowOf(host).nextStartedActivity)
        assertEquals("Клиника «Сердце»", detail.findViewById<TextView>(ViewIds.tvPlaceTitle).text.toString())
        assertEquals("+74950000009", detail.findViewById<TextView>(ViewIds.tvPhone).text.toString())
        detail.findViewById<View>(ViewIds.viewEmail).performClick() // the e-mail row writes to its address
        // The whole mailto string is compared, including the fixed subject "Support" and the empty
        // body, so any change to how the mail Intent is built fails here.
        assertEquals(Intent.ACTION_SENDTO to "mailto:serdce@clinic.test?&subject=Support&body=", shadowOf(detail).nextStartedActivity.let { it.action to it.dataString })

        // `add` replaces the clinic fragment in the same host's content frame, so the card's
        // Intent is again read from `host`.
        val centres = add(FitnessCentreFragment())
        val places = centres.requireView().findViewById<RecyclerView>(ViewIds.rvPlaces)
        waitFor { rowTexts(places).contains("Фитнес-центр «Движение»") }
        clickRow(places, "Фитнес-центр «Движение»")
        val centre = build(shadowOf(host).nextStartedActivity)
        assertEquals("Фитнес-центр «Движение»", centre.findViewById<TextView>(ViewIds.tvPlaceTitle).text.toString())
        assertEquals("Москва", centre.findViewById<TextView>(ViewIds.tvCity).text.toString())
        // The card reads name, address, today's time, «Телефон» right over its number, e-mail, site.
        val label = centre.findViewById<TextView>(ViewIds.tvDepartmentsLabel)
        // The ids run in the order the card is read, top to bottom. `zipWithNext` then checks that
        // each pair does not overlap: the first row's bottom is at or above the next row's top.
        val rows = listOf(ViewIds.tvPlaceTitle, ViewIds.tvAddress, ViewIds.tvRegime, ViewIds.tvDepartmentsLabel, ViewIds.tvPhone,
            ViewIds.tvEmail, ViewIds.tvWebsite).map { placeOf(centre.findViewById(it)) }
        assertTrue(rows.zipWithNext().all { (a, b) -> a.bottom <= b.top } && label.text.toString() == "Телефон")
        // Equal edges mean the «Телефон» label sits directly on the number, with no gap between
        // them.
        assertEquals(placeOf(label).bottom, placeOf(centre.findViewById(ViewIds.tvPhone)).top)
        centre.findViewById<View>(ViewIds.viewPhone).performClick() // the phone row dials its number
        // The number is not in anything this test posted; it comes from the fitness centre the
        // rule already holds.
        assertEquals(Intent.ACTION_DIAL to "tel:+74950000004", shadowOf(centre).nextStartedActivity.let { it.action to it.dataString })
    }

    @Test
    fun laboratoriesFilterKeepsTheChosenTag() {
        signIn("79005550502")
        // Unlike the clinic, which gives its city as a string, this laboratory gives `city` as the
        // number 1.
        standIns.post("/_stub/laboratories", """{"name": "Лаборатория «ПЦР»", "address": "Москва", "city": 1, "place_type": "laboratory", "tags": [{"id": 5, "name": "ПЦР"}]}""")
        val app = RuntimeEnvironment.getApplication()
        // The filter screen is opened by its own Intent from the application context; no list
        // screen starts it.
        val filter = build(Intent(app, LaboratoriesFilterActivity::class.java))
        waitFor { labChips(filter).map { it.text.toString() }.containsAll(listOf("ПЦР", "Кровь")) }
        labChips(filter).first { it.text == "ПЦР" }.isChecked = true
        filter.findViewById<View>(ViewIds.applyButton).performClick()
        // Applying must close the screen.
        assertTrue(filter.isFinishing)

        // A second, separate instance is opened. It can show "ПЦР" ticked only if the choice
        // outlived the first activity.
        val again = build(Intent(app, LaboratoriesFilterActivity::class.java))
        waitFor { labChips(again).isNotEmpty() }
        assertEquals(listOf("ПЦР"), labChips(again).filter { it.isChecked }.map { it.text.toString() })
    }

    /**
     * Stores the sign-in answer's "token" string as `registerToken`, where the fragments' requests
     * read their token from.
     */
    private fun signIn(phone: String) {
        val answer = standIns.signIn(phone)
        TokenStorage(RuntimeEnvironment.getApplication()).registerToken = answer.get("token").asString
    }

    /** Adds [fragment] to a started activity, the way a host adds a page. */
    private fun add(fragment: Fragment): Fragment {
        // The host is built only once per test, through `setup()`, so later fragments replace
        // earlier ones in the same activity.
        if (!::host.isInitialized) host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // `commitNow` attaches the fragment at once; `idle` then runs the main-looper work its
        // view and first load posted.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * The clinic filter and the laboratory filter keep their chips in different groups, so each
     * has its own helper.
     */
    private fun chips(activity: Activity) = group(activity.findViewById(R.id.chipGroupTags))

    private fun labChips(activity: Activity) = group(activity.findViewById(ViewIds.laboratoriesChipGroup))

    /**
     * Casts every child of the group; a child that is not a Chip throws ClassCastException.
     */
    private fun group(chips: ChipGroup): List<Chip> = (0 until chips.childCount).map { chips.getChildAt(it) as Chip }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
