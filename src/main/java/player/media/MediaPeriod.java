/*
 * Declares the operations a media period offers. A nested factory creates instances, and
 * selectTracks reads from a DataReader and manifest URI at a position into an ExtractorOutput. The
 * remaining methods report prepare errors and the buffered position, discard buffer, read data and
 * release the period.
 */
package player.media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.ParserException;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;

public interface MediaPeriod {

  /** A factory to create {@link MediaPeriod} instances. */
  interface MediaPeriodFactory {
    /** Returns a {@link MediaPeriod} instance. */
    MediaPeriod create();
  }

  /**
   * Each checked failure is declared separately for callers to handle: data source errors for
   * assets, raw resources, content, files and HTTP response codes, plus interruption and parse
   * errors.
   */
  void selectTracks(DataReader seekData, Uri manifestUri,
                    Map<String,List<String>> seekHeaders, long position,
                    long preferMimeType, ExtractorOutput extractorOutput) throws
          DataSourceException, AssetDataSource.AssetDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException, ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException, HttpDataSource.InvalidResponseCodeException,
          InterruptedIOException, ParserException;

  /** Releases the media period. */
  void release();

  void maybeThrowPrepareError();

  long getBufferedPositionUs();

  void discardBuffer(long positionUs, long toKeyframe);

  int readData(PositionHolder buffer) throws IOException;

}
