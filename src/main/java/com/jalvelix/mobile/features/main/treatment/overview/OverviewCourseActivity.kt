package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.course.CoursesViewModel
import app.course.ProCourse
import app.navigation.openSubscriptions
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A ready-made course (extra "course_data"): its description, length, intensity and level. The
 * button selects the course, or drops it when it is the user's course. A course the server marks
 * unavailable needs a subscription first, so the button leads to the subscriptions instead.
 */
class OverviewCourseActivity : InjectedActivity() {

    private val viewModel by viewModel<CoursesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overview_course)
        val course = intent.getParcelableExtra<ProCourse>("course_data")!!
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = course.name
        findViewById<TextView>(ViewIds.tvDescription).text = course.description
        findViewById<TextView>(ViewIds.tvDuration).text =
            resources.getQuantityString(R.plurals.plurals_week, course.duration / 7, course.duration / 7)
        findViewById<TextView>(ViewIds.tvIntensity).text = course.intensity
        findViewById<TextView>(ViewIds.tvLevel).text = course.level

        val select = findViewById<Button>(ViewIds.btnSelect)
        val userCourse = course.activeUserCourse
        when {
            !course.isAvailable -> {
                select.setText(R.string.treat_subscribe_course)
                select.setOnClickListener { openSubscriptions() }
            }
            userCourse != null -> {
                select.setText(R.string.treat_leave_course)
                select.setOnClickListener { viewModel.leaveCourse(userCourse) }
            }
            else -> {
                select.setText(R.string.treat_select_course)
                select.setOnClickListener { viewModel.selectCourse(course.id) }
            }
        }
        observeState()
    }

    private fun observeState() {
        viewModel.loading.observe(this) { if (it) hostActivity.show() else hostActivity.dismiss() }
        viewModel.error.observe(this) { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) }
        viewModel.selectResult.observe(this) { res ->
            when (res) {
                // The day's plan reloads with the new course when the user returns to it.
                is Result.Success -> {
                    sessionRepository.shouldReload = true
                    finish()
                }
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
        }
    }
}
