package app.alert

import android.content.Context
import android.media.AudioManager

class AlertPlayer(
    private val context: Context,
    private val beepService: ToneHelper,
    private val vibroService: VibrationService,
) {
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Определяет тип оповещения в зависимости от текущего режима телефона
     */
    private fun playByRingerMode() {
        // Silent and vibrate modes, and any mode not listed, only vibrate. A tone plays only in
        // normal mode.
        when (audioManager.ringerMode) {
            // В тихом режиме только вибрация
            AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> {
                vibroService.vibrate()
            }

            // В нормальном режиме играем звук
            AudioManager.RINGER_MODE_NORMAL -> {
                beepService.playTone()
            }

            // В любом другом режиме только вибрация
            else -> {
                vibroService.vibrate()
            }
        }
    }

    /**
     * Запускает оповещение
     */
    fun alert() {
        // Any exception from playback is dropped, so alert() never throws to its caller.
        try {
            playByRingerMode()
        } catch (e: Exception) {
        }
    }
}
