/*
 * Drives the five pages of the Useful tab inside MainActivity: articles, exercises, medicines,
 * analyses and procedures. For each test, `page` signs a patient in, stores the PIN, role and
 * first-run state, builds MainActivity, taps the Useful item and turns the pager to the page
 * wanted. The test then adds an item through the StandInsRule, waits for the list to show it
 * beside items it did not post, and narrows the list by search, by a tag ticked on a filter
 * screen, or both. It then opens an item from the list. Each screen started from the page is
 * rebuilt with `build` from the Intent read off MainActivity's shadow.
 */
package com.jalvelix.mobile.features.main.useful

import com.jalvelix.mobile.build
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.pager2.UsefulFragment
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.clickRow
import com.jalvelix.mobile.rowTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The Useful tab's pages (J38-J42), reached from the main screen's bottom bar: each lists what the
 * backend stand-in holds, searches, filters by the tags its filter screen offers and opens an item.
 */
@RunWith(RobolectricTestRunner::class)
class UsefulTabTest {

    /**
     * A fresh rule per test, since JUnit makes a new instance of the class for each test.
     */
    @get:Rule
    val standIns = StandInsRule()

    /**
     * Assigned by `page`; the screens started from the Useful pages are read from its shadow.
     */
    private lateinit var main: MainActivity

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun articlesSearchFilterByTagAndOpenWithTheirVideo() {
        // Only "Сон и давление" is posted, with tag "Сердце". The headache-diary article, its
        // "Мигрень" tag and its video come from the data the rule already holds.
        standIns.post("/_stub/articles", """{"title": "Сон и давление", "description": "", "text": "<p>Спите.</p>", "published_at": "2026-01-02T10:00:00", "tags": [{"id": 2, "name": "Сердце", "position": 2}]}""")
        val page = page(0)
        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvArticles)
        // The list loads half a second after the page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor { rowTexts(list).containsAll(listOf("Сон и давление", "Как вести дневник головной боли")) }

        // Submit is false, so the list must narrow as the text changes. The lower-case "сон" must
        // match "Сон", so the search has to ignore case.
        page.requireView().findViewById<SearchView>(ViewIds.searchView).setQuery("сон", false)
        waitFor { rowTexts(list).contains("Сон и давление") && !rowTexts(list).contains("Как вести дневник головной боли") }
        // The query is cleared so the tag filter below works on the full list.
        page.requireView().findViewById<SearchView>(ViewIds.searchView).setQuery("", false)

        page.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        val filter = build(shadowOf(main).nextStartedActivity)
        check(filter, ViewIds.tagChipGroup, "Мигрень")
        filter.findViewById<View>(ViewIds.applyButton).performClick()
        // "Мигрень" belongs only to the headache-diary article, so the posted article drops out.
        waitFor { rowTexts(list).contains("Как вести дневник головной боли") && !rowTexts(list).contains("Сон и давление") }

        // The filter screen opened again shows the tag as chosen; clearing it shows every article.
        page.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        val again = build(shadowOf(main).nextStartedActivity)
        waitFor { chips(again, ViewIds.tagChipGroup).any { it.text == "Мигрень" && it.isChecked } }
        // Reset unticks the tag and apply sends the empty choice back, so the list must show the
        // posted article again.
        again.findViewById<View>(ViewIds.resetButton).performClick()
        again.findViewById<View>(ViewIds.applyButton).performClick()
        waitFor { rowTexts(list).contains("Сон и давление") }

        clickRow(list, "Как вести дневник головной боли")
        val detail = build(shadowOf(main).nextStartedActivity)
        assertEquals("Как вести дневник головной боли", detail.findViewById<TextView>(ViewIds.tvTitle).text.toString())
        // Tapping the thumbnail must show the player with a real height once `idle` has run its
        // layout.
        detail.findViewById<View>(ViewIds.viewClickableThumbnail).performClick()
        idle()
        assertTrue(detail.findViewById<View>(ViewIds.exoPlayer).run { isShown && height > 0 })
        assertTextScrolls(detail)
        // The full-screen button starts another activity; the video's address travels in the
        // "video_uri" extra as the rule's base URL plus the media path.
        detail.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        val video = shadowOf(detail).nextStartedActivity
        assertEquals(standIns.baseUrl + "/media/headache-diary.mp4", video.getStringExtra("video_uri"))
        // The full-screen activity is built too, so its start-up runs in the test.
        build(video)

