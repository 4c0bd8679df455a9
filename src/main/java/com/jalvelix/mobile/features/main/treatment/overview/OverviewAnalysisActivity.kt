package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.navigation.openAddAnalysisTask
import app.navigation.openEditAnalysisTask
import app.util2.ImageLoader
import app.util2.StringDateKt
import app.util2.hide
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask

/**
 * A prescribed analysis (extra "analysis_task_data"): what it is, how to prepare and what its
 * deviations mean. Unless read-only, it offers the form that sets its date and files (that of a
 * passed analysis to edit them).
 */
class OverviewAnalysisActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overview_analysis)
        val task = intent.getParcelableExtra<AnalysisTask>("analysis_task_data")!!
        val analysis = task.analysis
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = analysis.name
        findViewById<TextView>(ViewIds.tvDescription).text = analysis.description
        findViewById<TextView>(ViewIds.tvHowTo).text = analysis.howTo
        findViewById<TextView>(ViewIds.tvInfo).text = analysis.info
        findViewById<TextView>(ViewIds.tvDeviation).text = analysis.deviation
        val image = findViewById<ImageView>(ViewIds.ivImage)
        ImageLoader.loadImageOrPlaceholder(image, StringDateKt.toImageUrl(analysis.image.orEmpty()), R.drawable.ic_water)

        val pass = findViewById<Button>(ViewIds.btnPass)
        if (task.readOnly) pass.hide()
        pass.setOnClickListener { if (task.doneAt == null) openAddAnalysisTask(task) else openEditAnalysisTask(task) }
    }
}
