/*
 * Declares callbacks for media load events, plus a dispatcher that delivers them. EventDispatcher
 * keeps listener and Handler pairs in a CopyOnWriteArrayList. Each dispatch method converts
 * microsecond times to milliseconds plus the dispatcher's offset and wraps them with the track
 * details in a MediaLoadData; the matching notify method then sends one callback per pair.
 * withMediaPeriodId returns a dispatcher over the same list with its own window index, period id
 * and offset. Adding or removing a listener through any of these dispatchers therefore affects all
 * of them.
 */
package player.media;

import android.os.Handler;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * A listener for media events.
 */
public interface MediaEventListener {

  /**
   * Receives the window index and period id of the dispatcher that sent it; dispatchMediaLoad and
   * dispatchMediaLoadEvent are the calls that lead here.
   */
  void onMediaPeriodCreated(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

  void onLoadStarted(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData);

  void onLoadCompleted(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData);

  /**
   * error and wasCanceled arrive exactly as they were given to dispatchLoadError or
   * notifyLoadError.
   */
  void onLoadError(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled);

  void onUpstreamDiscarded(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData);

  /**
   * An event dispatcher to notify of {@link MediaEventListener} events.
   */
  class EventDispatcher {

    /** The window index reported with the events. */
    public final int windowIndex;

    /** The {@link MediaSource.MediaPeriodId} reported with the events. */
    public final MediaSource.MediaPeriodId mediaPeriodId;

    /**
     * Shared with every dispatcher made by withMediaPeriodId. Because the list is copy-on-write,
     * each loop below walks a snapshot, so listeners added or removed during a dispatch do not
     * change that dispatch.
     */
    private final CopyOnWriteArrayList<ListenerHolder> listeners;
    /**
     * Added by adjustMediaTime to every converted time.
     */
    private final long mediaTimeOffsetMs;

    /**
     * Starts with an empty list, window 0, no period id and a zero offset.
     */
    public EventDispatcher() {
      this(
          /* listeners= */ new CopyOnWriteArrayList<>(),
          /* windowIndex= */ 0,
          /* mediaPeriodId= */ null,
          /* mediaTimeOffsetMs= */ 0L);
    }

    /**
     * The list is stored by reference, which is what lets derived dispatchers share listeners.
     */
    private EventDispatcher(
        CopyOnWriteArrayList<ListenerHolder> listeners,
        int windowIndex,
        MediaSource.MediaPeriodId mediaPeriodId,
        long mediaTimeOffsetMs) {
      this.listeners = listeners;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
      this.mediaTimeOffsetMs = mediaTimeOffsetMs;
    }

    /**
     * Converts microseconds to milliseconds with C.usToMs and adds the offset. Example: 2,500,000
     * us with a 1000 ms offset gives 2500 + 1000 = 3500 ms. The library's unset-time value
     * -9223372036854775807L passes through usToMs unchanged and is returned without the offset.
     */
    private long adjustMediaTime(long mediaTimeUs){
      long mediaTimeMs = C.usToMs(mediaTimeUs);
      return mediaTimeMs != -9223372036854775807L ? mediaTimeOffsetMs + mediaTimeMs : -9223372036854775807L;
    }

    /**
     * These helpers attach this dispatcher's window index and period id to every callback.
     */
    private void invokeMediaPeriodCreated(MediaEventListener listener, MediaLoadData mediaLoadData) {
      listener.onMediaPeriodCreated(windowIndex, mediaPeriodId, mediaLoadData);
    }

    private void invokeLoadStarted(MediaEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      listener.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void invokeLoadCompleted(MediaEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      listener.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void invokeLoadError(MediaEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
      listener.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    private void invokeUpstreamDiscarded(MediaEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      listener.onUpstreamDiscarded(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    /**
     * Assertions.checkNotNull rejects null arguments. The same listener can be added more than
     * once, and each holder then receives its own copy of every event.
     */
    public void addEventListener(Handler handler, MediaEventListener eventListener) {
      Assertions.checkNotNull(handler);
      Assertions.checkNotNull(eventListener);
      listeners.add(new ListenerHolder(handler, eventListener));
    }

    public void dispatchMediaLoad(int trackType, Format trackFormat,
                                  int trackSelectionReason, Object trackSelectionData,
                                  long mediaTimeUs) {
      // Builds data with type 1, the given track details, an adjusted start time and an unset end
      // time, then sends it as a media-period-created event.
      dispatchMediaLoadEvent(
          new MediaLoadData(
              1,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              adjustMediaTime(mediaTimeUs),
                  /* mediaEndTimeMs= */ -9223372036854775807L));
    }

    /** Dispatches a {@link MediaLoadData} to all registered listeners. */
    public void dispatchMediaLoadEvent(MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        final MediaEventListener listener = listenerHolder.listener;
        // Util.postOrRun runs the callback at once when called on the handler's thread, and posts
        // it to that handler otherwise.
        Util.postOrRun(listenerHolder.handler, () -> invokeMediaPeriodCreated(listener, mediaLoadData));
      }
    }

    public void dispatchLoadStarted(LoadEventInfo loadEventInfo,
                                    int dataType, int trackType, Format trackFormat,
                                    int trackSelectionReason, Object trackSelectionData,
                                    long mediaStartTimeUs, long mediaEndTimeUs) {
      // Both times are adjusted; the completed, error and upstream-discarded dispatch methods
      // below build MediaLoadData the same way.
      notifyLoadStarted(
          loadEventInfo,
          new MediaLoadData(
                dataType,
                trackType,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                adjustMediaTime(mediaStartTimeUs),
                adjustMediaTime(mediaEndTimeUs))
      );
    }

    /**
     * Takes already built data, so no time conversion or offset is applied here.
     */
    public void notifyLoadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        final MediaEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> invokeLoadStarted(listener, loadEventInfo, mediaLoadData));
      }
    }

    public void dispatchLoadCompleted(LoadEventInfo loadEventInfo,
                                      int dataType, int trackType, Format trackFormat,
                                      int trackSelectionReason, Object trackSelectionData,
                                      long mediaStartTimeUs, long mediaEndTimeUs) {
      notifyLoadCompleted(
          loadEventInfo,
          new MediaLoadData(
                dataType,
                trackType,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                adjustMediaTime(mediaStartTimeUs),
                adjustMediaTime(mediaEndTimeUs))
      );
    }

    public void notifyLoadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        final MediaEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> invokeLoadCompleted(listener, loadEventInfo, mediaLoadData));
      }
    }

