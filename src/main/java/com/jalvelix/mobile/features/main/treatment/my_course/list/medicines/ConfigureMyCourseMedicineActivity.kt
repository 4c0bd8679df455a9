/*
 * Edits one medicine's schedule inside the user's course: the number of weeks, weekdays, tablet
 * dosage and a list of intake times. The three TextViews and the time adapter hold the form state.
 * Each chooser writes its choice into a TextView, and refreshDoneButton judges completeness by
 * comparing that text with the placeholder strings. Done parses the texts and times into a
 * MyCourseMedicineConfig and sends it through the view model. A Success result then copies the
 * same config into the in-memory assignment list and closes the screen.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.medicines

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.InjectedActivity
import app.base.Result
import app.mycourse.medicines.ConfigureMyCourseMedicineViewModel
import medicines.MyCourseMedicineConfig
import app.navigation.myCourseTimeItem
import app.navigation.showNumberWeekChooser
import app.navigation.showTimeChooser
import app.navigation.showWeekDaysChooser
import app.util.rangeOfNumberStrings
import app.util2.ToastUtils
import app.util2.disable
import app.util2.enable
import app.util2.WeekdayKt.getWeekdayName
import app.util2.parseTextValue
import app.util2.StringUtilsKt.parseWords as parseWeekDays
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import mycourse.MyCourseTime
import mycourse.MyCourseTimeItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID

class ConfigureMyCourseMedicineActivity : InjectedActivity() {

    /**
     * Resolved lazily through Koin, so it is first created when observeState touches it.
     */
    private val viewModel by viewModel<ConfigureMyCourseMedicineViewModel>()
    /**
     * Every group added here is a MyCourseTimeItem, and the casts in the row callbacks and the
     * Done handler rely on that.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Stays 0 when the intent carries no "medicine_id" extra, so prefill and save then only touch
     * an assignment whose id is 0.
     */
    private var medicineId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configure_my_course_medicine)
        setupCloseButton()
        observeState()
        setupAdapter()
        setupClickListeners()
        // Read after the listeners are attached, which works because they only use medicineId once
        // clicked.
        medicineId = intent.getIntExtra("medicine_id", 0)
        // Prefill the form from the settings already saved for this medicine
        getChatService().assignments.forEach { m ->
            if (m.id == medicineId && m.config != null) {
                // weekAmount is both the plural quantity and the format argument, for example 3
                // gives the "3 weeks" form of plurals_week.
                findViewById<TextView>(R.id.tvMedicineWeeksCount).text =
                    resources.getQuantityString(R.plurals.plurals_week, m.config!!.weekAmount, m.config!!.weekAmount)
                findViewById<TextView>(R.id.tvMedicineDays).text =
                    m.config!!.dayNums.joinToString(" ") { getWeekdayName(it) }
                // Uses the same "<count> таблетки" form that the dosage chooser writes, so
                // prefilled and chosen values parse alike on save.
                findViewById<TextView>(R.id.tvMedicineTabletsCount).text =
                    "${m.config!!.tableCount} таблетки"
                // Each saved time gets a fresh random UUID as its courseId, used only to find its
                // row again in the adapter.
                m.config!!.times.forEach {
                    adapter.add(
                        myCourseTimeItem(
                            context = this,
                            item = MyCourseTime(UUID.randomUUID().toString(), it),
                            onTimeTapped = { item ->
                                showTimeChooser(
                                    this,
                                    getString(R.string.take_time)
                                ) { timeStr ->
                                    for (i in 0 until adapter.itemCount) {
                                        // Rows are matched by courseId rather than a captured
                                        // position, because removals shift positions.
                                        val current = adapter.getItem(i) as MyCourseTimeItem
                                        if (current.getMyCourseTime().courseId == item.courseId) {
                                            current.getMyCourseTime().setTime(timeStr)
                                            // The time is changed in place, so the row must be
                                            // told to rebind.
                                            adapter.notifyItemChanged(i)
                                        }
                                    }
                                    refreshDoneButton()
                                }
                            },
                            onRemove = { item ->
                                var pos = -1
                                for (i in 0 until adapter.itemCount) {
                                    val current = adapter.getItem(i) as MyCourseTimeItem
                                    if (current.getMyCourseTime().courseId == item.courseId) {
                                        // Keeps the last match; with random UUIDs there is at most
                                        // one.
                                        pos = i
                                    }
                                }
                                if (pos != -1) {
                                    // If no row matches, pos stays -1 and nothing is removed.
                                    adapter.removeGroupAtAdapterPosition(pos)
                                }
                                refreshDoneButton()
                            })
                    )
                }
            }
        }
        // Run after the prefill so the Done button matches the loaded values.
        refreshDoneButton()
    }

    // Done is enabled only when weeks, days and dosage are chosen and at least one time is added
    private fun refreshDoneButton() {
        // Any text other than the placeholder counts as chosen. The comparison trims only the view
        // text, so the placeholders must match exactly.
        if (findViewById<TextView>(R.id.tvMedicineWeeksCount).text.trim() != getString(R.string.choose_weeks_count) &&
            findViewById<TextView>(R.id.tvMedicineDays).text.trim() != getString(R.string.choose_week_days) &&
            findViewById<TextView>(R.id.tvMedicineTabletsCount).text.trim() != getString(R.string.choose_dosage) &&
            adapter.itemCount > 0
        ) {
            findViewById<Button>(R.id.btnDone).enable()
        } else {
            findViewById<Button>(R.id.btnDone).disable()
        }
    }

    private fun setupAdapter() {
        findViewById<RecyclerView>(R.id.rvTakeTimes).adapter = adapter
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
    }

    private fun observeState() {
        // loading toggles the host progress dialog and error shows a connectivity toast. result
        // separates a server Success from a Result.Error.
        viewModel.observe(
            this,
            loading = { loading ->
                if (loading) hostActivity.show() else hostActivity.dismiss()
            },
            error = {
                ToastUtils.showToast(this, getString(R.string.error_check_inet_connection))
            }, result = { res ->
                if (res is Result.Success<*>) {
                    // Set before finishing, which lets other screens see that the course was
                    // edited.
                    sessionRepository.courseChanged = true
                    saveMedicineAndFinish()
                } else if (res is Result.Error<*>) {
                    // The cast assumes the error payload is a String message.
                    ToastUtils.showToast(this, (res as Result.Error<String>).error)
                }
            }
        )
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tvMedicineWeeksCount).setOnClickListener {
            // The week choice is capped at the course length in whole weeks, using integer
            // division. For example, 30 days gives 4 and 63 days gives 9. The cap is 9 when the
            // course or its duration is null.
            showNumberWeekChooser(
                this, getString(R.string.weeks_count),
                rangeOfNumberStrings(
                    getChatService().myCourse?.daysDuration?.div(7) ?: 9
                )
            ) {
                // The chosen string becomes both the plural quantity and the shown number.
                findViewById<TextView>(R.id.tvMedicineWeeksCount).text = resources.getQuantityString(
                    R.plurals.plurals_week,
                    it.toInt(),
                    it.toInt()
                )
                refreshDoneButton()
            }
        }
        findViewById<TextView>(R.id.tvMedicineDays).setOnClickListener {
            showWeekDaysChooser(this, false) {
                // A blank selection restores the placeholder, which disables Done again.
                findViewById<TextView>(R.id.tvMedicineDays).text = it.ifBlank { getString(R.string.choose_week_days) }
                refreshDoneButton()
            }
        }
        findViewById<TextView>(R.id.tvMedicineTabletsCount).setOnClickListener {
            // The number chooser is reused for dosage, with half-tablet steps from 0.5 to 5.0.
            showNumberWeekChooser(
                this,
                getString(R.string.tablets_dosage),
                listOf("0.5", "1.0", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0", "4.5", "5.0").toTypedArray()
            ) {
                findViewById<TextView>(R.id.tvMedicineTabletsCount).text = "$it таблетки"
                refreshDoneButton()
            }
        }
        findViewById<TextView>(R.id.tvAddTakeTime).setOnClickListener {
            // A new time row gets the same edit and remove callbacks as the prefilled rows.
            showTimeChooser(this, getString(R.string.take_time)) { timeStr ->
                adapter.add(
                    myCourseTimeItem(this,
                        MyCourseTime(UUID.randomUUID().toString(), timeStr),
                        onTimeTapped = { item ->
                            showTimeChooser(this, getString(R.string.take_time)) { timeStr ->
                                for (i in 0 until adapter.itemCount) {
                                    val current = adapter.getItem(i) as MyCourseTimeItem
                                    if (current.getMyCourseTime().courseId == item.courseId) {
                                        current.getMyCourseTime().setTime(timeStr)
                                        adapter.notifyItemChanged(i)
                                    }
                                }
                                refreshDoneButton()
                            }
                        },
                        onRemove = { item ->
                            var pos = -1
                            for (i in 0 until adapter.itemCount) {
                                val current = adapter.getItem(i) as MyCourseTimeItem
                                if (current.getMyCourseTime().courseId == item.courseId) {
                                    pos = i
                                }
                            }
                            if (pos != -1) {
                                adapter.removeGroupAtAdapterPosition(pos)
                            }
                            refreshDoneButton()
                        }
                    )
                )
                // Adding the first time can complete the form.
                refreshDoneButton()
            }
        }
        findViewById<Button>(R.id.btnDone).setOnClickListener {
            val times = mutableListOf<String>()
            // Times are collected in adapter order, which is the order the rows were added.
            for (i in 0 until adapter.itemCount) {
                val current = adapter.getItem(i) as MyCourseTimeItem
                times.add(current.getMyCourseTime().getTime())
            }
            // Weeks are parsed to an Int, while dosage is passed as parseTextValue returns it.
            // Days go through parseWeekDays on the joined weekday names.
            viewModel.addOrEditMyCourseMedicine(
                courseId = getChatService().myCourse!!.id,
                medicineId = medicineId,
                config = MyCourseMedicineConfig(
                    parseTextValue(findViewById<TextView>(R.id.tvMedicineWeeksCount).text).toInt(),
                    parseWeekDays(findViewById<TextView>(R.id.tvMedicineDays).text),
                    parseTextValue(findViewById<TextView>(R.id.tvMedicineTabletsCount).text),
                    times
                )
            )
        }
    }

    /**
     * Runs only after a Success result. It rebuilds the config from the current form so the local
     * assignment matches what was sent.
     */
    private fun saveMedicineAndFinish() {
        val times = mutableListOf<String>()
        for (i in 0 until adapter.itemCount) {
            val current = adapter.getItem(i) as MyCourseTimeItem
            times.add(current.getMyCourseTime().getTime())
        }
        getChatService().assignments.forEach { m ->
            if (m.id == medicineId) {
                // Marks the medicine as selected in the shared assignment list.
                m.isChecked = true
                m.config = MyCourseMedicineConfig(
                    parseTextValue(findViewById<TextView>(R.id.tvMedicineWeeksCount).text).toInt(),
                    parseWeekDays(findViewById<TextView>(R.id.tvMedicineDays).text),
                    parseTextValue(findViewById<TextView>(R.id.tvMedicineTabletsCount).text),
                    times
                )
            }
        }
        // Closing here leaves the caller to read the updated assignments.
        finish()
    }

    companion object
}
