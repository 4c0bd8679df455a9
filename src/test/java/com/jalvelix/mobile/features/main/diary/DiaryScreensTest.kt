package com.jalvelix.mobile.features.main.diary

import com.jalvelix.mobile.waitFor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import com.github.mikephil.charting.charts.LineChart
import app.navigation.openAddRecord
import app.navigation.openDiaryCharts
import app.records.RecordsRepository
import app.state.RecordTypesState
import app.state.TokenStorage
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.features.main.diary.addedit.AddEditRecordActivity
import com.jalvelix.mobile.features.main.diary.charts.DiaryChartsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * The patient's diary and analysis screens written for #9, each opened with the Intent its caller
 * builds and showing what the backend stand-in answered (J48, J58, J59).
 */
@RunWith(RobolectricTestRunner::class)
class DiaryScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    private var userId = 0
    private lateinit var token: String

    @Test
    fun addRecordOffersTheRecordTypesTheDiaryLoaded() {
        signInPatient()
        // What DiaryFragment does before "+" can be pressed: load the record types.
        runBlocking {
            val types = GlobalContext.get().get<RecordsRepository>().fetchRecordTypes().body()!!.results
            GlobalContext.get().get<RecordTypesState>().setRecordTypes(types)
        }
        val screen = open(AddEditRecordActivity::class.java) { it.openAddRecord() }

        val spinner = screen.findViewById<Spinner>(ViewIds.spRecordType).adapter
        val items = (0 until spinner.count).map { spinner.getItem(it).toString() }
        assertEquals(listOf("Головная боль", "Давление", "Самочувствие"), items.drop(1))
    }

    @Test
    fun chartsShowTheWeeksRecords() {
        signInPatient()
        val day = LocalDate.now().minusDays(1)
        standIns.post("/_stub/diary_records", """{"user": $userId, "type": 1, "intensity": "2", "comment": "", "was_at": "${day}T10:00:00"}""")
        val screen = open(DiaryChartsActivity::class.java) { it.openDiaryCharts(userId) }

        val charts = screen.findViewById<RecyclerView>(ViewIds.rvCharts)
        waitFor { (charts.adapter?.itemCount ?: 0) > 0 }
        texts(charts)
        val chart = charts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LineChart>(ViewIds.chartLine)
        // The day's record, intensity 2, is the chart's one point.
        assertEquals(listOf(2f), chart.data.dataSets.flatMap { set -> set.entries.map { it.y } })
    }

    private fun signInPatient() {
        val phone = "79005550301"
        userId = standIns.post("/_stub/users", """{"role": "patient", "phone": $phone, "first_name": "Пётр", "last_name": "Петров"}""").get("id").asInt
        standIns.post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        val code = standIns.smsCode(phone)
        token = standIns.post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "$code"}""").get("token").asString
        TokenStorage(RuntimeEnvironment.getApplication()).registerToken = token
    }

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

    /** The texts of all TextViews under [view], after laying the list out. */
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

    private fun get(path: String): JsonElement {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText())
    }
}
