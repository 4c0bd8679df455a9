/*
 * Sets up a VideoView with playback controls and starts it as soon as the screen opens.
 */
package com.jalvelix.mobile.features.main.treatment.overview

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.MediaController
import android.widget.VideoView
import app.attrs.ViewIds
import app.base.InjectedActivity
import com.jalvelix.mobile.R

/**
 * Plays the video at extra "video_uri" over the whole screen; back closes it.
 */
class FullscreenVideoActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_fullscreen_video)
        val video = findViewById<VideoView>(ViewIds.vvVideo)
        // The controller is anchored to the video, so its controls show over it.
        video.setMediaController(MediaController(this).also { it.setAnchorView(video) })
        // A missing extra is parsed as an empty string instead of throwing.
        video.setVideoURI(Uri.parse(intent.getStringExtra("video_uri") ?: ""))
        video.start()
    }
}
