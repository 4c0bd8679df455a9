package com.jalvelix.mobile.features.doctor.treatment.patient

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.doctor.treatment.TreatmentTaskItem
import app.navigation.openDoctorCourses
import app.navigation.openPatientCourse
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * The treatment of the patient in extra "patient_treatment": today's tasks with their status, and
 * the way to the patient's course or to attaching one.
 */
class PatientTreatmentActivity : InjectedActivity() {

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_treatment)
        val user = intent.getParcelableExtra<User>("patient_treatment")!!
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text =
            listOfNotNull(user.lastName, user.firstName, user.middleName).joinToString(" ")
        findViewById<RecyclerView>(ViewIds.rvTasks).adapter = adapter
        val tasks = user.todayTasks?.tasks ?: emptyList()
        // Only the last card gets the closing margin and background.
        adapter.update(tasks.mapIndexed { index, task -> TreatmentTaskItem(task, index == tasks.lastIndex) })
        findViewById<Button>(ViewIds.btnCourse).setOnClickListener { openPatientCourse(user, null) }
        findViewById<Button>(ViewIds.btnAttach).setOnClickListener { openDoctorCourses(user) }
    }
}
