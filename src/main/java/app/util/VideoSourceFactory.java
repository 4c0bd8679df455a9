/*
 * Builds a progressive ExoPlayer media source for a URI, reading through a default data source
 * factory with the user agent "sampleapp".
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class VideoSourceFactory {
    public static final MediaSource createMediaSource(Context context, Uri uri) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "sampleapp")).createMediaSource(uri);
    }
}
