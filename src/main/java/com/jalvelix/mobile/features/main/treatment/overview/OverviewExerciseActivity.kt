package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.navigation.openExerciseVideoInstruction
import app.navigation.openKegelExercise
import app.util2.ImageLoader
import app.util2.StringDateKt
import app.util2.hide
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask

/**
 * An exercise (extra "exercise_task_data"): its description, how to do it and what it needs. The
 * video instruction opens when the exercise has a video; a Kegel exercise also opens its trainer.
 */
class OverviewExerciseActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overview_exercise)
        val task = intent.getParcelableExtra<ExerciseTask>("exercise_task_data")!!
        val exercise = task.exercise
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = exercise.name
        findViewById<TextView>(ViewIds.tvDescription).text = exercise.description
        findViewById<TextView>(ViewIds.tvExecution).text = exercise.executionDescription ?: ""
        findViewById<TextView>(ViewIds.tvRequirements).text = exercise.requirements
        val image = findViewById<ImageView>(ViewIds.ivImage)
        ImageLoader.loadImageOrPlaceholder(image, StringDateKt.toImageUrl(exercise.image.orEmpty()), R.drawable.ic_exercises)

        val video = findViewById<Button>(ViewIds.btnVideo)
        if (exercise.video.isNullOrEmpty()) video.hide()
        video.setOnClickListener { openExerciseVideoInstruction(task) }

        // The same name test as the course's exercise list uses for the Kegel screens.
        val kegel = findViewById<Button>(ViewIds.btnStart)
        if (!exercise.name.contains("Кегеля")) kegel.hide()
        kegel.setOnClickListener { openKegelExercise(task) }
    }
}
