/*
 * Two predicates that classify an audio output device by comparing the text of its name() with a
 * fixed label.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;
import com.melbevex.sdk.hardware.AudioDevice;

public final class AudioDeviceKt {
    public static final boolean isEarpiece(AudioDevice audioDevice) {
        Intrinsics.checkNotNullParameter(audioDevice, "<this>");
        // The comparison is exact and case-sensitive, so a differently cased name gives false.
        return Intrinsics.areEqual(audioDevice.name(), "EARPIECE");
    }

    public static final boolean isSpeaker(AudioDevice audioDevice) {
        Intrinsics.checkNotNullParameter(audioDevice, "<this>");
        return Intrinsics.areEqual(audioDevice.name(), "SPEAKER");
    }
}
