/*
 * Robolectric tests that sign a patient in on the backend that standIns runs, seed diary records
 * there through its /_stub endpoints, and open MainActivity on its diary tab. From there they
 * drive the diary fragment and the activities it starts, checking both the views and what the
 * backend holds afterwards. Each test first calls signInPatient, which fills userId and token and
 * writes them into the app's stores; record, records, send and get all read those fields, so they
 * only work after it. diaryTab then builds MainActivity into main, and the tests follow each
 * screen the diary opens by building main's next started intent. markedDays and texts lay a view
 * tree out before walking it, so that list rows exist to be read.
 */
package com.jalvelix.mobile.features.main.diary

import com.jalvelix.mobile.open
import com.jalvelix.mobile.build
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.clickRow
import com.jalvelix.mobile.rowTexts
import com.jalvelix.mobile.placeOf
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import com.github.mikephil.charting.charts.LineChart
import app.state.TokenStorage
import androidx.fragment.app.Fragment
import app.diary2.DiaryFragment
import app.navigation.openDiaryCalendarAnalysis
import app.navigation.openDiaryCalendarTasks
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.main.diary.blur.BlurActivity
import com.jalvelix.mobile.features.main.diary.calendar.DiaryCalendarActivity
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.features.main.diary.addedit.AddEditRecordActivity
import com.jalvelix.mobile.features.main.diary.charts.DiaryChartsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.YearMonth
import java.time.Duration
import app.chart.LineChartItem
import app.records.LevelLabels
import java.time.format.DateTimeFormatter
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange
import com.xwray.groupie.GroupAdapter

