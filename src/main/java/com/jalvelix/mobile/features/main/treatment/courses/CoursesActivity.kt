/*
 * Lists courses through a Groupie adapter and routes each tap by the kind of course. onResume asks
 * CoursesViewModel for both the selected course and the catalogue, so the header and the list
 * refresh each time the screen comes back. The catalogue arrives through the observe callbacks,
 * and the selected course arrives through its own LiveData. A tap either hands the course to the
 * overview screen or, for the user's own course, rebuilds the shared chatService course state
 * before the editor opens.
 */
package com.jalvelix.mobile.features.main.treatment.courses

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.course.CoursesViewModel
import app.course.ProCourse
import app.course.ProCourseItem
import app.navigation.openCourseOverview
import app.navigation.openCreateMyCourse
import app.navigation.openEditMyCourse
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseKt
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The course catalogue: the user's chosen course on top, then every course. A ready-made course
 * opens its overview; the user's own course opens its editor. Courses reload on every return.
 */
class CoursesActivity : InjectedActivity() {

    private val viewModel by viewModel<CoursesViewModel>()
    /**
     * One adapter lives as long as the activity, and each catalogue result replaces its items
     * through update.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_courses)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(ViewIds.rvCourses).adapter = adapter
        findViewById<Button>(ViewIds.btnCreateMyCourse).setOnClickListener { openCreateMyCourse() }
        observeState()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate means a course selected, left, created or edited on
        // another screen shows up on return.
        viewModel.loadSelectedCourseAndCourses()
    }

    private fun observeState() {
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { res ->
                when (res) {
                    is Result.Success -> adapter.update(res.data.map {
                        // Each response is converted with the id from chatSettings and wrapped in
                        // an item whose click calls openCourse.
                        ProCourseItem(CourseResponseKt.toProCourse(it, chatSettings.getId())) { course -> openCourse(course) }
                    })
                    is Result.Error -> ToastUtils.showToast(this, res.error)
                }
            })
        viewModel.selectedCourseResult.observe(this) { res ->
            val selected = findViewById<TextView>(ViewIds.tvSelectedCourse)
            // A success with null data means no course is chosen, so the header shows the
            // not-chosen message instead of a name.
            when (res) {
                is Result.Success -> selected.text = res.data?.name ?: getString(R.string.error_course_not_chosen)
                is Result.Error -> selected.text = res.error
            }
        }
    }

    /**
     * The user's own course is loaded into the course state that the builder screens share, so
     * the editor works on it.
     */
    private fun openCourse(course: ProCourse) {
        if (course.isMyCourse) {
            // reset comes first so lists left from an earlier course do not carry over into the
            // editor, which then fills them from its own loads.
            chatService.reset()
            chatService.myCourse = MyCourseResponse(course.id, course.name, course.intensity, course.level, course.duration)
            openEditMyCourse()
        } else {
            openCourseOverview(course)
        }
    }
}
