/*
 * Drives the patient and doctor treatment screens under Robolectric against an HTTP backend served
 * by the StandInsRule. Tests seed data through its `/_stub/` endpoints and read the outcome back
 * from the regular API paths with the signed-in token. Each test first signs a phone in with
 * signIn, which stores the token and user id where the app reads them. It then opens a screen
 * either through a navigation extension (open) or by building the activity an earlier screen
 * started (build). Lists are read by binding every adapter position, and dialogs through
 * ShadowDialog's latest dialog, with the main looper idled afterwards. The Koin-held CourseState
 * carries selections between the test and the screens.
 */
package com.jalvelix.mobile.features.main.treatment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.navigation.openListMyCourseAnalysis
import app.navigation.openListMyCourseExercises
import app.navigation.openListMyCourseMedicines
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalvelix.mobile.R
import com.jalvelix.mobile.features.main.treatment.courses.SubscribeActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.medicines.ListMyCourseMedicinesActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.exercises.ListMyCourseExercisesActivity
import com.jalvelix.mobile.features.main.treatment.my_course.list.analysis.ListMyCourseAnalysisActivity
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import app.attrs.ViewIds
import app.navigation.openConfigureKegel
import app.navigation.openConsistMyCourse
import app.navigation.openMedicineContraIndications
import app.navigation.openCourseOverview
import app.navigation.openCourses
import app.navigation.openCreateMyCourse
import app.navigation.openDoctorCourses
import app.navigation.openEditMyCourse
import app.navigation.openExerciseOverview
import app.navigation.openExerciseVideoInstruction
import app.navigation.openKegelExercise
import app.navigation.openMedicineOverview
import app.navigation.openAnalysisOverview
import app.navigation.openPatientCourse
import app.navigation.openPatientDetail
import app.navigation.openPatientTreatment
import app.navigation.openProcedureOverview
import app.network.CoreApiService
import app.state.CourseState
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseKt
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.procedures.type.ProcedureTypeResponseKt
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseRequest
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.mobile.features.doctor.treatment.patient.PatientTreatmentActivity
import com.jalvelix.mobile.features.main.treatment.my_course.consist.ConsistMyCourseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * The treatment and course screens (J45-J56, J78) open the way their callers open them, show
 * what the backend stand-in answered and send it what the user chose.
 */
@RunWith(RobolectricTestRunner::class)
class TreatmentScreensTest {

    /**
     * Each test seeds its own data through standIns.post and signs in through standIns.signIn;
     * baseUrl is the root that both the app's screens and the get helper below address.
     */
    @get:Rule
    val standIns = StandInsRule()

