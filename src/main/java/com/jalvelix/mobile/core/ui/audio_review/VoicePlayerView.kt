package com.jalvelix.mobile.core.ui.audio_review

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * The player of a voice review: a progress spinner while the file downloads (showProgress), then
 * a play/pause button over the file given to setAudio and prepare. Stop and completion are
 * reported to their listeners.
 */
class VoicePlayerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val playButton = ImageView(context)
    private var audioPath: String? = null
    private var onStop: (() -> Unit)? = null
    private var onCompletion: (() -> Unit)? = null

    var mediaPlayer: MediaPlayer? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setImageResource(android.R.drawable.ic_media_play)
        playButton.setOnClickListener { if (mediaPlayer?.isPlaying == true) stop() else play() }
        addView(progress)
        addView(playButton)
        progress.visibility = View.GONE
    }

    fun setAudio(path: String) {
        audioPath = path
    }

    /** Loads the file given to setAudio and shows the player, ready to play. */
    fun prepare() {
        val path = audioPath ?: return
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(path)
            setOnCompletionListener {
                playButton.setImageResource(android.R.drawable.ic_media_play)
                onCompletion?.invoke()
            }
            prepare()
        }
        progress.visibility = View.GONE
        playButton.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun showProgress() {
        visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        playButton.visibility = View.GONE
    }

    fun setOnStopListener(listener: () -> Unit) {
        onStop = listener
    }

    fun setOnCompletionListener(listener: () -> Unit) {
        onCompletion = listener
    }

    fun pause() {
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
        playButton.setImageResource(android.R.drawable.ic_media_play)
    }

    fun rewind() {
        mediaPlayer?.seekTo(0)
    }

    /** Stops playback and goes back to the start. */
    fun reset() {
        pause()
        rewind()
    }

    private fun play() {
        mediaPlayer?.start()
        playButton.setImageResource(android.R.drawable.ic_media_pause)
    }

    private fun stop() {
        reset()
        onStop?.invoke()
    }
}
