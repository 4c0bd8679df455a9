/*
 * Reads the ProcedureTask from the intent and fills the name, description, requirements and image
 * views with its procedure. It then either hides the video button or wires it to open the player.
 * All work happens once in onCreate, and nothing is kept afterwards.
 */
package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.navigation.openVideoPlayer
import app.util2.ImageLoader
import app.util2.StringDateKt
import app.util2.hide
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ProcedureTask

/**
 * A procedure (extra "procedure_data"): its description and requirements, and its video when it
 * has one.
 */
class OverviewProcedureActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overview_procedure)
        val procedure = intent.getParcelableExtra<ProcedureTask>("procedure_data")!!.procedure
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = procedure.name
        findViewById<TextView>(ViewIds.tvDescription).text = procedure.description
        findViewById<TextView>(ViewIds.tvRequirements).text = procedure.requirements
        val image = findViewById<ImageView>(ViewIds.ivImage)
        // procedure.image may be null, and orEmpty turns that into a string so toImageUrl always
        // gets one; R.drawable.ic_medicine is passed as the placeholder.
        ImageLoader.loadImageOrPlaceholder(image, StringDateKt.toImageUrl(procedure.image.orEmpty()), R.drawable.ic_medicine)

        val video = findViewById<Button>(ViewIds.btnVideo)
        val url = procedure.video
        // Null and empty both count as no video, so the button is hidden and never gets a
        // listener.
        if (url.isNullOrEmpty()) video.hide()
        else video.setOnClickListener { openVideoPlayer(StringDateKt.toUrl(url)) }
    }
}
