package com.jalvelix.mobile.features.doctor.treatment.patient

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.doctor.treatment.TreatmentTaskItem
import app.navigation.openDoctorCourses
import app.navigation.openPatientCourse
import app.network2.PatientDetailViewModel
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The treatment of the patient in extra "patient_treatment": today's tasks with their status, and
 * the way to the patient's course or to attaching one. The patient is loaded again on each return,
 * so a course just attached shows with its tasks.
 */
class PatientTreatmentActivity : InjectedActivity() {

    private val viewModel by viewModel<PatientDetailViewModel>()
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_treatment)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(ViewIds.rvTasks).adapter = adapter
        showPatient(intent.getParcelableExtra("patient_treatment")!!)
        viewModel.getUser().observe(this) { if (it is Result.Success) showPatient(it.data) }
        findViewById<Button>(ViewIds.btnCourse).setOnClickListener { openPatientCourse(user, null) }
        findViewById<Button>(ViewIds.btnAttach).setOnClickListener { openDoctorCourses(user) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getPatientDiagnosis(user.id)
    }

    private fun showPatient(patient: User) {
        user = patient
        findViewById<TextView>(ViewIds.tvName).text =
            listOfNotNull(user.lastName, user.firstName, user.middleName).joinToString(" ")
        val tasks = user.todayTasks?.tasks ?: emptyList()
        // Only the last card gets the closing margin and background.
        adapter.update(tasks.mapIndexed { index, task -> TreatmentTaskItem(task, index == tasks.lastIndex) })
    }
}