/**
 * The patient's diary tab and the screens it opens (J57-J61), reached from the main screen's bottom
 * bar, and the analysis screen a task opens (J48), each showing what the backend stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class DiaryScreensTest {

    /**
     * Rule giving each test its backend: it exposes baseUrl, post for seeding through /_stub
     * paths, and signIn by phone, whose answer carries the token.
     */
    @get:Rule
    val standIns = StandInsRule()

    /**
     * Id the backend assigned to the patient created in signInPatient; record writes it as the
     * owner of each seeded diary record.
     */
    private var userId = 0
    /**
     * Built by diaryTab; the tests reach the activities the diary starts through this activity's
     * shadow.
     */
    private lateinit var main: MainActivity
    /**
     * Token from signInPatient, sent in the Authorization header by send and get.
     */
    private lateinit var token: String

    /**
     * The qualifier gives a 360 by 740 dp screen, on which the layout order below is checked; both
     * records exist before the diary loads, so its first fetch already holds them.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun diaryShowsTheDaysRecords() {
        signInPatient()
        // Type 2 is the type whose name the row check below looks for; type 1, dated yesterday, is
        // the one that must stay absent.
        record(LocalDate.now(), 2, "После обеда")
        record(LocalDate.now().minusDays(1), 1, "Вчерашняя")
        val diary = diaryTab()

        // As the phone lays it out: the week strip, then the day's title, then its records; no empty text beside them.
        val notes = diary.requireView().findViewById<RecyclerView>(ViewIds.rvTodayNotes)
        // The rows appear only after the diary's load completes, so they are waited for before
        // anything is measured.
        waitFor { notes.isShown && notes.childCount > 0 }
        val title = diary.requireView().findViewById<TextView>(ViewIds.tvNotesTitle)
        assertEquals("Записи за сегодня", title.text.toString())
        val week = placeOf(diary.requireView().findViewById(ViewIds.rvWeekDays))
        // Compares the rectangles placeOf gives: the week strip must have height and end above the
        // title, and the title must end above the list, so any overlap fails.
        assertTrue(week.height() > 0 && week.bottom <= placeOf(title).top && placeOf(title).bottom <= placeOf(notes).top)
        assertFalse(diary.requireView().findViewById<View>(ViewIds.tvEmptyStateDescription).isShown)
        // A row shows the record's type and time; yesterday's record stays off today's list.
        waitFor { rowTexts(notes).contains("Давление") }
        assertFalse(rowTexts(notes).contains("Головная боль"))
    }

    /**
     * Takes one record through create, edit and delete, reading the backend's list after each save
     * rather than trusting the screen.
     */
    @Test
    fun recordIsAddedEditedAndDeleted() {
        signInPatient()
        val diary = diaryTab()
        // The form offers the record types that the diary has loaded.
        waitFor { main.messageStore.recordTypes.size == 3 }
        // Tapping the day header starts the record form; the started intent is then built into a
        // running AddEditRecordActivity so its views can be used.
        diary.requireView().findViewById<View>(ViewIds.tvToday).performClick()
        val add = build(shadowOf(main).nextStartedActivity) as AddEditRecordActivity
        val types = add.findViewById<Spinner>(ViewIds.spRecordType).adapter
        // Position 0 is skipped as the spinner's leading entry; positions 1 to 3 hold the names,
        // so a type's position equals its number, as the selection of 3 and the check of type 3
        // below show.
        assertEquals(listOf("Головная боль", "Давление", "Самочувствие"), (1 until types.count).map { types.getItem(it).toString() })
        // Saving without a type only asks for one.
        add.findViewById<View>(ViewIds.btnSave).performClick()
        assertEquals(0, records().size())
        add.findViewById<Spinner>(ViewIds.spRecordType).setSelection(3)
        add.findViewById<Spinner>(ViewIds.spIntensity).setSelection(2)
        add.findViewById<EditText>(ViewIds.etComment).setText("Бодро")
        add.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { add.isFinishing }
        // single fails unless exactly one record exists, so a duplicated save would also fail
        // here.
        val created = records().single().asJsonObject
        assertEquals(3, created.get("type").asInt)
        assertEquals("Бодро", created.get("comment").asString)

        // Back on the diary, the day's list shows the new entry; a tap opens it for editing.
        val notes = diary.requireView().findViewById<RecyclerView>(ViewIds.rvTodayNotes)
        // The test relies on onResume reloading the day, since the list was filled before the form
        // opened.
        diary.onPause()
        diary.onResume()
        waitFor { rowTexts(notes).contains("Самочувствие") }
        clickRow(notes, "Самочувствие")
        val edit = build(shadowOf(main).nextStartedActivity) as AddEditRecordActivity
        assertEquals("Бодро", edit.findViewById<EditText>(ViewIds.etComment).text.toString())
        // Position 3 again, showing the form was filled from the stored type 3 record.
        assertEquals(3, edit.findViewById<Spinner>(ViewIds.spRecordType).selectedItemPosition)
        edit.findViewById<EditText>(ViewIds.etComment).setText("Устал")
        edit.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { edit.isFinishing }
        assertEquals("Устал", records().single().asJsonObject.get("comment").asString)

        diary.onPause()
        diary.onResume()
        waitFor { rowTexts(notes).contains("Самочувствие") }
        clickRow(notes, "Самочувствие")
        val again = build(shadowOf(main).nextStartedActivity)
        again.findViewById<View>(ViewIds.btnDelete).performClick()
        waitFor { again.isFinishing }
        // The count is read only after the screen finishes, so the delete must have reached the
        // backend by then.
        assertEquals(0, records().size())
    }

    /**
     * With no records the diary shows its empty card, whose description holds the link into the
     * quick-add overlay.
     */
    @Test
    fun quickAddOverlayLeadsToANewRecord() {
        signInPatient()
        val diary = diaryTab()
        val empty = diary.requireView().findViewById<TextView>(ViewIds.tvEmptyStateDescription)
        waitFor { diary.requireView().findViewById<View>(ViewIds.cvEmptyView).visibility == View.VISIBLE }
        val text = empty.text as Spanned
        // single fails if the text carries no clickable span or more than one; the span's onClick
        // is called directly with the text view.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(empty)
        val blur = build(shadowOf(main).nextStartedActivity)
        assertEquals(BlurActivity::class.java, blur.javaClass)
        blur.findViewById<View>(ViewIds.tvAddRecord).performClick()
        assertEquals(AddEditRecordActivity::class.java.name, shadowOf(blur).nextStartedActivity.component?.className)
        // The overlay finishes in the same click that starts the form.
        assertTrue(blur.isFinishing)
    }

    /**
     * One record of type 2 and medium intensity, dated yesterday, is the only data both chart
     * ranges can plot.
     */
    @Test
    fun chartsShowTheWeeksRecords() {
        signInPatient()
        val day = LocalDate.now().minusDays(1)
        record(day, 2, "")
        val diary = diaryTab()
        diary.requireView().findViewById<View>(ViewIds.ivAnalytics).performClick()
        val screen = build(shadowOf(main).nextStartedActivity)
        assertEquals(DiaryChartsActivity::class.java, screen.javaClass)

        val charts = screen.findViewById<RecyclerView>(ViewIds.rvCharts)
        waitFor { (charts.adapter?.itemCount ?: 0) > 0 }
        // Lays the list out so the first row's view holder exists; the returned texts are not
        // used.
        texts(charts)
        val item = charts.findViewHolderForAdapterPosition(0)!!.itemView
        // The chart of the record's type, by its name; the day's record, of medium intensity (level 2), is its one point,
        // labelled with its weekday.
        assertEquals("Давление", item.findViewById<TextView>(ViewIds.chartTitle).text.toString())
        // Maps every entry of every data set to the label the chart's own x-axis formatter gives
        // it, paired with its y value.
        val points = { row: View -> row.findViewById<LineChart>(ViewIds.chartLine).run { data.dataSets.flatMap { it.entries }.map { xAxis.valueFormatter.getFormattedValue(it.x) to it.y } } }
        // The label list is indexed by ISO day-of-week minus one, 1 for Monday to 7 for Sunday, so
        // a Wednesday record, value 3, expects the third label; y is 2f for level 2.
        assertEquals(listOf(listOf("ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС")[day.dayOfWeek.value - 1] to 2f), points(item))

        // A range change reloads that type's chart for the month, its point labelled with day and month.
        item.findViewById<View>(ViewIds.monthButton).performClick()
        // Advances the main looper's clock by 400 ms so work the click posts with a delay up to
        // that runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Reads the adapter's first item afresh on each call, so the wait below sees the item
        // after the reload.
        val shown = { (charts.adapter as GroupAdapter<*>).getItem(0) as LineChartItem }
        waitFor { shown().chart.range == ChartRange.ONE_MONTH }
        assertEquals("Давление", shown().chart.name)
        texts(charts)
        // The month axis shows day then month, each as two digits with a dot between.
        assertEquals(listOf(day.format(DateTimeFormatter.ofPattern("dd.MM")) to 2f), points(charts.findViewHolderForAdapterPosition(0)!!.itemView))
    }

    /**
     * A record on the first of the current month falls in the month the calendar opens on, so
     * exactly one cell, numbered 1, should carry an indicator.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun calendarMarksTheDaysWithRecords() {
        signInPatient()
        val day = LocalDate.now().withDayOfMonth(1)
        record(day, 1, "")
        val diary = diaryTab()
        diary.requireView().findViewById<View>(ViewIds.ivCalendar).performClick()
        val calendar = build(shadowOf(main).nextStartedActivity)
        assertEquals(DiaryCalendarActivity::class.java, calendar.javaClass)
        waitFor { calendar.findViewById<View>(ViewIds.calendarView).visibility == View.VISIBLE }
        // As the phone lays it out: the weekday names above the calendar, which is as wide as the screen,
        // and a month's header on one line.
        val legend = calendar.findViewById<ViewGroup>(ViewIds.legendLayout)
        val grid = calendar.findViewById<View>(ViewIds.calendarView)
        // The month header is waited for separately, as the grid can be visible before its header
        // view exists.
        waitFor { grid.findViewById<View>(ViewIds.tvMonth) != null }
        assertEquals(listOf("ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС"), (0 until legend.childCount).map { (legend.getChildAt(it) as TextView).text.toString() })
        // Full width means the grid's width equals the window's decor view width.
        assertTrue(placeOf(legend).bottom <= placeOf(grid).top && grid.width == calendar.window.decorView.width)
        // Month and year sharing a top edge is how one line is checked.
        assertEquals(placeOf(grid.findViewById(ViewIds.tvMonth)).top, placeOf(grid.findViewById(ViewIds.tvYear)).top)
        // Only day 1 may be marked, so any stray indicator fails.
        assertEquals(listOf(day.dayOfMonth.toString()), markedDays(calendar.findViewById(ViewIds.calendarView)))
    }

    /**
     * Selecting course 1 gives the patient a feed; the days the feed reports for this month are
     * what tasks mode must mark, in the order the API returns them, as markedDays keeps layout
     * order.
     */
    @Test
    fun calendarTasksModeMarksTheFeedDaysAndAnalysisModeShowsAtOnce() {
        signInPatient()
        send("POST", "/api/v1/courses/1/select/", "{}")
        val month = YearMonth.now()
        // Asks for the whole current month, first to last day inclusive; each date becomes its day
        // number without a leading zero, matching the cells' text, e.g. the ninth becomes "9".
        val feed = get("/api/v1/feed/dates/?scheduled_at_date_gte=${month.atDay(1)}&scheduled_at_date_lte=${month.atEndOfMonth()}")
            .asJsonObject.getAsJsonArray("results").map { LocalDate.parse(it.asString).dayOfMonth.toString() }
        // An empty feed would let the comparison below pass with nothing marked.
        assertTrue(feed.isNotEmpty())
        val tasks = open(DiaryCalendarActivity::class.java) { it.openDiaryCalendarTasks() }
        waitFor { tasks.findViewById<View>(ViewIds.calendarView).visibility == View.VISIBLE }
        assertEquals(feed, markedDays(tasks.findViewById(ViewIds.calendarView)))

        val analysis = open(DiaryCalendarActivity::class.java) { it.openDiaryCalendarAnalysis() }
        // Checked without waiting: analysis mode must show the calendar as soon as the activity is
        // opened.
        assertEquals(View.VISIBLE, analysis.findViewById<View>(ViewIds.calendarView).visibility)
    }

    /**
     * Creates the patient on the backend, signs in by phone, writes token, id, PIN and role into
     * the app's stores and marks the first-run step done, so the app starts as a signed-in
     * patient.
     */
    private fun signInPatient() {
        val phone = "79005550301"
        // The phone is put into the JSON as a number, unquoted.
        userId = standIns.post("/_stub/users", """{"role": "patient", "phone": $phone, "first_name": "Пётр", "last_name": "Петров"}""").get("id").asInt
        token = standIns.signIn(phone).get("token").asString
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = token
        val prefs = UserPreferences(app)
        prefs.id = userId
        prefs.pincode = "1234"
        prefs.role = UserRoles.PATIENT
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
    }

    /** The main screen after the PIN, turned to the diary tab; gives the tab's fragment. */
    private fun diaryTab(): Fragment {
        val app = RuntimeEnvironment.getApplication()
        // The extra marks this start as coming from the PIN screen.
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs what setup posted before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // The diary is the bottom bar's iMedicalCard item.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.iMedicalCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // first throws NoSuchElementException if no DiaryFragment is attached after the switch.
        return main.supportFragmentManager.fragments.first { it is DiaryFragment }
    }

    /**
     * Seeds a medium-intensity record at 10:00 on the given day, owned by userId; comment is
     * placed into the JSON as it is, so it must not contain quotes.
     */
    private fun record(day: LocalDate, type: Int, comment: String) =
        standIns.post("/_stub/diary_records", """{"user": $userId, "type": $type, "intensity": "${LevelLabels.getIntensityMedium()}", "comment": "$comment", "was_at": "${day}T10:00:00"}""")

    /** The user's diary records as the backend holds them. */
    private fun records(): JsonArray = get("/api/v1/diary_records/").asJsonObject.getAsJsonArray("results")

    /** The day numbers whose indicator the calendar shows. */
    private fun markedDays(calendar: View): List<String> {
        // Lays the calendar out first so its day cells exist.
        texts(calendar)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A visible dayIndicator is matched to its day through the tvDay text in the same
            // parent; every other view gives an empty string.
            val day = if (v.id == ViewIds.dayIndicator && v.visibility == View.VISIBLE) (v.parent as View).findViewById<TextView>(ViewIds.tvDay).text.toString() else ""
            // Cells the binder has not reached show no number.
            if (day.isNotEmpty()) out += day
            // Depth-first in child order, so days come out in layout order.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(calendar)
        return out
    }

    /** The texts of all TextViews under [view], after laying the list out. */
    private fun texts(view: View): List<String> {
        // Measured exactly at 1080 by 1920 pixels and laid out at the origin, so a list binds only
        // the rows that fit in that area.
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

    /**
     * Sends a JSON body with the token; a status of 300 or above throws IllegalStateException
     * carrying the code.
     */
    private fun send(method: String, path: String, json: String) {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Token $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        check(connection.responseCode < 300) { connection.responseCode }
    }

    /**
     * On an error status inputStream throws IOException, so a failed request ends the test rather
     * than parsing an error body.
     */
    private fun get(path: String): JsonElement {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText())
    }
}