    public void dispatchLoadError(LoadEventInfo loadEventInfo,
                                  int dataType, int trackType, Format trackFormat,
                                  int trackSelectionReason, Object trackSelectionData,
                                  long mediaStartTimeUs, long mediaEndTimeUs,
                                  IOException error, boolean wasCanceled) {
      // error and wasCanceled are not part of MediaLoadData; they travel alongside it to each
      // listener.
      notifyLoadError(
          loadEventInfo,
          new MediaLoadData(
                dataType,
                trackType,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                adjustMediaTime(mediaStartTimeUs),
                adjustMediaTime(mediaEndTimeUs)),
          error,
          wasCanceled);
    }

    public void notifyLoadError(LoadEventInfo loadEventInfo,
                                MediaLoadData mediaLoadData,
                                IOException error, boolean wasCanceled) {
      for (ListenerHolder listenerHolder : listeners) {
        final MediaEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> invokeLoadError(listener, loadEventInfo, mediaLoadData, error, wasCanceled));
      }
    }

    public void dispatchUpstreamDiscarded(LoadEventInfo loadEventInfo,
                                          int dataType, int trackType, Format trackFormat,
                                          int trackSelectionReason, Object trackSelectionData,
                                          long mediaStartTimeUs, long mediaEndTimeUs) {
      notifyUpstreamDiscarded(
          loadEventInfo,
          new MediaLoadData(
                dataType,
                trackType,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                adjustMediaTime(mediaStartTimeUs),
                adjustMediaTime(mediaEndTimeUs))
      );
    }

    public void notifyUpstreamDiscarded(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
      for (ListenerHolder listenerHolder : listeners) {
        final MediaEventListener listener = listenerHolder.listener;
        Util.postOrRun(listenerHolder.handler, () -> invokeUpstreamDiscarded(listener, loadEventInfo, mediaLoadData));
      }
    }

    public void removeEventListener(MediaEventListener eventListener) {
      for (ListenerHolder listenerHolder : listeners) {
        // Matches by identity rather than equals and removes every holder with that listener.
        // Since the list is shared, derived dispatchers stop delivering to it too.
        if (listenerHolder.listener == eventListener) {
          listeners.remove(listenerHolder);
        }
      }
    }

    /** Returns a view of the event dispatcher with pre-configured media period id and offset. */
    public EventDispatcher withMediaPeriodId(
        int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
      // Only the listener list carries over; the new dispatcher uses the given window index,
      // period id and offset instead of this one's.
      return new EventDispatcher(listeners, windowIndex, mediaPeriodId, mediaTimeOffsetMs);
    }

    /**
     * Pairs a listener with the Handler whose thread runs its callbacks.
     */
    private static final class ListenerHolder {

      public Handler handler;
      public MediaEventListener listener;

      public ListenerHolder(Handler handler, MediaEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }
    }
  }
}
