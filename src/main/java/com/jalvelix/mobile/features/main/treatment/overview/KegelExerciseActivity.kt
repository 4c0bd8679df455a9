package com.jalvelix.mobile.features.main.treatment.overview

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import app.base.InjectedActivity
import app.util2.disable
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask

/**
 * The Kegel trainer for an exercise task (extra "task_data"). The task's durations are seconds
 * taken in turn: squeeze, relax, squeeze, relax and so on; without durations the course default
 * 20, 10, 20, 10 is used. The screen counts each phase down and says which one is running.
 */
class KegelExerciseActivity : InjectedActivity() {

    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kegel_exercise)
        val task = intent.getParcelableExtra<ExerciseTask>("task_data")!!
        val durations = task.durations?.takeIf { it.isNotEmpty() } ?: listOf(20, 10, 20, 10)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tvName).text = task.exercise.name
        val start = findViewById<Button>(ViewIds.btnStart)
        start.setOnClickListener {
            start.disable()
            runPhase(durations, 0)
        }
    }

    private fun runPhase(durations: List<Int>, index: Int) {
        val phase = findViewById<TextView>(ViewIds.tvPhase)
        val seconds = findViewById<TextView>(ViewIds.tvSeconds)
        if (index >= durations.size) {
            phase.setText(R.string.treat_kegel_finished)
            seconds.text = ""
            return
        }
        phase.setText(if (index % 2 == 0) R.string.treat_kegel_squeeze else R.string.treat_kegel_relax)
        timer = object : CountDownTimer(durations[index] * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                seconds.text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                runPhase(durations, index + 1)
            }
        }.start()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
