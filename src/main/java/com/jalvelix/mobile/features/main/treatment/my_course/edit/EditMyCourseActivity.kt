/*
 * Fills the form from the course held in chatService, then loads the course's medicines, exercises
 * and analyses through EditMyCourseViewModel and writes them into chatService, where the list
 * screens read and change them. Save and delete both report through the same result callback, and
 * the deleting flag tells them apart so that only a delete clears the course state. Any success
 * flags the day's plan for reload and closes the screen.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.edit

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.mycourse.edit.EditMyCourseViewModel
import app.navigation.openListMyCourseAnalysis
import app.navigation.openListMyCourseExercises
import app.navigation.openListMyCourseMedicines
import app.navigation.showConfirmDialog
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Edits the user's own course held in the course state: its name, intensity and level, what it
 * contains (the catalogue merged with the course's entries, through the list screens), or deletes
 * it with everything in it.
 */
class EditMyCourseActivity : InjectedActivity() {

    private val viewModel by viewModel<EditMyCourseViewModel>()
    private lateinit var course: MyCourseResponse
    /** Set while a delete runs, since edit and delete report success alike. */
    private var deleting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_my_course)
        // The caller must have set myCourse, as the course list does before opening this editor;
        // if it is null, this line throws.
        course = chatService.myCourse!!
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<EditText>(ViewIds.etName).setText(course.name)
        findViewById<EditText>(ViewIds.etIntensity).setText(course.intensity)
        findViewById<EditText>(ViewIds.etLevel).setText(course.level)
        findViewById<Button>(ViewIds.btnMedicines).setOnClickListener { openListMyCourseMedicines() }
        findViewById<Button>(ViewIds.btnExercises).setOnClickListener { openListMyCourseExercises() }
        findViewById<Button>(ViewIds.btnAnalyzes).setOnClickListener { openListMyCourseAnalysis() }
        findViewById<Button>(ViewIds.btnSave).setOnClickListener { save() }
        findViewById<Button>(ViewIds.btnDelete).setOnClickListener {
            showConfirmDialog(getString(R.string.treat_delete_course), getString(R.string.treat_delete_course_question), { _, _ ->
                deleting = true
                // The flag is set before the call so the success handler, which fires later, knows
                // to clear the course state.
                viewModel.deleteFullCourse(course.id)
            })
        }
        observeState()
        // These loads run each time the screen is created and replace whatever lists chatService
        // held.
        viewModel.loadCourse(course.id)
    }

    override fun onResume() {
        super.onResume()
        // A list screen changed the course: the day's plan reloads when the user gets back to it.
        if (sessionRepository.courseChanged) {
            sessionRepository.courseChanged = false
            sessionRepository.shouldReload = true
        }
    }

    private fun save() {
        // Reset so that a save made after a failed delete is not taken for a delete.
        deleting = false
        // The length is passed back unchanged, because this form edits only the name, intensity
        // and level.
        viewModel.editCourse(
            course.id,
            findViewById<EditText>(ViewIds.etName).text.toString().trim(),
            findViewById<EditText>(ViewIds.etIntensity).text.toString().trim(),
            findViewById<EditText>(ViewIds.etLevel).text.toString().trim(),
            course.daysDuration
        )
    }

    private fun observeState() {
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { res ->
                when (res) {
                    is Result.Success -> {
                        // res.data is shown as the message for both save and delete.
                        ToastUtils.showToast(this, res.data)
                        // After a delete the course no longer exists, so the state must not keep
                        // pointing at it or at its lists.
                        if (deleting) chatService.reset()
                        sessionRepository.shouldReload = true
                        finish()
                    }
                    is Result.Error -> ToastUtils.showToast(this, res.error)
                }
            })
        // The view model delivers these lists already as course entries, and each one replaces the
        // matching chatService list whole.
        viewModel.analysisTypes.observe(this) { res ->
            when (res) {
                is Result.Success -> chatService.lessons = res.data
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
        }
        viewModel.exerciseTypes.observe(this) { res ->
            when (res) {
                is Result.Success -> chatService.quizzes = res.data
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
        }
        viewModel.medicineTypes.observe(this) { res ->
            when (res) {
                is Result.Success -> chatService.assignments = res.data
                is Result.Error -> ToastUtils.showToast(this, res.error)
            }
        }
    }
}
