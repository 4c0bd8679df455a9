/*
 * Stand-in for StoriesProgressView 1.1 (jp.shts.android.storiesprogressview.StoriesProgressView):
 * a row of segments, one a story. The current story runs for the story duration on the main
 * thread's clock, then the next one starts; the listener hears onNext for each start after the
 * first, onPrev when going back and onComplete when the last story ends. The segments show
 * done stories full and the others empty.
 */
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable storyEnd = this::next;
    private StoriesListener listener;
    private long storyDuration;
    private int current = -1;
    /** Time left of the current story while paused, or -1 while it runs. */
    private long remaining = -1;
    private long endsAt;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        removeAllViews();
        for (int i = 0; i < storiesCount; i++) {
            ProgressBar segment = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            segment.setMax(1);
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        listener = storiesListener;
    }

    public void startStories() {
        if (getChildCount() > 0) {
            start(0);
        }
    }

    /** Ends the current story now, as if its time were up. */
    public void skip() {
        if (current >= 0) {
            next();
        }
    }

    /** Goes back to the previous story; on the first one, restarts it. */
    public void reverse() {
        if (current < 0) {
            return;
        }
        if (current == 0) {
            start(0);
            return;
        }
        start(current - 1);
        if (listener != null) {
            listener.onPrev();
        }
    }

    public void pause() {
        if (current >= 0 && remaining < 0) {
            handler.removeCallbacks(storyEnd);
            remaining = Math.max(0, endsAt - SystemClock.uptimeMillis());
        }
    }

    public void resume() {
        if (current >= 0 && remaining >= 0) {
            schedule(remaining);
        }
    }

    /** Stops the clock; no callback comes after this. */
    public void destroy() {
        handler.removeCallbacks(storyEnd);
        current = -1;
        remaining = -1;
    }

    private void next() {
        if (current + 1 < getChildCount()) {
            start(current + 1);
            if (listener != null) {
                listener.onNext();
            }
        } else {
            ((ProgressBar) getChildAt(current)).setProgress(1);
            destroy();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private void start(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ProgressBar) getChildAt(i)).setProgress(i < index ? 1 : 0);
        }
        schedule(storyDuration);
    }

    private void schedule(long delay) {
        handler.removeCallbacks(storyEnd);
        remaining = -1;
        endsAt = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(storyEnd, delay);
    }
}
