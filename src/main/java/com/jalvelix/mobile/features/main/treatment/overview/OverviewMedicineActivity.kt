/*
 * Shows one medicine task from the plan and lets the user mark it taken through MedicineViewModel.
 * onCreate stores the parcelled task in medicine before showMedicine and observeState read it. The
 * done button sends the task id, and a successful result closes the screen.
 */
package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.base.Result
import app.medicine.MedicineViewModel
import app.navigation.openMedicineContraIndications
import app.util2.ImageLoader
import app.util2.StringDateKt
import app.util2.ToastUtils
import app.util2.hide
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A medicine task from the day's plan (extra "medicine_data"): what to take and how much, its
 * contra-indications, and the button that marks it taken. A done or read-only task has no button.
 */
class OverviewMedicineActivity : InjectedActivity() {

    private val viewModel by viewModel<MedicineViewModel>()
    /**
     * Set in onCreate from the required extra before anything reads it.
     */
    private lateinit var medicine: MedicineTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overview_medicine)
        medicine = intent.getParcelableExtra("medicine_data")!!
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        showMedicine()
        observeState()
    }

    private fun showMedicine() {
        val type = medicine.medicine
        findViewById<TextView>(ViewIds.tvName).text = type.name
        // A missing description or package text shows as empty.
        findViewById<TextView>(ViewIds.tvDescription).text = type.shortDescription ?: ""
        findViewById<TextView>(ViewIds.tvPackage).text = type.medicinePackage ?: ""
        findViewById<TextView>(ViewIds.tvDosage).text = medicine.tableCount
        val image = findViewById<ImageView>(ViewIds.ivImage)
        // A missing image name is passed as an empty string together with the medicine
        // placeholder.
        ImageLoader.loadImageOrPlaceholder(image, StringDateKt.toImageUrl(type.image.orEmpty()), R.drawable.ic_medicine)
        findViewById<Button>(ViewIds.btnContraIndications).setOnClickListener {
            // The whole task is handed on, because the contra-indications screen reads its
            // medicine from it.
            openMedicineContraIndications(medicine)
        }
        val done = findViewById<Button>(ViewIds.btnDone)
        // A task with doneAt set is already taken, and a read-only task cannot be changed from
        // here.
        if (medicine.doneAt != null || medicine.readOnly) done.hide()
        // Only the task id is sent with the request.
        done.setOnClickListener { viewModel.medicineByIdComplete(medicine.id) }
    }

    private fun observeState() {
        viewModel.observe(this,
            loading = { if (it) hostActivity.show() else hostActivity.dismiss() },
            error = { ToastUtils.showToast(this, getString(R.string.error_check_inet_connection)) },
            result = { res ->
                when (res) {
                    // The plan reloads on return, so the task shows as done there.
                    is Result.Success -> {
                        sessionRepository.shouldReload = true
                        finish()
                    }
                    is Result.Error -> ToastUtils.showToast(this, res.error)
                }
            })
    }
}
