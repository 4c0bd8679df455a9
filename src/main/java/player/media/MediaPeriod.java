package player.media;

import android.net.Uri;

import extractor.ExtractorOutput;
import extractor.PositionHolder;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;

import playback.ParsingException;

import upstream.AssetSource;
import upstream.ContentSource;
import upstream.DataReader;
import upstream.FileSource;
import upstream.HttpSource;
import upstream.ResourceSource;
import upstream.StreamSource;

/**
 * A period of media that can be prepared, read from and released.
 */
public interface MediaPeriod {

  /** A factory to create {@link MediaPeriod} instances. */
  interface MediaPeriodFactory {
    /** Returns a {@link MediaPeriod} instance. */
    MediaPeriod create();
  }

  /**
   * Each upstream source kind reports failure through its own checked exception type, so callers
   * catch each one separately.
   */
  void selectTracks(DataReader seekData, Uri manifestUri,
                    Map<String,List<String>> seekHeaders, long position,
                    long preferMimeType, ExtractorOutput extractorOutput) throws
          StreamSource.SourceException, AssetSource.SourceException,
          ResourceSource.SourceException, ContentSource.SourceException,
          FileSource.SourceException, HttpSource.ResponseException,
          InterruptedIOException, ParsingException;

  /** Releases the media period. */
  void release();

  void maybeThrowPrepareError();

  long getBufferedPositionUs();

  void discardBuffer(long positionUs, long toKeyframe);

  /**
   * May throw IOException while reading into the given holder.
   */
  int readData(PositionHolder buffer) throws IOException;

}
