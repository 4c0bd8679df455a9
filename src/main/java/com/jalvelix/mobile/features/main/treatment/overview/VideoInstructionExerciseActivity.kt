/*
 * Reads the ExerciseTask from the intent, shows its name and execution text, and starts the
 * exercise video inline as soon as the screen is built. The one URL string built from
 * exercise.video feeds both the inline VideoView and the fullscreen screen, so both play the same
 * source.
 */
package com.jalvelix.mobile.features.main.treatment.overview

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.navigation.openFullscreenVideo
import app.util2.StringDateKt
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask

/**
 * The video instruction of an exercise (extra "task_data") beside its execution text; the video
 * can be opened over the whole screen.
 */
class VideoInstructionExerciseActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_instruction_exercise)
        val exercise = intent.getParcelableExtra<ExerciseTask>("task_data")!!.exercise
        // A null video still yields a string here, so the URL is built once and reused by both
        // players below.
        val url = StringDateKt.toUrl(exercise.video ?: "")
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = exercise.name
        // Falls back to the general description when the execution description is null.
        findViewById<TextView>(ViewIds.tvExecution).text = exercise.executionDescription ?: exercise.description
        val video = findViewById<VideoView>(ViewIds.vvVideo)
        video.setVideoURI(Uri.parse(url))
        video.start()
        findViewById<Button>(ViewIds.btnFullscreen).setOnClickListener {
            // Pausing first stops the inline copy from playing at the same time as the fullscreen
            // one.
            video.pause()
            openFullscreenVideo(url)
        }
    }
}
