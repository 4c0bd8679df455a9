package com.jalvelix.mobile.features.main.clinic

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.InjectedActivity
import app.base.Result
import app.clinic.BrimeMex
import app.clinic.doctors.DoctorItem
import app.clinic.doctors.SpecializationTitleItem
import app.clinic.viewmodel.ClinicViewModel
import app.navigation.showDoctorPage
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import doctor.Doctor
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * All doctors of the clinic under "clinic" (openClinicDoctors), under a heading for each
 * specialization, searchable by text; a doctor opens the doctor card.
 */
class ClinicDoctorsActivity : InjectedActivity() {

    private val clinicViewModel: ClinicViewModel by viewModel()
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinic_doctors)
        val clinic = intent.getParcelableExtra<BrimeMex>("clinic")
        findViewById<TextView>(R.id.tvClinicName).text = clinic?.displayName.orEmpty()
        findViewById<android.view.View>(R.id.ivClinicDoctorsBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvClinicDoctors).adapter = adapter
        findViewById<SearchView>(R.id.svClinicDoctors).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                clinicViewModel.setSearchQuery(newText)
                return true
            }
        })
        clinicViewModel.getFilteredDoctors().observe(this) { result ->
            when (result) {
                is Result.Success -> showSections(result.data)
                is Result.Error -> Toast.makeText(this, result.error, Toast.LENGTH_SHORT).show()
            }
        }
        clinic?.let { clinicViewModel.loadDoctorsByClinic(it.id) }
    }

    /**
     * A heading per specialization with its doctors under it (a doctor under each of his), a
     * separator under every row but a section's last.
     */
    private fun showSections(doctors: List<Doctor>) {
        val sections = doctors.flatMap { doctor -> doctor.specializations.map { it.title }.ifEmpty { listOf("") }.map { it to doctor } }
            .groupBy({ it.first }, { it.second })
        adapter.update(sections.flatMap { (title, section) ->
            listOf(SpecializationTitleItem(title)) + section.mapIndexed { index, doctor ->
                DoctorItem(doctor, index != section.lastIndex, { showDoctorPage(it) }) {}
            }
        })
    }

    companion object {
        /** Fills adapter with one row per doctor, a separator under every row but the last. */
        fun showDoctors(doctors: List<Doctor>, adapter: GroupAdapter<GroupieViewHolder>, click: (Doctor) -> Unit) {
            adapter.update(doctors.mapIndexed { index, doctor ->
                DoctorItem(doctor, index != doctors.lastIndex, click) {}
            })
        }
    }
}