    /**
     * A getter, so Koin is queried on every access inside a test rather than once when the class
     * is built; the client is the one registered under the "token_retrofit_client" qualifier.
     */
    private val api: CoreApiService get() = GlobalContext.get().get(named("token_retrofit_client"))
    /**
     * The same CourseState instance the screens use, so writing it presets what a screen shows and
     * reading it shows what a screen chose.
     */
    private val courseState: CourseState get() = GlobalContext.get().get()
    /**
     * Set by signIn and passed to get; a test that reads it before any signIn fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var token: String

    /**
     * The phone-sized qualifiers give the fragment a real width, so the size checks on each task
     * row below have something to measure.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun dayPlanShowsTheWeekAndTheDoneCounter() {
        // Seeds one pending medicine, one done exercise and one passed analysis for today, so two
        // of the three are done.
        planForToday("79005550220")
        val (_, treatment) = treatmentTab()
        // The counter reads done, then total; "2 из 3" appears only once the plan has loaded from
        // the backend.
        waitFor { counter(treatment) == "2 из 3" }
        // At phone size each of the three rows is on screen with its title, due date and action.
        val shown = (0 until tasks(treatment).childCount).map { tasks(treatment).getChildAt(it) }
        assertEquals(3, shown.size)
        // isShown needs the view and every ancestor to be visible, and width > 0 needs a layout
        // pass to have given it room; both must hold for each row's title, due date and action.
        for (row in shown) for (id in listOf(ViewIds.title, ViewIds.dueDate, ViewIds.action)) assertTrue(row.findViewById<View>(id).run { isShown && width > 0 })
        assertTrue(listTexts(tasks(treatment)).containsAll(listOf("Ибупрофен", "Растяжка шеи", "Общий анализ крови")))
        val week = treatment.requireView().findViewById<RecyclerView>(ViewIds.rvWeekDays)
        // The week strip always holds seven days, whatever the current day.
        assertEquals(7, week.adapter!!.itemCount)
        assertTrue(listTexts(week).contains(LocalDate.now().dayOfMonth.toString()))

        // Another day of the week has no tasks: the empty-course card replaces the counter.
        val other = if (LocalDate.now().dayOfWeek.value == 7) 0 else 6
        // A holder bound by rows() carries the adapter's click listener, so the click reaches the
        // same handler a visible row would.
        rows(week)[other].performClick()
        waitFor { treatment.requireView().findViewById<View>(ViewIds.cvCourseEmptyView).visibility == View.VISIBLE }
        assertTrue(treatment.requireView().findViewById<View>(ViewIds.tvTodayTasksCount).visibility != View.VISIBLE)
    }

    @Test
    fun tasksMarkedDoneOrUndoneReachTheBackendAndTheCounterFollows() {
        // The ids come back in the order medicine, exercise, analysis, which the status checks at
        // the end index into.
        val plan = planForToday("79005550221")
        val (main, treatment) = treatmentTab()
        waitFor { counter(treatment) == "2 из 3" }

        // The medicine is taken on its overview; the plan reloads on return.
        row(tasks(treatment), "Ибупрофен").findViewById<View>(ViewIds.actionArea).performClick()
        // nextStartedActivity removes the intent it returns, so a later call sees only activities
        // started after this one.
        val overview = build<Activity>(shadowOf(main.get()).nextStartedActivity)
        overview.findViewById<View>(ViewIds.btnDone).performClick()
        waitFor { overview.isFinishing }
        // Pausing and resuming the controller runs the fragment's resume path again without
        // leaving the screen.
        main.pause().resume()
        // Taking the medicine moves the done count from 2 to 3.
        waitFor { counter(treatment) == "3 из 3" }

        // A done exercise and a passed analysis are undone after a confirmation.
        row(tasks(treatment), "Растяжка шеи").findViewById<View>(ViewIds.actionArea).performClick()
        // Undoing a done task asks first; confirm presses OK and idles the looper, after which the
        // count drops to 2.
        confirm()
        waitFor { counter(treatment) == "2 из 3" }
        row(tasks(treatment), "Общий анализ крови").findViewById<View>(ViewIds.actionArea).performClick()
        confirm()
        // The passed analysis undone in the same way leaves only the medicine done: 1 of 3.
        waitFor { counter(treatment) == "1 из 3" }

        // Taken on its overview, the medicine is stored as "completed", while the two undone tasks
        // below are stored as "refused".
        assertEquals("completed", get("/api/v1/user_course_medicines/${plan[0]}/", token).get("status").asString)
        assertEquals("refused", get("/api/v1/user_course_exercises/${plan[1]}/", token).get("status").asString)
        assertEquals("refused", get("/api/v1/user_course_analysis/${plan[2]}/", token).get("status").asString)
    }

    @Test
    fun passingAnAnalysisFromTheDayPlanSendsItsDateCommentAndFile() {
        // The returned user id is written into the seeded records, so the plan belongs to the
        // signed-in patient.
        val user = signIn("79005550222")
        val course = standIns.post("/_stub/user_courses", """{"user": $user, "course": 1}""").get("id").asInt
        // Only this task has done_at null, so it is the pending one of the two; its id is used to
        // read the stored result back.
        val taskId = standIns.post("/_stub/user_course_analysis", """{"user": $user, "user_course": $course, "analysis": 1, "scheduled_at": "${LocalDate.now()}T09:00:00", "done_at": null, "comment": ""}""").get("id").asInt
        // A task passed before the result date was sent: it has done_at alone.
        val doneDay = LocalDate.now().minusDays(1)
        // Analysis 2 is seeded already done yesterday without a result_date, so the counter starts
        // at 1 done of 2.
        standIns.post("/_stub/user_course_analysis", """{"user": $user, "user_course": $course, "analysis": 2, "scheduled_at": "${LocalDate.now()}T08:00:00", "done_at": "${doneDay}T12:00:00", "comment": ""}""")
        val (main, treatment) = treatmentTab()
        waitFor { counter(treatment) == "1 из 2" }
        // The action area of a pending analysis opens the form that passes it, not its overview.
        row(tasks(treatment), "Общий анализ крови").findViewById<View>(ViewIds.actionArea).performClick()
        val screen = build<Activity>(shadowOf(main.get()).nextStartedActivity)
        assertEquals("Общий анализ крови", text(screen, ViewIds.tvAnalysisName))

        // Saving without a file is refused on the screen.
        screen.findViewById<View>(ViewIds.btnSave).performClick()
        // The save click is refused with this toast before any date, comment or file is set, and
        // the screen stays open.
        assertEquals(screen.getString(R.string.attach_analysis_file), ShadowToast.getTextOfLatestToast())

        val day = LocalDate.now().minusDays(2)
        screen.findViewById<View>(ViewIds.tvDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months run 0 to 11, hence monthValue - 1; for a day in March this
        // passes 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button's date callback updates the form through the main looper, so it is
        // drained before the form is read.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(ViewIds.etComment).setText("В норме")
        screen.findViewById<View>(ViewIds.btnAttach).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val file = File(screen.cacheDir, "blood.pdf").apply { writeText("%PDF result") }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        screen.findViewById<View>(ViewIds.btnSave).performClick()
        // Finishing is the sign that the save, file upload included, went through.
        waitFor { screen.isFinishing }

        main.pause().resume()
        // With the result sent, both analyses now count as done.
        waitFor { counter(treatment) == "2 из 2" }
        val stored = get("/api/v1/user_course_analysis/$taskId/", token)
        // LocalDate.toString gives yyyy-MM-dd, the form the backend returns for result_date, so
        // two days before 10 May becomes "2024-05-08"-style text.
        assertEquals("$day", stored.get("result_date").asString)
        assertEquals("В норме", stored.get("comment").asString)
        // One upload so far; the edit below must add to it, not replace it.
        assertEquals(1, stored.getAsJsonArray("user_course_analysis_files").size())

        // The passed analysis's overview opens its edit form, which shows and keeps the result date while a second
        // file is added; a tap on the uploaded file opens it and leaves it on the backend.
        row(tasks(treatment), "Общий анализ крови").findViewById<View>(ViewIds.detailArea).performClick()
        val overview = build<Activity>(shadowOf(main.get()).nextStartedActivity)
        // apply checks that the pass button is shown on a passed analysis before clicking it.
        overview.findViewById<View>(ViewIds.btnPass).apply { assertTrue(isShown) }.performClick()
        val edit = build<Activity>(shadowOf(overview).nextStartedActivity)
        // The edit form shows the stored result date as dd.MM.yyyy.
        assertEquals(day.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")), text(edit, ViewIds.tvDate))
        val files = edit.findViewById<RecyclerView>(ViewIds.rvFiles)
        waitFor { files.adapter!!.itemCount == 1 }
        // The file row's tap must start an ACTION_VIEW intent; nothing here deletes the upload.
        rows(files).single().findViewById<View>(ViewIds.mlcAttachedFile).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(edit).nextStartedActivity.action)
        edit.findViewById<View>(ViewIds.btnAttach).performClick()
        // The same local file is attached a second time, answering the new request recorded by the
        // attach click.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        edit.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { edit.isFinishing }
        val edited = get("/api/v1/user_course_analysis/$taskId/", token)
        assertEquals("$day", edited.get("result_date").asString)
        // Two files after the edit: the earlier upload stays and the new one is added, while the
        // result date is unchanged.
        assertEquals(2, edited.getAsJsonArray("user_course_analysis_files").size())

        // The older task's edit form opens on its done day.
        row(tasks(treatment), "ТТГ").findViewById<View>(ViewIds.detailArea).performClick()
        val passed = build<Activity>(shadowOf(main.get()).nextStartedActivity)
        passed.findViewById<View>(ViewIds.btnPass).performClick()
        assertEquals(doneDay.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")), text(build<Activity>(shadowOf(passed).nextStartedActivity), ViewIds.tvDate))
    }

    @Test
    fun medicineOverviewShowsTheMedicineAndItsContraIndications() {
        signIn("79005550201")
        // medicineTask finds the type by name in the medicine list and wraps it as a task.
        val overview = open<Activity> { openMedicineOverview(medicineTask("Ибупрофен")) }
        assertEquals("Ибупрофен", text(overview, ViewIds.tvName))
        // The package line joins the dose and the tablet count of the seeded medicine.
        assertEquals("200 мг, 20 таблеток", text(overview, ViewIds.tvPackage))
        overview.findViewById<View>(ViewIds.btnContraIndications).performClick()
        val contra = build<Activity>(shadowOf(overview).nextStartedActivity)
        assertEquals("Ибупрофен", text(contra, ViewIds.tvName))
        // contains rather than equals, since the field may hold more text than this fragment.
        assertTrue(text(contra, ViewIds.tvContraIndications).contains("Обезболивающее"))
    }

    @Test
    fun exerciseOverviewShowsTheExercise() {
        signIn("79005550202")
        // exercise() looks the type up by name; toExerciseTask turns it into what the overview is
        // opened with.
        val overview = open<Activity> { openExerciseOverview(ExerciseTypeResponseKt.toExerciseTask(exercise("Растяжка шеи"))) }
        assertEquals("Растяжка шеи", text(overview, ViewIds.tvName))
        assertEquals("Коврик", text(overview, ViewIds.tvRequirements))
        // its picture (exercise1.png) is not on the server: the placeholder stands in its place
        assertEquals(R.drawable.ic_exercises, shadowOf(overview.findViewById<ImageView>(ViewIds.ivImage).drawable).createdFromResId)
    }

    @Test
    fun videoInstructionPlaysTheExerciseVideoAlsoFullscreen() {
        signIn("79005550203")
        val instruction = videoInstruction()
        assertEquals("Наклоны", text(instruction, ViewIds.tvName))
        // The shadow records the URI given to the VideoView without playing anything.
        val url = shadowOf(instruction.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString
        // The stubbed exercise's "video" file name ends up served under /media/ on the backend
        // root.
        assertEquals(standIns.baseUrl + "/media/tilt.mp4", url)
        instruction.findViewById<View>(ViewIds.btnFullscreen).performClick()
        val intent = shadowOf(instruction).nextStartedActivity
        // The fullscreen screen is handed the same address in its "video_uri" extra and loads
        // exactly that.
        assertEquals(url, intent.getStringExtra("video_uri"))
        val fullscreen = build<Activity>(intent)
        assertEquals(url, shadowOf(fullscreen.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString)
    }

    @Test
    fun kegelTrainerShowsTheExercise() {
        signIn("79005550204")
        // Seeded per test, since a Kegel exercise is not in the data the other exercise tests use.
        standIns.post("/_stub/exercises", """{"name": "Упражнение Кегеля", "description": "Сжатие."}""")
        val overview = open<Activity> { openExerciseOverview(ExerciseTypeResponseKt.toExerciseTask(exercise("Упражнение Кегеля"))) }
        // The start button on this overview leads to the Kegel trainer, built from the intent it
        // started.
        overview.findViewById<View>(ViewIds.btnStart).performClick()
        val kegel = build<Activity>(shadowOf(overview).nextStartedActivity)
        assertEquals("Упражнение Кегеля", text(kegel, ViewIds.tvName))
    }

    @Test
    fun analysisOverviewShowsTheAnalysis() {
        signIn("79005550205")
        // The analysis type is fetched through the app's own client and picked by name.
        val analysis = runBlocking { api.listAnalysisTypes(100).body()!!.results!!.first { it.name == "Общий анализ крови" } }
        val overview = open<Activity> { openAnalysisOverview(AnalysisTypeResponseKt.toAnalysisTask(analysis)) }
        assertEquals("Общий анализ крови", text(overview, ViewIds.tvName))
        assertEquals("Натощак утром.", text(overview, ViewIds.tvHowTo))
        // An analysis not passed yet opens the form that passes it.
        overview.findViewById<View>(ViewIds.btnPass).performClick()
        // A not-yet-passed analysis starts its form with action_mode "task_add_mode".
        assertEquals("task_add_mode", shadowOf(overview).nextStartedActivity.getStringExtra("action_mode"))
    }

    @Test
    fun procedureOverviewShowsTheProcedureAndPlaysItsVideo() {
        signIn("79005550206")
        val overview = procedureOverview()
        assertEquals("Ванны", text(overview, ViewIds.tvName))
        assertEquals("Тёплые ванны.", text(overview, ViewIds.tvDescription))
        overview.findViewById<View>(ViewIds.btnVideo).performClick()
        val intent = shadowOf(overview).nextStartedActivity
        // Procedures pass their address under "video_url", unlike the exercise instruction's
        // "video_uri".
        val url = intent.getStringExtra("video_url")!!
        assertEquals(standIns.baseUrl + "/media/bath.mp4", url)
        // Building the player from that intent shows it loads the very address the overview
        // passed.
        val player = build<Activity>(intent)
        assertEquals(url, shadowOf(player.findViewById<VideoView>(ViewIds.vvVideo)).videoURIString)
    }

    @Test
    fun aReadyMadeCourseIsSelectedAndDroppedAndAPaidOneAsksForASubscription() {
        signIn("79005550208")
        // A second catalogue course that is not available and names subscription 1, so it is shown
        // as paid.
        standIns.post("/_stub/courses", """{"name": "Спина PRO", "days_duration": 28, "intensity": "high", "level": "advanced", "is_available": false, "subscription": 1}""")
        val courses = open<Activity> { openCourses() }
        val list = courses.findViewById<RecyclerView>(ViewIds.rvCourses)
        // The list fills asynchronously; waiting on the free course's name means the catalogue has
        // arrived.
        waitFor { listTexts(list).contains("Профилактика мигрени") }
        // The free course is labelled free, the paid one with its subscription's price.
        assertTrue(texts(row(list, "Профилактика мигрени")).contains("Бесплатный курс"))
        // The price is split across two text views, the second starting with a space, so the exact
        // strings are matched.
        assertTrue(texts(row(list, "Спина PRO")).containsAll(listOf("Подписка за", " 299 ₽/мес.")))
        row(list, "Профилактика мигрени").findViewById<View>(ViewIds.cvCourse).performClick()
        val overview = build<Activity>(shadowOf(courses).nextStartedActivity)
        assertEquals("Профилактика мигрени", text(overview, ViewIds.tvName))
        overview.findViewById<View>(ViewIds.btnSelect).performClick()
        waitFor { overview.isFinishing }
        // single() fails if the select created no user course or more than one.
        val chosen = get("/api/v1/user_courses/", token).getAsJsonArray("results").single().asJsonObject
        // The free catalogue course has id 1 in the seeded data, the same course planForToday
        // attaches.
        assertEquals(1, chosen.getAsJsonObject("course").get("id").asInt)

        // Back on the list the chosen course is on top, and its overview drops it.
        val again = open<Activity> { openCourses() }
        // A second list screen shows the chosen course in its own header field.
        waitFor { text(again, ViewIds.tvSelectedCourse) == "Профилактика мигрени" }
        val list2 = again.findViewById<RecyclerView>(ViewIds.rvCourses)
        waitFor { listTexts(list2).contains("Спина PRO") }
        row(list2, "Профилактика мигрени").findViewById<View>(ViewIds.cvCourse).performClick()
        val chosenOverview = build<Activity>(shadowOf(again).nextStartedActivity)
        chosenOverview.findViewById<View>(ViewIds.btnSelect).performClick()
        waitFor { chosenOverview.isFinishing }
        // Selecting the already chosen course drops it, leaving the user with no course.
        assertEquals(0, get("/api/v1/user_courses/", token).getAsJsonArray("results").size())

        // A paid course leads to the subscriptions and starts nothing.
        row(list2, "Спина PRO").findViewById<View>(ViewIds.cvCourse).performClick()
        val paid = build<Activity>(shadowOf(again).nextStartedActivity)
        paid.findViewById<View>(ViewIds.btnSelect).performClick()
        // Only the simple class name is compared.
        assertEquals("SubscriptionActivity", shadowOf(paid).nextStartedActivity.component?.className?.substringAfterLast('.'))
        // Idling lets any posted work run before checking that no user course was created.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, get("/api/v1/user_courses/", token).getAsJsonArray("results").size())
    }

    @Test
    fun createdCourseIsTheOneTheNextStepFills() {
        signIn("79005550209")
        val create = open<Activity> { openCreateMyCourse() }
        create.findViewById<EditText>(ViewIds.etName).setText("Мой курс")
        // The duration is entered in weeks; 2 weeks is stored as days_duration 14.
        create.findViewById<EditText>(ViewIds.etWeeks).setText("2")
        create.findViewById<View>(ViewIds.btnCreate).performClick()
        // Creation goes to the backend first, so the next screen starts only after the answer.
        waitFor { shadowOf(create).peekNextStartedActivity() != null }

        assertEquals(ConsistMyCourseActivity::class.java.name, shadowOf(create).nextStartedActivity.component?.className)
        val created = get("/api/v1/my_courses/", token).getAsJsonArray("results").single().asJsonObject
        assertEquals("Мой курс", created.get("name").asString)
        assertEquals(14, created.get("days_duration").asInt)
        // The created course is also left in CourseState, which is how the next step knows which
        // course to fill.
        assertEquals(created.get("id").asInt, courseState.myCourse?.id)
    }

    @Test
    fun courseContentsLoadTheCatalogueAndLeadToItsThreeLists() {
        signIn("79005550219")
        // Presetting myCourse is what gives the contents screen its name and target.
        courseState.myCourse = myCourse("Мой курс")
        // A bare FragmentActivity hosts the navigation call so its started intent can be read.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { openConsistMyCourse() }
        // The controller is kept, not only the activity, so pause and resume can be driven below.
        val screen = Robolectric.buildActivity(ConsistMyCourseActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val consist = screen.get()
        assertEquals("Мой курс", text(consist, ViewIds.tvName))
        // The screen fills CourseState's three lists from the backend; quizzes hold exercises,
        // assignments medicines and lessons analyses.
        waitFor { courseState.quizzes.any { it.exerciseName == "Растяжка шеи" } && courseState.assignments.isNotEmpty() && courseState.lessons.isNotEmpty() }
        // No medicine is checked yet, so its count reads "0".
        assertEquals("0", text(consist, ViewIds.tvMedicinesCount))
        // Each click starts one activity, and nextStartedActivity consumes it, so every iteration
        // reads the target of its own button.
        val targets = listOf(ViewIds.btnMedicines, ViewIds.btnExercises, ViewIds.btnAnalyzes).map {
            consist.findViewById<View>(it).performClick()
            shadowOf(consist).nextStartedActivity.component?.className
        }
        assertEquals(listOf(ListMyCourseMedicinesActivity::class.java.name, ListMyCourseExercisesActivity::class.java.name,
            ListMyCourseAnalysisActivity::class.java.name), targets)
        // Done with nothing chosen is off and stays; with an analysis chosen on its list, back here, it is on and closes.
        consist.findViewById<View>(ViewIds.btnDone).performClick()
        // With nothing chosen, Done is disabled and clicking it does not finish the screen.
        assertFalse(consist.isFinishing || consist.findViewById<View>(ViewIds.btnDone).isEnabled)
        // Checking an analysis directly in CourseState stands for choosing it on its list screen.
        courseState.lessons.first().isChecked = true
        // The enabled state is refreshed on resume, so the pause and resume cycle is needed before
        // checking it.
        screen.pause().resume()
        assertTrue(consist.findViewById<View>(ViewIds.btnDone).isEnabled)
        consist.findViewById<View>(ViewIds.btnDone).performClick()
        assertTrue(consist.isFinishing)
    }

    @Test
    fun aMedicineConfiguredForMyCourseReachesTheBackend() {
        signIn("79005550223")
        val course = myCourse("Курс таблеток")
        courseState.myCourse = course
        // The list screen shows what is in assignments, so the medicine catalogue is loaded there
        // first.
        courseState.assignments = runBlocking { api.listMedicineTypes().body()!!.results!!.map { MedicineTypeResponseKt.toMyCourseMedicine(it) } }
        val list = open<Activity> { openListMyCourseMedicines() }
        row(list.findViewById(ViewIds.medicinesList), "Ибупрофен").findViewById<View>(ViewIds.ivCheck).performClick()
        val configure = build<Activity>(shadowOf(list).nextStartedActivity)
        // These ids are taken from R.id directly rather than ViewIds.
        configure.findViewById<View>(R.id.tvMedicineWeeksCount).performClick()
        // The week entry at index 1 is stored as schedule_week_amount 2.
        chooseItem(1)
        configure.findViewById<View>(R.id.tvMedicineDays).performClick()
        // Days 0 and 2 ticked are stored as the array [0,2].
        chooseDays(0, 2)
        configure.findViewById<View>(R.id.tvMedicineTabletsCount).performClick()
        // The tablet entry at index 1 is stored as tablet_count "1.0".
        chooseItem(1)
        configure.findViewById<View>(R.id.tvAddTakeTime).performClick()
        // Hour 8 and minute 30 are stored as the single time "08:30".
        pickTime(8, 30)
        configure.findViewById<View>(R.id.btnDone).performClick()
        waitFor { configure.isFinishing }

        // Filtered by course in the query, then single() on medicine 1 fails on none or
        // duplicates.
        val saved = get("/api/v1/my_courses_medicines/?course=${course.id}", token).getAsJsonArray("results").map { it.asJsonObject }.single { it.get("medicine").asInt == 1 }
        assertEquals(2, saved.get("schedule_week_amount").asInt)
        assertEquals("[0,2]", saved.get("schedule_day_nums").toString())
        assertEquals("1.0", saved.get("tablet_count").asString)
        assertEquals("[\"08:30\"]", saved.get("schedule_times").toString())
        // Configuring marks the medicine as checked in CourseState too, not only on the backend.
        assertTrue(courseState.assignments.first { it.name == "Ибупрофен" }.isChecked)
    }

    @Test
    fun anAnalysisConfiguredForMyCourseReachesTheBackend() {
        signIn("79005550224")
        val course = myCourse("Курс анализов")
        courseState.myCourse = course
        // lessons holds analyses, so the analysis catalogue is loaded there for the list screen.
        courseState.lessons = runBlocking { api.listAnalysisTypes(100).body()!!.results!!.map { AnalysisTypeResponseKt.toMyCourseAnalysis(it) } }
        val list = open<Activity> { openListMyCourseAnalysis() }
        row(list.findViewById(ViewIds.rvAnalyses), "Общий анализ крови").findViewById<View>(ViewIds.ivAnalysisCheck).performClick()
        val configure = build<Activity>(shadowOf(list).nextStartedActivity)
        configure.findViewById<View>(ViewIds.tvAnalysisWeek).performClick()
        // Week index 1 is stored as 2 weeks; day index 3 below is stored as [3].
        chooseItem(1)
        configure.findViewById<View>(ViewIds.tvAnalysisDay).performClick()
        chooseItem(3)
        configure.findViewById<View>(ViewIds.btnDone).performClick()
        waitFor { configure.isFinishing }

        // Both analysis and course are matched, so an entry from another course cannot satisfy
        // single().
        val saved = get("/api/v1/my_courses_analysis/?course=${course.id}", token).getAsJsonArray("results").map { it.asJsonObject }.single { it.get("analysis").asInt == 1 && it.get("course").asInt == course.id }
        assertEquals(2, saved.get("schedule_week_amount").asInt)
        assertEquals("[3]", saved.get("schedule_day_nums").toString())
    }

    /** J55: my course is listed among the courses as mine and opens its editor, where it is renamed and deleted. */
    @Test
    fun myCourseIsRenamedAndDeletedOnTheBackend() {
        signIn("79005550210")
        // The course is created before the list opens so it is among the entries loaded.
        val course = myCourse("Курс спины")
        val courses = open<Activity> { openCourses() }
        val list = courses.findViewById<RecyclerView>(ViewIds.rvCourses)
        waitFor { listTexts(list).contains("Курс спины") }
        // Own courses are labelled "Мой курс" in their row.
        assertTrue(texts(row(list, "Курс спины")).contains("Мой курс"))
        row(list, "Курс спины").findViewById<View>(ViewIds.cvCourse).performClick()
        val edit = build<Activity>(shadowOf(courses).nextStartedActivity)
        val name = edit.findViewById<EditText>(ViewIds.etName)
        assertEquals("Курс спины", name.text.toString())
        name.setText("Курс шеи")
        edit.findViewById<View>(ViewIds.btnSave).performClick()
        waitFor { edit.isFinishing }
        // The rename is read back from the backend by the course's id.
        assertEquals("Курс шеи", get("/api/v1/my_courses/${course.id}/", token).get("name").asString)

        val again = open<Activity> { openEditMyCourse() }
        again.findViewById<View>(ViewIds.btnDelete).performClick()
        confirm()
        waitFor { again.isFinishing }
        // After the confirmed delete no own course remains on the backend, and CourseState no
        // longer holds one.
        assertEquals(0, get("/api/v1/my_courses/", token).getAsJsonArray("results").size())
        assertEquals(null, courseState.myCourse)
    }

