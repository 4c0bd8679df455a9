/*
 * Fills in per-layer RTP encoding limits for a three-layer simulcast sender whose encodings are
 * told apart by the rid values "l", "m" and "h". The entry point builds a default l/m/h list when
 * none is given, changes each matching encoding in place and returns that same list. For camera
 * video, the low and medium layers get fixed bitrate and frame-rate caps plus a downscale factor
 * taken from the camera's nearest resolution and its exact aspect ratio. The high layer keeps full
 * size, with a bitrate picked by height, while screen-sharing layers stay at full size and differ
 * only in bitrate.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.VideoStreamType;
import com.melbevex.sdk.hardware.CameraResolution;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.hardware.VoxCameraManager;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.RtpParameters;

public class SimulcastSettings {
    /**
     * Top camera layer is never scaled; its bitrate cap steps with height, e.g. 1280x720 gives
     * 1,800,000 bps and anything above 720 rows gives 2,400,000.
     */
    private static void configureVideoHighLevel(RtpParameters.Encoding encoding, CameraResolution nearestResolution) {
        encoding.maxFramerate = MAX_FRAMERATE;
        encoding.scaleResolutionDownBy = 1.0;
        if (nearestResolution.height <= 480) {
            encoding.maxBitrateBps = 500000;
        } else if (nearestResolution.height <= 720) {
            encoding.maxBitrateBps = 1800000;
        } else {
            encoding.maxBitrateBps = 2400000;
        }
    }

    /**
     * Picks a divisor that brings the frame to about 180 rows for 16:9 or 240 rows for 4:3. Ratios
     * are compared as exact doubles, so any ratio not listed returns before scaleResolutionDownBy
     * is written and the encoding keeps its previous scale.
     */
    private static void configureVideoLowLayer(RtpParameters.Encoding encoding, CameraResolution nearestResolution) {
        encoding.maxBitrateBps = LOW_LAYER_BITRATE;
        encoding.maxFramerate = MAX_FRAMERATE;
        double scale = 0;
        double aspectRatio = (double) nearestResolution.width / nearestResolution.height;
        // Example: 1280x720 gives 1.777..., so the scale is 720/180 = 4 and the layer is sent at
        // 320x180; heights under 180 stay at scale 1.
        if (aspectRatio == 1.7777777777777777) {
            // Aspect ratio 16/9
            scale = nearestResolution.height >= 180 ? nearestResolution.height/180.0 : 1.0;
        } else if (aspectRatio == 1.3333333333333333) {
            // Aspect ratio 4/3
            scale = nearestResolution.height >= 240 ? nearestResolution.height/240.0 : 1.0;
        } else if (aspectRatio == 1.2222222222222223) {
            // Aspect ratio 11/9
            scale = 1;
        } else if (aspectRatio == 1.5) {
            // Aspect ratio 3/2
            scale = 2;
        } else if (aspectRatio == 2.0) {
            // Aspect ratio 2/1
            if (nearestResolution.height > 260) {
                // For 2:1 frames taller than 260 rows, an exact multiple of 260 or 210 gives a
                // whole divisor, e.g. 1040 rows gives 4; otherwise the fallback is 8 above 1100
                // rows and 4 below.
                if (nearestResolution.height % 260 == 0) {
                    scale = nearestResolution.height/260.0;
                } else if (nearestResolution.height % 210 == 0) {
                    scale = nearestResolution.height/210.0;
                } else {
                    Logger.w("SimulcastSettings: not able to determine correct scale for l layer "
                            + nearestResolution.width + "x" + nearestResolution.height);
                    scale = nearestResolution.height > 1100 ? 8.0 : 4.0;
                }
            } else {
                scale = 1;
            }
        } else {
            return;
        }
        encoding.scaleResolutionDownBy = scale;
    }

    /**
     * Same scheme as the low layer aimed at twice the height, about 360 rows for 16:9, 480 for 4:3
     * and 288 for 11:9; e.g. 1920x1080 is scaled by 3 and 640x480 stays at 1.
     */
    private static void configureVideoMediumLayer(RtpParameters.Encoding encoding, CameraResolution nearestResolution) {
        encoding.maxBitrateBps = MEDIUM_LAYER_BITRATE;
        encoding.maxFramerate = MAX_FRAMERATE;
        double scale = 0;
        double aspectRatio = (double) nearestResolution.width / nearestResolution.height;
        if (aspectRatio == 1.7777777777777777) {
            // Aspect ratio 16/9
            scale = nearestResolution.height >= 360 ? nearestResolution.height/360.0 : 1.0;
        } else if (aspectRatio == 1.3333333333333333) {
            // Aspect ratio 4/3
            scale = nearestResolution.height >= 480 ? nearestResolution.height/480.0 : 1.0;
        } else if (aspectRatio == 1.2222222222222223) {
            // Aspect ratio 11/9
            scale = nearestResolution.height >= 288 ? nearestResolution.height/288.0 : 1.0;
        } else if (aspectRatio == 1.5) {
            // Aspect ratio 3/2
            if (nearestResolution.height == 320 ||
                    nearestResolution.height == 480) {
                scale = 1;
            } else if (nearestResolution.height > 320 && nearestResolution.height % 320 == 0) {
                scale = nearestResolution.height/320.0;
            } else if (nearestResolution.height > 480 && nearestResolution.height % 480 == 0) {
                scale = nearestResolution.height/480.0;
            } else {
                Logger.w("SimulcastSettings: settings scale to 1.0 for m layer for " +
                        nearestResolution.width + "x" + nearestResolution.height);
                scale = 1;
            }
        } else if (aspectRatio == 2.0) {
            // Aspect ratio 2/1
            if (nearestResolution.height > 520) {
                // Divisors are half those of the low layer: 1040 rows is a multiple of 260 and
                // gives 1040/520 = 2, and 840 rows is a multiple of 210 and gives 840/420 = 2.
                if (nearestResolution.height % 260 == 0) {
                    scale = nearestResolution.height/520.0;
                } else if (nearestResolution.height % 210 == 0) {
                    scale = nearestResolution.height/420.0;
                } else {
                    Logger.w("SimulcastSettings: not able to determine correct scale for m layer "
                            + nearestResolution.width + "x" + nearestResolution.height);
                    scale = nearestResolution.height > 1100 ? 4.0 : 2.0;
                }
            } else {
                scale = 1;
            }
        } else {
            return;
        }
        encoding.scaleResolutionDownBy = scale;
    }

    /**
     * Screen-sharing layers never downscale; from high to low they are capped at 2,400,000,
     * 500,000 and 150,000 bps.
     */
    private static void configureScreenSharingHighLayer(RtpParameters.Encoding encoding) {
        encoding.maxBitrateBps = 2400000;
        encoding.scaleResolutionDownBy = 1.0;
    }

    private static void configureScreenSharingMediumLayer(RtpParameters.Encoding encoding) {
        encoding.maxBitrateBps = 500000;
        encoding.scaleResolutionDownBy = 1.0;
    }

    private static void configureScreenSharingLowLayer(RtpParameters.Encoding encoding) {
        encoding.maxBitrateBps = 150000;
        encoding.scaleResolutionDownBy = 1.0;
    }

    private static final int MEDIUM_LAYER_BITRATE = 500000;
    private static final int LOW_LAYER_BITRATE = 150000;
    private static final int MAX_FRAMERATE = 30;

    /**
     * A null list is replaced by new active encodings l, m, h at scale 1.0, in that order.
     * Encodings with any other rid or a null rid are left alone, and a null stream type returns
     * the list untouched.
     */
    static List<RtpParameters.Encoding> simulcastSettings(List<RtpParameters.Encoding> original, VideoStreamType videoStreamType) {
        if (original == null) {
            original = new ArrayList<>();
            RtpParameters.Encoding lLayer = new RtpParameters.Encoding("l", true, 1.0);
            RtpParameters.Encoding mLayer = new RtpParameters.Encoding("m", true, 1.0);
            RtpParameters.Encoding hLayer = new RtpParameters.Encoding("h", true, 1.0);
            original.add(lLayer);
            original.add(mLayer);
            original.add(hLayer);
        }

        if (videoStreamType == null) {
            return original;
        }

        if (videoStreamType == VideoStreamType.VIDEO) {
            // Camera layers depend on the current capture size; if none is found, the encodings
            // are returned unchanged.
            CameraResolution currentResolution = VoxCameraManager.getInstance(null).getNearestResolutionToCurrentSettings();
            if (currentResolution == null) {
                Logger.w("SimulcastSettings: not able to get nearest camera resolution");
                return original;
            }

            // Each rid is tested on its own, so duplicate rids in the list are all configured.
            for (RtpParameters.Encoding encoding : original) {
                if (encoding.rid != null && encoding.rid.equals("l")) {
                    configureVideoLowLayer(encoding, currentResolution);
                }
                if (encoding.rid != null && encoding.rid.equals("m")) {
                    configureVideoMediumLayer(encoding, currentResolution);
                }
                if (encoding.rid != null && encoding.rid.equals("h")) {
                    configureVideoHighLevel(encoding, currentResolution);
                }
            }
        } else if (videoStreamType == VideoStreamType.SCREEN_SHARING) {
            for (RtpParameters.Encoding encoding : original) {
                if (encoding.rid != null && encoding.rid.equals("l")) {
                    configureScreenSharingLowLayer(encoding);
                }
                if (encoding.rid != null && encoding.rid.equals("m")) {
                    configureScreenSharingMediumLayer(encoding);
                }
                if (encoding.rid != null && encoding.rid.equals("h")) {
                    configureScreenSharingHighLayer(encoding);
                }
            }
        }
        return original;
    }
}
