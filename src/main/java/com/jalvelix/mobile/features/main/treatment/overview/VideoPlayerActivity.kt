/*
 * Anchors a MediaController to a VideoView, points the view at the URI from the intent and starts
 * playback at once. The back icon only finishes the screen.
 */
package com.jalvelix.mobile.features.main.treatment.overview

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import app.attrs.ViewIds
import app.base.InjectedActivity
import com.jalvelix.mobile.R

/**
 * Plays the video at extra "video_url" with the platform player and its controls.
 */
class VideoPlayerActivity : InjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { finish() }
        val video = findViewById<VideoView>(ViewIds.vvVideo)
        // Anchoring places the controller's play, pause and seek bar over this video view.
        video.setMediaController(MediaController(this).also { it.setAnchorView(video) })
        video.setVideoURI(Uri.parse(intent.getStringExtra("video_url") ?: ""))
        video.start()
    }
}
