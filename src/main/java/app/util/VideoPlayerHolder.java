/*
 * Keeps one ExoPlayer wrapper per video URL in a static map, so repeated obtain calls with the
 * same URL share one player and its play state. attach builds the player lazily and binds it to a
 * PlayerView. release frees the player but keeps the holder, so a later attach builds a new
 * player. wasPlaying carries the play intent from pauseAndRemember to resumeIfWasPlaying. Every
 * control method does nothing while no player exists.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashMap;
import java.util.Map;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class VideoPlayerHolder {
    /**
     * Keyed by the URL string exactly as passed in; nothing here removes entries, so a holder
     * outlives release.
     */
    private static Map<String, VideoPlayerHolder> instances = new HashMap<>();
    private SimpleExoPlayer player;
    private boolean wasPlaying;
    private Uri uri;

    private VideoPlayerHolder(String url) {
        this.uri = Uri.parse(url);
    }

    public static VideoPlayerHolder obtain(String url) {
        VideoPlayerHolder holder = instances.get(url);
        if (holder != null) {
            return holder;
        }
        VideoPlayerHolder newHolder = new VideoPlayerHolder(url);
        instances.put(url, newHolder);
        return newHolder;
    }

    public SimpleExoPlayer getPlayer() {
        return this.player;
    }

    public void pauseAndRemember() {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            // Only the playWhenReady flag is saved; the playback position is left untouched.
            this.wasPlaying = current.getPlayWhenReady();
            this.player.setPlayWhenReady(false);
        }
    }

    public void resumeIfWasPlaying() {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(this.wasPlaying);
        }
    }

    public void attach(Context context, PlayerView playerView) {
        if (!(context == null || playerView == null)) {
            if (this.player == null) {
                this.player = new SimpleExoPlayer.Builder(context).build();
                this.player.setMediaSource(VideoSourceFactory.createMediaSource(context, this.uri));
            }
            // prepare runs on every attach, not only when the player is new.
            this.player.prepare();
            this.player.setVideoSurfaceView((SurfaceView) playerView.getVideoSurfaceView());
            SimpleExoPlayer current = this.player;
            // The seek moves one millisecond past the current position, for example from 4000 to
            // 4001 ms, rather than back to the start.
            current.seekTo(current.getCurrentPosition() + 1L);
            playerView.setPlayer(this.player);
        }
    }

    public void release() {
        this.wasPlaying = false;
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.release();
        }
        this.player = null;
    }

    public void resetToStart() {
        com.google.android.exoplayer2.BasePlayer current = this.player;
        if (current != null) {
            current.seekTo(0L);
            this.player.setPlayWhenReady(false);
            this.wasPlaying = false;
        }
    }

    public void play() {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(true);
            this.wasPlaying = true;
        }
    }

    public void pause() {
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(false);
            this.wasPlaying = false;
        }
    }
}