    @Test
    fun aKegelExerciseConfiguredForMyCourseReachesTheBackend() {
        signIn("79005550211")
        standIns.post("/_stub/exercises", """{"name": "Упражнение Кегеля", "description": "Сжатие."}""")
        val course = myCourse("Курс Кегеля")
        courseState.myCourse = course
        // Only the Kegel exercise is offered, so quizzes.single() below refers to it.
        courseState.quizzes = listOf(ExerciseTypeResponseKt.toMyCourseExercise(exercise("Упражнение Кегеля")))
        val list = open<Activity> { openListMyCourseExercises() }
        row(list.findViewById(ViewIds.exercisesList), "Упражнение Кегеля").findViewById<View>(ViewIds.ivCheck).performClick()
        val configure = build<Activity>(shadowOf(list).nextStartedActivity)
        assertEquals("Упражнение Кегеля", text(configure, ViewIds.tvName))
        configure.findViewById<View>(ViewIds.tvWeeks).performClick()
        chooseItem(0)
        configure.findViewById<View>(ViewIds.tvDays).performClick()
        // Day index 1 ticked is stored as [1]; the week choice at index 0 is not checked
        // afterwards.
        chooseDays(1)
        configure.findViewById<View>(ViewIds.tvTime).performClick()
        pickTime(20, 0)
        configure.findViewById<EditText>(ViewIds.etSqueeze).setText("5")
        // Squeeze 5 and relax 10 are stored as durations [5,10,5,10].
        configure.findViewById<EditText>(ViewIds.etRelax).setText("10")
        configure.findViewById<View>(ViewIds.btnDone).performClick()
        waitFor { configure.isFinishing }

        // The exercise id comes from the list entry itself, so the match does not depend on the id
        // the seed got.
        val kegel = courseState.quizzes.single().exerciseId
        val saved = get("/api/v1/my_courses_exercises/?course=${course.id}", token).getAsJsonArray("results").map { it.asJsonObject }.single { it.get("exercise").asInt == kegel }
        assertEquals("[5,10,5,10]", saved.get("durations").toString())
        assertEquals("[1]", saved.get("schedule_day_nums").toString())
        assertEquals("[\"20:00\"]", saved.get("schedule_times").toString())
    }

