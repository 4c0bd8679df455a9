package app.util2;

import ag.Intrinsics;
import com.melbevex.sdk.hardware.AudioDevice;

public final class AudioDeviceKt {
    /**
     * Both checks look only at the string from name(), matched against a fixed literal.
     */
    public static final boolean isEarpiece(AudioDevice audioDevice) {
        Intrinsics.e(audioDevice, "<this>");
        return Intrinsics.a(audioDevice.name(), "EARPIECE");
    }

    public static final boolean isSpeaker(AudioDevice audioDevice) {
        Intrinsics.e(audioDevice, "<this>");
        return Intrinsics.a(audioDevice.name(), "SPEAKER");
    }
}
