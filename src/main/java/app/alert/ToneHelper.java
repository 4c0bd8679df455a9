/*
 * Plays a short beep on the notification stream at full volume through one shared ToneGenerator.
 */
package app.alert;

import android.media.AudioManager;
import android.media.ToneGenerator;

public final class ToneHelper {

    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);


    public final void playTone() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

}
