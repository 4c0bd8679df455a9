/*
 * Shows one medicine's name and, below it, its description and package text, taken from the
 * parcelled task.
 */
package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask

/**
 * The contra-indications of a medicine task (extra "contra_data"): the medicine's name with its
 * description and package text, which carry them.
 */
class ContraIndicationsMedicineActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contra_indications_medicine)
        // The extra is required; without it, this line throws.
        val medicine = intent.getParcelableExtra<MedicineTask>("contra_data")!!.medicine
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = medicine.name
        // Null parts are dropped, so the blank line appears only when both texts exist, and with
        // neither the field stays empty.
        findViewById<TextView>(ViewIds.tvContraIndications).text =
            listOfNotNull(medicine.shortDescription, medicine.medicinePackage).joinToString("\n\n")
    }
}
