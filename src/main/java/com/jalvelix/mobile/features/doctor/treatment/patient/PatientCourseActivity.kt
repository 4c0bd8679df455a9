/*
 * Shows one course as its name, description and length in weeks. It prefers a ProCourse passed in
 * and falls back to the patient's active course. A button leads to the course-picking screen for
 * the same patient, and it is wired in every case, including when no course is shown.
 */
package com.jalvelix.mobile.features.doctor.treatment.patient

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.course.ProCourse
import app.navigation.openDoctorCourses
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User

/**
 * The course of the patient in extra "patient_user": the course in extra "patient_course" when
 * one is given, else the patient's active course. The doctor can attach another course.
 */
class PatientCourseActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_course)
        // Required extra: if the patient is absent, this throws before anything is shown.
        val user = intent.getParcelableExtra<User>("patient_user")!!
        val course = intent.getParcelableExtra<ProCourse>("patient_course")
        val active = user.activeCourse?.course
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        val name = findViewById<TextView>(ViewIds.tvName)
        val description = findViewById<TextView>(ViewIds.tvDescription)
        val duration = findViewById<TextView>(ViewIds.tvDuration)
        when {
            course != null -> {
                name.text = course.name
                description.text = course.description
                // Length is shown in whole weeks, rounded down. A duration of 10 gives 10 / 7 = 1,
                // which selects the one-week plural; under 7 days gives 0 weeks.
                duration.text = resources.getQuantityString(R.plurals.plurals_week, course.duration / 7, course.duration / 7)
            }
            active != null -> {
                name.text = active.name
                // The full description is preferred, the short one fills in, and the text is empty
                // when both are null.
                description.text = active.description ?: active.shortDescription ?: ""
                duration.text = resources.getQuantityString(R.plurals.plurals_week, active.daysDuration / 7, active.daysDuration / 7)
            }
            else -> name.setText(R.string.treat_patient_no_course)
        }
        // Passes the same User on, so attaching from the picker targets this patient.
        findViewById<Button>(ViewIds.btnAttach).setOnClickListener { openDoctorCourses(user) }
    }
}
