/*
 * Lists the clinic's courses as cards, each converted with the chat settings' id. Tapping a card
 * opens a confirmation, and accepting it sends that course's id and the patient's id to
 * attachCourseToUser. Two streams drive the screen: the list result from observe, and
 * attachResult, whose success closes the activity.
 */
package com.jalvelix.mobile.features.doctor.treatment

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.course.CoursesViewModel
import app.course.ProCourseItem
import app.navigation.showConfirmDialog
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseKt
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The doctor picks a course for the patient in extra "course_target_patient"; after the doctor
 * confirms, the course is attached to the patient and the screen closes.
 */
class DoctorCoursesActivity : InjectedActivity() {

    private val viewModel by viewModel<CoursesViewModel>()
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Set once in onCreate from the intent and read only when a course is confirmed.
     */
    private lateinit var patient: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_courses)
        // The extra is required: if the patient is absent, this throws before any view is wired.
        patient = intent.getParcelableExtra("course_target_patient")!!
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(ViewIds.rvCourses).adapter = adapter
        observeState()
        viewModel.loadCourses()
    }

    private fun observeState() {
        // The error callback always shows the fixed connection message, whatever was thrown. A
        // Result.Error instead shows the message the result carries.
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { res ->
                when (res) {
                    is Result.Success -> adapter.update(res.data.map {
                        // The card's click receives the converted course, whose name titles the
                        // dialog and whose id goes into the attach call.
                        ProCourseItem(CourseResponseKt.toProCourse(it, chatSettings.getId())) { course ->
                            showConfirmDialog(getString(R.string.treat_attach_course), course.name, { _, _ ->
                                viewModel.attachCourseToUser(course.id, patient.id)
                            })
                        }
                    })
                    is Result.Error -> ToastUtils.showToast(this, res.error)
                }
            })
        // On success, a toast is shown and the screen closes. On Error, the screen stays open so
        // another course can be picked.
        viewModel.attachResult.observe(this) { res ->
            when (res) {
                is Result.Success -> {
                    ToastUtils.showToast(this, getString(R.string.treat_course_attached))
                    finish()
                }
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
        }
    }
}
