/*
 * Loads the three type catalogues through ConsistMyCourseViewModel and stores them in chatService
 * as medicine, exercise and analysis lists, which the list screens opened from here then change.
 * The counts and the Done button are recomputed from those shared lists in onResume and after
 * every catalogue result, so changes made on a list screen show on return. A restored instance
 * neither reloads the catalogue nor overwrites a list that already has entries, so the user's
 * choices are kept. Done flags the plan for reload through sessionRepository and closes the
 * screen.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.consist

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.navigation.openListMyCourseAnalysis
import app.navigation.openListMyCourseExercises
import app.navigation.openListMyCourseMedicines
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponseKt.toMyCourseAnalysis
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponseKt.toMyCourseExercise
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponseKt.toMyCourseMedicine
import consist.ConsistMyCourseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Chooses what a new course contains. The catalogue of medicines, exercises and analyses is loaded
 * once into the course state, unchecked; each list screen checks and configures its entries, and
 * this screen shows how many of each are chosen; it is done only once one is chosen.
 */
class ConsistMyCourseActivity : InjectedActivity() {

    private val viewModel by viewModel<ConsistMyCourseViewModel>()

    /**
     * True when the activity is recreated from saved state; it gates both the initial load and the
     * overwriting of the lists.
     */
    private var restored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restored = savedInstanceState != null
        setContentView(R.layout.activity_consist_my_course)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        // Blank when chatService holds no course.
        findViewById<TextView>(ViewIds.tvName).text = chatService.myCourse?.name ?: ""
        findViewById<Button>(ViewIds.btnMedicines).setOnClickListener { openListMyCourseMedicines() }
        findViewById<Button>(ViewIds.btnExercises).setOnClickListener { openListMyCourseExercises() }
        findViewById<Button>(ViewIds.btnAnalyzes).setOnClickListener { openListMyCourseAnalysis() }
        findViewById<Button>(ViewIds.btnDone).setOnClickListener {
            // The click applies the same rule that showCounts uses for the enabled state, so
            // nothing happens until at least one entry is checked.
            if (!chatService.hasAnyItems) return@setOnClickListener
            sessionRepository.shouldReload = true
            finish()
        }
        observeState()
        // Skipped on a restored instance; the observers below then only write into lists that are
        // still empty.
        if (!restored) viewModel.loadTypes()
    }

    override fun onResume() {
        super.onResume()
        // Runs on return from each list screen, where entries get checked, so the counts follow
        // those changes.
        showCounts()
    }

    private fun showCounts() {
        // Only checked entries count: 12 medicines with 3 checked show 3.
        findViewById<TextView>(ViewIds.tvMedicinesCount).text = chatService.assignments.count { it.isChecked }.toString()
        findViewById<TextView>(ViewIds.tvExercisesCount).text = chatService.quizzes.count { it.isChecked }.toString()
        findViewById<TextView>(ViewIds.tvAnalyzesCount).text = chatService.lessons.count { it.isChecked }.toString()
        findViewById<Button>(ViewIds.btnDone).isEnabled = chatService.hasAnyItems
    }

    private fun observeState() {
        // Only loading and error are used here; the catalogues arrive through the three LiveData
        // observed below.
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { })
        // Each result maps the response types to course entries. On a fresh start it replaces the
        // list, while on a restored one it fills only an empty list. The counts are refreshed
        // either way, even after an error.
        viewModel.getAnalysisTypes().observe(this) { res ->
            when (res) {
                is Result.Success -> if (!restored || chatService.lessons.isEmpty()) chatService.lessons = res.data.map { toMyCourseAnalysis(it) }
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
            showCounts()
        }
        viewModel.getExerciseTypes().observe(this) { res ->
            when (res) {
                is Result.Success -> if (!restored || chatService.quizzes.isEmpty()) chatService.quizzes = res.data.map { toMyCourseExercise(it) }
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
            showCounts()
        }
        viewModel.getMedicineTypes().observe(this) { res ->
            when (res) {
                is Result.Success -> if (!restored || chatService.assignments.isEmpty()) chatService.assignments = res.data.map { toMyCourseMedicine(it) }
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
            showCounts()
        }
    }
}