        // An article without a video shows no thumbnail or player, and its text the same way.
        clickRow(list, "Сон и давление")
        val plain = build(shadowOf(main).nextStartedActivity)
        // `isShown` is false for both the thumbnail card and the media frame, so the article has
        // no video area at all.
        assertTrue(!plain.findViewById<View>(ViewIds.cvVideoThumbnail).isShown && !plain.findViewById<View>(ViewIds.flMediaFrame).isShown)
        assertTextScrolls(plain)
    }

    /**
     * The article's text is shown in the page that scrolls, with the room below the title at the
     * least (Robolectric's WebView keeps a 0 x 0 frame whatever it is given, so its measure is read).
     */
    private fun assertTextScrolls(article: Activity) {
        val text = article.findViewById<View>(ViewIds.wvText)
        // `parent.parent` expects exactly one layout between the text and the ScrollView; an extra
        // wrapper fails this.
        assertTrue(text.isShown && text.measuredHeight > 0 && text.parent.parent is ScrollView)
    }

    /** J39: the exercises search, filter by tag, level and intensity (read back on the reopened filter) and open. */
    @Test
    fun exerciseLibrarySearchesFiltersAndOpensAnExercise() {
        // The exercise posted is high intensity and advanced level, which are the two values the
        // filter dialogs pick below.
        standIns.post("/_stub/exercises", """{"name": "Планка", "description": "Держите корпус.", "intensity": "high", "level": "advanced", "requirements": "Коврик", "tags": [{"id": 5, "name": "Кор"}], "image": "plank.png"}""")
        val page = page(1)
        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvUsefulExercises)
        waitFor { rowTexts(list).containsAll(listOf("Планка", "Растяжка шеи")) }

        // A part of the name in lower case ("план") must still find "Планка".
        page.requireView().findViewById<SearchView>(ViewIds.svUsefulExercises).setQuery("план", false)
        waitFor { rowTexts(list).contains("Планка") && !rowTexts(list).contains("Растяжка шеи") }
        page.requireView().findViewById<SearchView>(ViewIds.svUsefulExercises).setQuery("", false)

        page.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        val filter = build(shadowOf(main).nextStartedActivity)
        check(filter, R.id.cgChips, "Кор")
        // Each pair is a filter card and the value to pick in the dialog it opens: first the
        // difficulty card with "advanced", then the intensity card with "high".
        for ((card, choice) in listOf(R.id.cvDifficultyFilter to "advanced", R.id.cvIntensityFilter to "high")) {
            filter.findViewById<View>(card).performClick()
            // The dialog just opened by the card's click is the latest one; it is cast to
            // AlertDialog to reach its buttons.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The choices are a RecyclerView somewhere in the dialog's decor view; `!!` fails the
            // test if there is none.
            val choices = listIn(dialog.window!!.decorView)!!
            waitFor { rowTexts(choices).contains(choice) }
            clickRow(choices, choice)
            // The positive button confirms the choice, and `idle` lets the filter screen take it
            // in before the next card.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        filter.findViewById<View>(R.id.bApplyFilters).performClick()
        waitFor { rowTexts(list).contains("Планка") && !rowTexts(list).contains("Растяжка шеи") }
        // Reopened, the filter reads the chosen level and intensity in its labels
        page.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        val again = build(shadowOf(main).nextStartedActivity)
        // The labels show the raw values "advanced" and "high", in the order of difficulty, then
        // intensity.
        assertEquals(listOf("advanced", "high"), listOf(R.id.tvDifficultyFilter, R.id.tvIntensityFilter).map { again.findViewById<TextView>(it).text.toString() })

        clickRow(list, "Планка")
        val overview = build(shadowOf(main).nextStartedActivity)
        assertEquals("Планка", overview.findViewById<TextView>(ViewIds.tvName).text.toString())
    }

    @Test
    fun medicinesTabSearchesAndOpensAMedicine() {
        // The medicine has no tags, so this page is checked only by search and by opening an item.
        standIns.post("/_stub/medicines", """{"name": "Парацетамол", "short_description": "Жаропонижающее", "medicine_package": "500 мг"}""")
        val page = page(2)
        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvMedicines)
        waitFor { rowTexts(list).containsAll(listOf("Парацетамол", "Ибупрофен")) }

        page.requireView().findViewById<SearchView>(ViewIds.svSearch).setQuery("пара", false)
        waitFor { rowTexts(list).contains("Парацетамол") && !rowTexts(list).contains("Ибупрофен") }

        clickRow(list, "Парацетамол")
        val overview = build(shadowOf(main).nextStartedActivity)
        assertEquals("Парацетамол", overview.findViewById<TextView>(ViewIds.tvName).text.toString())
    }

    @Test
    fun analysesReferenceFiltersByTagAndOpensAnAnalysis() {
        standIns.post("/_stub/analysis", """{"name": "Витамин D", "description": "Уровень витамина.", "how_to": "В любое время.", "tags": [{"id": 7, "name": "Витамины"}]}""")
        val page = page(3)
        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvAnalyzes)
        waitFor { rowTexts(list).containsAll(listOf("Витамин D", "Общий анализ крови")) }

        page.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        val filter = build(shadowOf(main).nextStartedActivity)
        check(filter, ViewIds.chipGroup, "Витамины")
        filter.findViewById<View>(ViewIds.applyButton).performClick()
        waitFor { rowTexts(list).contains("Витамин D") && !rowTexts(list).contains("Общий анализ крови") }

        clickRow(list, "Витамин D")
        val overview = build(shadowOf(main).nextStartedActivity)
        // The analysis page shows the `how_to` text of the item opened.
        assertEquals("В любое время.", overview.findViewById<TextView>(ViewIds.tvHowTo).text.toString())
    }

    @Test
    fun proceduresFilterByTagAndOpenAProcedure() {
        standIns.post("/_stub/procedures", """{"name": "Грязелечение", "description": "Аппликации.", "requirements": "Нет", "tags": [{"id": 9, "name": "Грязи"}], "image": "mud.png"}""")
        val page = page(4)
        val list = page.requireView().findViewById<RecyclerView>(ViewIds.rvProcedures)
        waitFor { rowTexts(list).containsAll(listOf("Грязелечение", "Массаж воротниковой зоны")) }

        page.requireView().findViewById<View>(ViewIds.cvFilter).performClick()
        val filter = build(shadowOf(main).nextStartedActivity)
        check(filter, ViewIds.proceduresChipGroup, "Грязи")
        filter.findViewById<View>(ViewIds.applyButton).performClick()
        waitFor { rowTexts(list).contains("Грязелечение") && !rowTexts(list).contains("Массаж воротниковой зоны") }

        clickRow(list, "Грязелечение")
        val overview = build(shadowOf(main).nextStartedActivity)
        // The procedure page shows the item's `description`.
        assertEquals("Аппликации.", overview.findViewById<TextView>(ViewIds.tvDescription).text.toString())
    }

    /** Signs a patient in, opens the main screen's Useful tab and turns its pager to [index]. */
    private fun page(index: Int): Fragment {
        // Index 0 gives "79005550400". Each page signs in with its own number, also distinct from
        // the numbers used in UsefulPlacesTest.
        val phone = "7900555040$index"
        val answer = standIns.signIn(phone)
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = answer.get("token").asString
        // The token, first-run step, PIN and role are all stored before MainActivity is built, so
        // it reads them on its first start.
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        prefs.role = UserRoles.PATIENT
        // The extra "FROM_PIN_CODE_SCREEN" is set to true on the Intent MainActivity is built
        // from.
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.iUseful).performClick()
        idle()
        // `first` throws if tapping the Useful item did not add a UsefulFragment.
        val useful = main.supportFragmentManager.fragments.first { it is UsefulFragment }
        // The ViewPager's current item is set directly, and `idle` then lets it create the page
        // fragment.
        useful.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = index
        idle()
        val pages = useful.childFragmentManager.fragments
        // The list order fixes which page each index means, 0 to 4; any other index throws
        // IndexOutOfBoundsException.
        val wanted = listOf("UsefulArticleFragment", "MelsaTraFragment", "UsefulMedicineFragment", "UsefulAnalysisFragment", "UsefulProcedureFragment")[index]
        // Pages are matched by class simple name among UsefulFragment's child fragments; `first`
        // throws if that page was not created.
        return pages.first { it.javaClass.simpleName == wanted }
    }

    /** Ticks the chip named [name] once the filter screen has loaded its tags. */
    private fun check(filter: Activity, group: Int, name: String) {
        // The filter screen loads its tags after it opens, so the chip is polled for before it is
        // ticked.
        waitFor { chips(filter, group).any { it.text == name } }
        chips(filter, group).first { it.text == name }.isChecked = true
    }

    private fun chips(activity: Activity, group: Int): List<Chip> {
        val chips = activity.findViewById<ChipGroup>(group)
        return (0 until chips.childCount).map { chips.getChildAt(it) as Chip }
    }

    /** The first list under the view (a dialog's list). */
    private fun listIn(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    /**
     * Runs every task queued on the main looper until it is empty, without moving the clock on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