    @Test
    fun subscriptionPlansShowTheirFeatureRows() {
        // No sign-in is needed; the screen is built from an explicit intent with no extras.
        val app = RuntimeEnvironment.getApplication()
        val screen = build<Activity>(Intent(app, SubscribeActivity::class.java))
        val rows = listTexts(screen.findViewById(ViewIds.planList))
        // The "add your doctor" row appears seven times across the plan list.
        assertEquals(7, rows.count { it == app.getString(R.string.add_your_doctor) })
        screen.findViewById<View>(ViewIds.closeButton).performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * J78 from the doctor's treatment tab: the accepted patient's treatment attaches the doctor's own
     * course (listed among the courses); the treatment screen he returns to shows the course's
     * tasks of today, and his course screen the course.
     */
    @Test
    fun doctorAttachesHisOwnCourseFromTheTreatmentTabAndSeesItsTasks() {
        // doctorWithPatient leaves the doctor signed in, so the course below is created as his
        // own.
        val (_, patient) = doctorWithPatient("79005550212")
        val own = myCourse("Курс доктора")
        // A medicine task for the doctor's course at 23:00 with no week days; it is expected among
        // today's tasks once the course is attached.
        standIns.post("/_stub/my_courses_medicines", """{"course": ${own.id}, "medicine": 2, "tablet_count": "1", "schedule_day_nums": [], "schedule_times": ["23:00"]}""")
        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        prefs.pincode = "1234"
        prefs.role = UserRoles.DOCTOR
        // The same preparation as treatmentTab, with the doctor role and no PIN-screen extra on
        // the intent.
        FirstTimeRunStorage(RuntimeEnvironment.getApplication()).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The doctor's treatment tab is found among the attached fragments by simple class name.
        val fragment = main.get().supportFragmentManager.fragments.first { it.javaClass.simpleName == "DoctorTreatmentFragment" }
        val patients = fragment.requireView().findViewById<RecyclerView>(ViewIds.rvPatients)
        // A patient without a last name makes the wait look for "?", so it times out.
        waitFor { texts(fragment.requireView()).any { it.contains(patient.lastName ?: "?") } }
        rows(patients).single().findViewById<View>(ViewIds.clPatient).performClick()
        // Kept as a controller so the screen can be paused and resumed after the course screen
        // closes.
        val back = Robolectric.buildActivity(PatientTreatmentActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val treatment = back.get()

        treatment.findViewById<View>(ViewIds.btnAttach).performClick()
        val courses = build<Activity>(shadowOf(treatment).nextStartedActivity)
        val list = courses.findViewById<RecyclerView>(ViewIds.rvCourses)
        waitFor { listTexts(list).contains("Курс доктора") }
        row(list, "Курс доктора").findViewById<View>(ViewIds.cvCourse).performClick()
        // Attaching asks for confirmation; the list then closes and shows the toast checked next.
        confirm()
        waitFor { courses.isFinishing }
        assertEquals("Курс назначен", ShadowToast.getTextOfLatestToast())

        // The treatment screen the doctor returns to shows the course's tasks of today and the course.
        back.pause().resume()
        // The medicine seeded for the doctor's course appears among the patient's tasks.
        waitFor { listTexts(treatment.findViewById(ViewIds.rvTasks)).contains("Магний B6") }
        treatment.findViewById<View>(ViewIds.btnCourse).performClick()
        assertEquals("Курс доктора", text(build<Activity>(shadowOf(treatment).nextStartedActivity), ViewIds.tvName))
    }

    @Test
    fun patientTreatmentShowsThePatient() {
        val (_, patient) = doctorWithPatient("79005550213")
        val treatment = open<Activity> { openPatientTreatment(patient) }
        // The name field shows the last name before the first name.
        assertEquals("Петров Пётр", text(treatment, ViewIds.tvName))
    }

    @Test
    fun patientCourseShowsTheGivenCourse() {
        val (doctorId, patient) = doctorWithPatient("79005550214")
        val course = runBlocking { api.listCourses().body()!!.results!!.first() }
        // toProCourse ties the catalogue course to the doctor's id before the screen is opened
        // with it.
        val screen = open<Activity> { openPatientCourse(patient, CourseResponseKt.toProCourse(course, doctorId)) }
        assertEquals("Профилактика мигрени", text(screen, ViewIds.tvName))
    }

    @Test
    fun doctorAttachesACourseAndSeesItAsThePatientsCourse() {
        val (_, patient) = doctorWithPatient("79005550215")
        val courses = open<Activity> { openDoctorCourses(patient) }
        val list = courses.findViewById<RecyclerView>(ViewIds.rvCourses)
        waitFor { texts(list).contains("Профилактика мигрени") }
        // texts(list) above measured and laid out the list, so its children exist and can be read
        // here instead of through rows().
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.tvCourseName).text == "Профилактика мигрени" }
        row.findViewById<View>(ViewIds.cvCourse).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { courses.isFinishing }
        val bind = runBlocking { api.listBinds().body()!!.results!!.first { it.patient?.id == patient.id } }
        val card = open<Activity> { openPatientDetail(bind) }
        var toTreatment: Intent? = null
        // Each pass clicks again and consumes the new intent, until one carries a patient whose
        // activeCourse is set.
        waitFor { // the card's tap passes the patient as the card loaded it from the backend
            card.findViewById<View>(ViewIds.clTreatment).performClick()
            toTreatment = shadowOf(card).nextStartedActivity
            toTreatment!!.getParcelableExtra<User>("patient_treatment")?.activeCourse != null
        }
        // Built from the last intent the wait saw, the one whose patient has the course.
        val treatment = build<Activity>(toTreatment!!)
        treatment.findViewById<View>(ViewIds.btnCourse).performClick()
        val course = build<Activity>(shadowOf(treatment).nextStartedActivity)
        assertEquals("Профилактика мигрени", text(course, ViewIds.tvName))
        // signInAs returns the patient's token without replacing the doctor's session in the app.
        val patientToken = signInAs(patient.phone.toString())
        val attached = get("/api/v1/user_courses/", patientToken).getAsJsonArray("results").map { it.asJsonObject.get("course").toString() }
        val given = runBlocking { api.listCourses().body()!!.results!!.first { it.name == "Профилактика мигрени" } }
        // The course field is accepted either as a bare id or as a nested object holding that id;
        // the failure message lists what was found.
        assertTrue(attached.toString(), attached.any { it == given.id.toString() || it.contains("\"id\":${given.id},") })
    }

