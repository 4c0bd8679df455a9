/*
 * Robolectric tests of the analyses screens: each test signs a phone in on the backend that
 * standIns runs, seeds data through the app's own AnalysisRepository or a /_stub endpoint, and
 * opens the screens through the app's navigation helpers on a bare FragmentActivity host. Every
 * screen is followed by building the next intent its opener started, and the checks read both the
 * views and the backend's JSON through get. signIn must run first, since it sets the token that
 * get sends and the user id stored in UserPreferences. row and shownTexts find list rows by the
 * texts they show.
 */
package com.jalvelix.mobile.features.main.profile

import com.jalvelix.mobile.build
import analysis2.AnalysisRepository
import analysis2.AttachedFile
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.archive.ArchiveFragment
import app.attrs.ViewIds
import app.navigation.openAddAnalysisTask
import app.navigation.openEditAnalysisTask
import app.navigation.routeProfileMenuItemWithAnalyzes
import app.profile2.ProfileMenuItem
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponseKt
import com.jalvelix.mobile.shownTexts
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * My analyses (J64): the profile's analyses item opens the list, an analysis opens with its files
 * fetched from the backend, and a file opens in a viewer; a new (task) analysis uploads the picked
 * file, and withdrawing the result deletes the file again.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyzesTest {

    @get:Rule
    val standIns = StandInsRule()

    /**
     * Set by signIn; every get authorises with it.
     */
    private lateinit var token: String

    @Test
    fun analysesListOpenWithTheirFiles() {
        signIn("79005550701")
        val app = RuntimeEnvironment.getApplication()
        // These bytes are compared later with the copy the screen downloads.
        val pdf = File(app.cacheDir, "result.pdf").apply { writeBytes("%PDF-1.4 анализ".toByteArray()) }
        val created = runBlocking {
            // Posted through the repository taken from Koin's global context, with one attached
            // file; runBlocking waits for the response.
            GlobalContext.get().get<AnalysisRepository>().postAnalysis(1, "2026-12-01", "Натощак", listOf(AttachedFile(0, pdf, "application/pdf", true)))
        }
        // 201 is HTTP Created, so the backend stored the analysis.
        assertEquals(201, created.code())

        // The bare host only makes the navigation call; the analyses screen is the activity it
        // starts.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.routeProfileMenuItemWithAnalyzes(ProfileMenuItem.ANALYZES)
        val analyzes = build(shadowOf(host).nextStartedActivity) as FragmentActivity
        val archive = analyzes.supportFragmentManager.fragments.first { it is ArchiveFragment }
        val list = archive.requireView().findViewById<RecyclerView>(ViewIds.rvArchiveAnalyzes)
        waitFor { shownTexts(list).contains("Общий анализ крови") }
        // The date-only done date the app sends reads as that day.
        assertTrue(shownTexts(list).contains("Дата сдачи: 01.12.2026"))

        // The tap goes to the row's clAnalysis child.
        row(list, "Общий анализ крови").findViewById<View>(ViewIds.clAnalysis).performClick()
        val opened = build(shadowOf(analyzes).nextStartedActivity)
        assertEquals("Натощак", opened.findViewById<EditText>(ViewIds.etComment).text.toString())
        val files = opened.findViewById<RecyclerView>(ViewIds.rvFiles)
        waitFor { (files.adapter?.itemCount ?: 0) == 1 }
        shownTexts(files)
        files.getChildAt(0).findViewById<View>(ViewIds.mlcAttachedFile).performClick()
        val view = shadowOf(opened).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The viewer gets a content URI under the app's FileProvider authority rather than a file
        // path.
        assertEquals("com.jalvelix.mobile.fileprovider", view.data!!.authority)
        assertEquals("result.pdf", view.data!!.lastPathSegment)
        // The viewer gets the copy the screen fetched from the backend.
        val fetched = File(app.filesDir, "analysis").walk().first { it.isFile && it.name == "result.pdf" }
        assertEquals("%PDF-1.4 анализ", fetched.readText())
    }

    @Test
    fun newAnalysisUploadsThePickedFileWhichCanBeDeletedAgain() {
        signIn("79005550702")
        val userId = get("/api/v1/auth/users/me/").get("id").asInt
        // Creates an analysis task for this user through the stub endpoint; its id addresses the
        // task in every later check.
        val taskId = standIns.post("/_stub/user_course_analysis", """{"user": $userId, "user_course": 1, "analysis": 1, "scheduled_at": "2026-12-20T09:00:00", "comment": ""}""").get("id").asInt
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.openAddAnalysisTask(task(taskId))
        val add = build(shadowOf(host).nextStartedActivity)

        // Saving without a file only asks for one.
        add.findViewById<View>(ViewIds.btnSave).performClick()
        // Passes when the files field is absent or an empty array, since takeIf turns an empty
        // array into null.
        assertEquals(null, get("/api/v1/user_course_analysis/$taskId/").get("user_course_analysis_files")?.takeIf { it.asJsonArray.size() > 0 })
        add.findViewById<View>(ViewIds.btnAttach).performClick()
        // The attach button starts a picker for a result; the test answers it with the URI of a
        // file it wrote, with RESULT_OK.
        val pick = shadowOf(add).nextStartedActivityForResult
        val scan = File(app.cacheDir, "scan.pdf").apply { writeBytes("%PDF-1.4 скан".toByteArray()) }
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(scan)))
        // The picked file is listed before anything is uploaded.
        assertEquals(1, add.findViewById<RecyclerView>(ViewIds.rvFiles).adapter!!.itemCount)
        add.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { add.isFinishing }
        val files = get("/api/v1/user_course_analysis/$taskId/").getAsJsonArray("user_course_analysis_files")
        assertEquals(1, files.size())

        // The task opened for editing fetches its file; withdrawing the result deletes it on the backend.
        host.openEditAnalysisTask(task(taskId))
        val edit = build(shadowOf(host).nextStartedActivity)
        val shown = edit.findViewById<RecyclerView>(ViewIds.rvFiles)
        waitFor { (shown.adapter?.itemCount ?: 0) == 1 }
        edit.findViewById<View>(ViewIds.btnDelete).performClick()
        waitFor { edit.isFinishing }
        assertEquals(0, get("/api/v1/user_course_analysis/$taskId/").getAsJsonArray("user_course_analysis_files").size())
    }

    /**
     * Fetches the task JSON, maps it with Gson onto TaskResponse and converts it with
     * toAnalysisTask into what the navigation helpers take.
     */
    private fun task(id: Int) =
        TaskResponseKt.toAnalysisTask(Gson().fromJson(get("/api/v1/user_course_analysis/$id/"), TaskResponse::class.java))

    /** Signs the phone in on the stand-in, stores the token and the user's id. */
    private fun signIn(phone: String) {
        // The answer's token is stored before get is used, as get reads the token field.
        val answer = standIns.signIn(phone)
        val app = RuntimeEnvironment.getApplication()
        token = answer.get("token").asString
        TokenStorage(app).registerToken = token
        UserPreferences(app).id = get("/api/v1/auth/users/me/").get("id").asInt
    }

    /**
     * Returns the body as a JSON object; a body that is not an object makes asJsonObject throw
     * IllegalStateException.
     */
    private fun get(path: String): JsonObject {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View {
        // Called first for its effect on the list, then the first child whose texts include text
        // is returned; first throws NoSuchElementException if none does.
        shownTexts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains(text) }
    }
}
