/*
 * Validates the form, sends it through CreateMyCourseViewModel, and on success makes the returned
 * course the current one in chatService before moving to the step that picks the contents.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.create

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.mycourse.create.CreateMyCourseViewModel
import app.navigation.openConsistMyCourse
import app.util2.ToastUtils
import com.jalvelix.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The first step of the user's own course: its name, intensity, level and length in weeks. The
 * created course becomes the one the builder screens work on, and the next step chooses what it
 * contains.
 */
class CreateMyCourseActivity : InjectedActivity() {

    private val viewModel by viewModel<CreateMyCourseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_my_course)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<Button>(ViewIds.btnCreate).setOnClickListener { create() }
        observeState()
    }

    private fun create() {
        val name = findViewById<EditText>(ViewIds.etName).text.toString().trim()
        // Input that is not a number becomes 0 and is rejected below, as a blank name is;
        // intensity and level are not checked and may be empty.
        val weeks = findViewById<EditText>(ViewIds.etWeeks).text.toString().toIntOrNull() ?: 0
        if (name.isEmpty() || weeks <= 0) {
            ToastUtils.showToast(this, getString(R.string.error_creating_course))
            return
        }
        // The length is sent in days: 6 weeks become 42.
        viewModel.createMyCourse(
            name,
            findViewById<EditText>(ViewIds.etIntensity).text.toString().trim(),
            findViewById<EditText>(ViewIds.etLevel).text.toString().trim(),
            weeks * 7
        )
    }

    private fun observeState() {
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { res ->
                when (res) {
                    is Result.Success -> {
                        // Clearing first drops lists left from any earlier course, so the contents
                        // step starts from empty lists and fills them from the catalogue.
                        chatService.reset()
                        chatService.myCourse = res.data
                        // The new course counts as a change for the day's plan, which reloads when
                        // the user returns to it.
                        sessionRepository.shouldReload = true
                        openConsistMyCourse()
                        finish()
                    }
                    is Result.Error -> ToastUtils.showToast(this, res.error)
                }
            })
    }
}