    /**
     * Signs the phone in and gives it a chosen course with three tasks today: a medicine to take,
     * a done exercise and a passed analysis; gives their ids.
     */
    private fun planForToday(phone: String): List<Int> {
        // The user id is written into the course and into every task.
        val user = signIn(phone)
        val today = LocalDate.now()
        val course = standIns.post("/_stub/user_courses", """{"user": $user, "course": 1}""").get("id").asInt
        // Each kind gets the same body with its own reference field set to 1, scheduled today at
        // 23:00; done tasks get done_at today at 00:30 and the others null.
        fun task(kind: String, field: String, done: Boolean) = standIns.post("/_stub/$kind",
            """{"user": $user, "user_course": $course, "$field": 1, "scheduled_at": "${today}T23:00:00", "done_at": ${if (done) "\"${today}T00:30:00\"" else "null"}, "tablet_count": "1", "durations": [60], "comment": ""}""").get("id").asInt
        // The order here fixes the order of the ids returned.
        return listOf(task("user_course_medicines", "medicine", false), task("user_course_exercises", "exercise", true),
            task("user_course_analysis", "analysis", true))
    }

    /** The patient's main screen after the PIN, on the treatment tab. */
    private fun treatmentTab(): Pair<ActivityController<MainActivity>, androidx.fragment.app.Fragment> {
        val app = RuntimeEnvironment.getApplication()
        // Marking the first-run step done and presetting a PIN and role, together with the
        // PIN-screen extra, opens the patient's main screen.
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        prefs.role = UserRoles.PATIENT
        val intent = Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The treatment tab is chosen by clicking its bottom-navigation item, then the looper is
        // drained so the fragment is attached.
        main.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.iMyAssignments).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The primary navigation fragment is the tab shown; the !! throws if no tab fragment is
        // set.
        return main to main.get().supportFragmentManager.primaryNavigationFragment!!
    }

    /**
     * The counter text, read fresh on each call so waitFor can poll it.
     */
    private fun counter(treatment: androidx.fragment.app.Fragment) =
        treatment.requireView().findViewById<TextView>(ViewIds.tvTodayTasksCount).text.toString()

    private fun tasks(treatment: androidx.fragment.app.Fragment) = treatment.requireView().findViewById<RecyclerView>(ViewIds.rvTodayTasks)

    /** Each row of [list] as its adapter binds it. */
    private fun rows(list: RecyclerView): List<View> {
        // The cast lets holders of any type be created and bound through the adapter's public
        // calls.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets a new holder that is never attached to the list, so every item is
        // covered, whether or not it is on screen; an empty adapter gives an empty list.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView
        }
    }

    /**
     * All texts of all bound rows, flattened in position order.
     */
    private fun listTexts(list: RecyclerView) = rows(list).flatMap { texts(it) }

    /** The row of [list] that has the text [name]. */
    private fun row(list: RecyclerView, name: String): View = rows(list).first { texts(it).contains(name) }

    /** Presses OK on the confirmation shown last. */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the button's handler posted, such as a backend call or a list
        // reload.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the entry at [index] in the list dialog shown last. */
    private fun chooseItem(index: Int) {
        // The dialog must be a list AlertDialog; a different dialog type makes the cast throw.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // No row view is passed; the index serves as both position and id.
        list.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Ticks the week days at [indexes] (Monday = 0) in the days dialog shown last and presses OK. */
    private fun chooseDays(vararg indexes: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Each tick is an item click on the dialog's list, in the order given.
        indexes.forEach { dialog.listView.performItemClick(null, it, it.toLong()) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickTime(hour: Int, minute: Int) {
        // The latest dialog must be a time picker; updateTime sets it before OK is pressed.
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A doctor with an accepted patient, signed in; gives the doctor's id and the patient as the binds answer. */
    private fun doctorWithPatient(phone: String): Pair<Int, User> {
        // The doctor is seeded with the given phone; its id is returned first.
        val doctor = standIns.post("/_stub/doctors", """{"phone": $phone, "first_name": "Олег", "last_name": "Орлов"}""").get("id").asInt
        // The patient's phone is built from a fixed prefix plus the last four digits of the
        // doctor's phone, so tests with different endings get different patients.
        val patient = standIns.post("/_stub/users", """{"role": "patient", "phone": 7900666${phone.takeLast(4)}, "first_name": "Пётр", "last_name": "Петров"}""").get("id").asInt
        // An accepted bind made by the doctor, so the patient appears in his list without a
        // request step.
        standIns.post("/_stub/binds", """{"doctor": $doctor, "patient": $patient, "initiator": $doctor, "is_accepted": true}""")
        // Signing in after seeding makes the binds call below run as the doctor.
        signIn(phone)
        // The patient is taken from the binds answer, so it is the User the app's own model
        // parses.
        val bind = runBlocking { api.listBinds().body()!!.results!!.first { it.patient?.id == patient } }
        return doctor to bind.patient!!
    }

    private fun medicineTask(name: String) = runBlocking {
        // The medicine type is matched by its exact name; first throws if it is missing.
        MedicineTypeResponseKt.toMedicineTask(api.listMedicineTypes().body()!!.results!!.first { it.name == name }, "1")
    }

    /** The user's own course as the backend answers its creation. */
    private fun myCourse(name: String) = runBlocking { api.createCourse(MyCourseRequest(name, "low", "beginner", 14)).body()!! }

    private fun videoInstruction(): Activity {
        // Seeded with a video file name, which the instruction screen resolves to a backend
        // address.
        standIns.post("/_stub/exercises", """{"name": "Наклоны", "description": "Медленно.", "video": "tilt.mp4"}""")
        val overview = open<Activity> { openExerciseOverview(ExerciseTypeResponseKt.toExerciseTask(exercise("Наклоны"))) }
        overview.findViewById<View>(ViewIds.btnVideo).performClick()
        // Builds whatever activity the overview's video button started.
        return build(shadowOf(overview).nextStartedActivity)
    }

    private fun procedureOverview(): Activity {
        // Seeded with a video file name so the overview has a video to play.
        standIns.post("/_stub/procedures", """{"name": "Ванны", "description": "Тёплые ванны.", "requirements": "Нет", "video": "bath.mp4"}""")
        // Fetched through the app's client and matched by name, as the overview expects it.
        val procedure = runBlocking { api.listProcedures(100).body()!!.results!!.first { it.name == "Ванны" } }
        return open { openProcedureOverview(ProcedureTypeResponseKt.toProcedureTask(procedure)) }
    }

    private fun exercise(name: String) =
        runBlocking { api.listExerciseTypes(100).body()!!.results!!.first { it.name == name } }

    /** Starts a host, lets [navigate] open the screen from it and builds the screen from that intent. */
    private fun <T : Activity> open(navigate: Activity.() -> Unit): T {
        // A plain FragmentActivity is enough for the navigation extensions to start their screen
        // from.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.navigate()
        return build(shadowOf(host).nextStartedActivity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent): T {
        // The intent must name its component; an implicit intent fails on the !! here.
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup drives the activity through create, start and resume before it is returned.
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        // Idling lets work posted while the screen started, such as first loads, run before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Every text under [view], after a layout pass as tall as its content (a list lays out all its rows). */
    private fun texts(view: View): List<String> {
        // Exactly 1080 pixels wide, with an unspecified height, so the measured height fits the
        // whole content.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 1080, view.measuredHeight)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // EditText and Button extend TextView, so their texts are collected too.
            if (v is TextView) out += v.text.toString()
            // A depth-first walk: a group's children are listed in child order after the group's
            // own text.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The token the stand-in gives [phone] on sign-in, leaving the app's session alone. */
    private fun signInAs(phone: String): String {
        // Reads only the token from the sign-in answer; nothing is stored in the app.
        return standIns.signIn(phone).get("token").asString
    }

    /** Signs the phone in on the stand-in, stores the token and the user's id; gives the id. */
    private fun signIn(phone: String): Int {
        val answer = standIns.signIn(phone)
        val app = RuntimeEnvironment.getApplication()
        // The token is kept in the field for get and stored where the app reads it, before the
        // profile call that needs it.
        token = answer.get("token").asString
        TokenStorage(app).registerToken = token
        val me = get("/api/v1/auth/users/me/", token)
        // The user's id from the profile call is stored for the app too, and returned to seed
        // records with.
        UserPreferences(app).id = me.get("id").asInt
        return me.get("id").asInt
    }

    private fun get(path: String, token: String): JsonObject {
        // A plain connection, separate from the app's client, so checks read the backend directly.
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        // The token is sent in the "Token <value>" form of the Authorization header.
        connection.setRequestProperty("Authorization", "Token $token")
        // An error status makes inputStream throw, failing the test; a body that is not a JSON
        // object fails in asJsonObject.
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }
}
