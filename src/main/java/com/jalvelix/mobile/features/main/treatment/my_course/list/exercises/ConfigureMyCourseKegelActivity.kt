/*
 * Reads the entry with id kegelId from chatService.quizzes to prefill the form, gathers weeks,
 * days, time and the two durations through choosers and fields, and saves them through
 * MyCourseExerciseViewModel. The weeks value lives in a field because the chooser callback sets
 * it, while days, time and durations are read back from the views whenever a config is built. On
 * success, the config is built again from the views and written onto the matching entries, which
 * are also checked.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.exercises

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.course2.MyCourseExerciseConfig
import app.navigation.showNumberWeekChooser
import app.navigation.showTimeChooser
import app.navigation.showWeekDaysChooser
import app.util.rangeOfNumberStrings
import app.util2.StringUtilsKt.parseWords as parseWeekDays
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import course.MyCourseExerciseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Configures a Kegel exercise of the user's course (extra "kegel_id"): for how many weeks, on
 * which days, at what time, and how long each squeeze and each rest lasts. The trainer runs
 * squeeze, rest, squeeze, rest with these seconds.
 */
class ConfigureMyCourseKegelActivity : InjectedActivity() {

    private val viewModel by viewModel<MyCourseExerciseViewModel>()
    /**
     * 0 when the extra is missing; then no entry matches, so the name stays blank and nothing is
     * prefilled.
     */
    private var kegelId = 0
    /**
     * The chosen number of weeks; 0 means none is chosen yet and blocks saving.
     */
    private var weeks = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configure_my_course_kegel)
        kegelId = intent.getIntExtra("kegel_id", 0)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        val exercise = chatService.quizzes.firstOrNull { it.exerciseId == kegelId }
        findViewById<TextView>(ViewIds.tvName).text = exercise?.exerciseName ?: ""
        exercise?.config?.let { config ->
            weeks = config.weeksCount
            findViewById<TextView>(ViewIds.tvWeeks).text = weeks.toString()
            findViewById<TextView>(ViewIds.tvDays).text =
                config.daysOfWeek.joinToString(" ") { app.util2.WeekdayKt.getWeekdayName(it) }
            // Only the first time is shown, because config() sends back a single time.
            findViewById<TextView>(ViewIds.tvTime).text = config.times.firstOrNull() ?: ""
            // Durations are read by position: index 0 is the squeeze and index 1 the rest, the
            // order in which config() writes them.
            config.durations.getOrNull(0)?.let { findViewById<EditText>(ViewIds.etSqueeze).setText(it.toString()) }
            config.durations.getOrNull(1)?.let { findViewById<EditText>(ViewIds.etRelax).setText(it.toString()) }
        }
        setupChoosers()
        findViewById<Button>(ViewIds.btnDone).setOnClickListener { save() }
        observeState()
    }

    private fun setupChoosers() {
        findViewById<TextView>(ViewIds.tvWeeks).setOnClickListener {
            // Up to the course length in weeks, or 9 weeks when no course is loaded.
            showNumberWeekChooser(this, getString(R.string.treat_choose_week),
                rangeOfNumberStrings(chatService.myCourse?.daysDuration?.div(7) ?: 9)) {
                // The chooser returns the number as text, so it is parsed for the weeks field and
                // shown as it is.
                weeks = it.toInt()
                findViewById<TextView>(ViewIds.tvWeeks).text = it
            }
        }
        findViewById<TextView>(ViewIds.tvDays).setOnClickListener {
            showWeekDaysChooser(this, false) { findViewById<TextView>(ViewIds.tvDays).text = it }
        }
        findViewById<TextView>(ViewIds.tvTime).setOnClickListener {
            showTimeChooser(this, getString(R.string.treat_choose_time)) { findViewById<TextView>(ViewIds.tvTime).text = it }
        }
    }

    /**
     * Returns null when any part is missing or either duration is not a whole number, and save
     * reports that as unfilled fields.
     */
    private fun config(): MyCourseExerciseConfig? {
        val days = findViewById<TextView>(ViewIds.tvDays).text
        val time = findViewById<TextView>(ViewIds.tvTime).text.toString()
        val squeeze = findViewById<EditText>(ViewIds.etSqueeze).text.toString().toIntOrNull()
        val relax = findViewById<EditText>(ViewIds.etRelax).text.toString().toIntOrNull()
        if (weeks <= 0 || days.isEmpty() || time.isEmpty() || squeeze == null || relax == null) return null
        // The pair is written twice: a squeeze of 5 and a rest of 10 become 5, 10, 5, 10.
        return MyCourseExerciseConfig(weeks, parseWeekDays(days), listOf(time), listOf(squeeze, relax, squeeze, relax))
    }

    private fun save() {
        val config = config()
        val course = chatService.myCourse
        // Saving also needs the current course, because the request carries its id.
        if (config == null || course == null) {
            ToastUtils.showToast(this, getString(R.string.treat_fill_all_fields))
            return
        }
        viewModel.saveExerciseConfig(course.id, kegelId, config)
    }

    private fun observeState() {
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { res ->
                when (res) {
                    // The course state mirrors the saved config, as the other configure screens do.
                    is Result.Success -> {
                        // The edit screen turns this flag into a plan reload when the user gets
                        // back to it.
                        sessionRepository.courseChanged = true
                        // Every entry with this id is updated, not only the first.
                        chatService.quizzes.filter { it.exerciseId == kegelId }.forEach {
                            it.isChecked = true
                            // config() reads the views again, and they still hold what was just
                            // saved.
                            it.config = config()
                        }
                        finish()
                    }
                    is Result.Error -> ToastUtils.showToast(this, res.error)
                }
            })
    }
}
