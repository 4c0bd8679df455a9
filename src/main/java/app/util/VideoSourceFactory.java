package app.util;

import android.content.Context;
import android.net.Uri;

import j5.s_2;

import player.media.e0_2;
import player.media.r_2;

public final class VideoSourceFactory {
    public static final r_2 createMediaSource(Context context, Uri uri) {
        ag.l_2.e(context, "context");
        ag.l_2.e(uri, "uri");
        // A new source is built on each call; nothing is cached.
        return new e0_2.b_2(new s_2(context, "sampleapp")).b(uri);
    }
}
