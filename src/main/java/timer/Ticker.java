/*
 * Counts seconds and passes each count, formatted by formatMinutesAndSeconds, to onTick. start
 * calls onStart and begins again from 0, but only when the counter is not running. stop cancels
 * pending ticks, and reset stops, zeroes the count and calls onStart without restarting. One
 * Runnable does the emit, increment and reschedule cycle on a main-looper Handler, and the static
 * accessors give it access to the private state.
 */
package timer;

import android.os.Handler;
import android.os.Looper;

import app.util.WorkingHoursKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Ticker {
    /**
     * Fixed at 1000 ms. Each delay is posted after the previous tick finishes, so the time onTick
     * takes adds to the gap between ticks.
     */
    private final long interval;
    private final Function0<Unit> onStart;
    private final Function1<String, Unit> onTick;
    private Handler handler;
    private Runnable tickRunnable;
    /**
     * Count of ticks since the last start; the first value emitted is 0.
     */
    private int tick;
    private boolean running;

    public Ticker(Function0<Unit> onStart, Function1<? super String, Unit> onTick) {
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onTick, "onTick");
        this.onStart = onStart;
        this.onTick = (Function1<String, Unit>) onTick;
        interval = 1000;
        // Emits the current tick, then reschedules itself after the interval.
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                // The finally block reschedules even when onTick throws, although the exception
                // still propagates out of run.
                try {
                    Ticker.dispatchTick(Ticker.this, Ticker.getTick(Ticker.this));
                    Ticker.setTick(Ticker.this, Ticker.getTick(Ticker.this) + 1);
                } finally {
                    if (Ticker.getHandler(Ticker.this) != null && Ticker.this.running) {
                        Ticker.getHandler(Ticker.this).postDelayed(this, Ticker.getInterval(Ticker.this));
                    }
                }
            }
        };
    }

    public static final Handler getHandler(Ticker ticker) {
        return ticker.handler;
    }

    public static final long getInterval(Ticker ticker) {
        return ticker.interval;
    }

    public static final int getTick(Ticker ticker) {
        return ticker.tick;
    }

    public static final void setTick(Ticker ticker, int i) {
        ticker.tick = i;
    }

    public static final void dispatchTick(Ticker ticker, int i) {
        ticker.emitTick(i);
    }

    private void beginTicking() {
        // Because the count is zeroed here, stopping and then starting again begins at 0 instead
        // of resuming.
        this.tick = 0;
        this.running = true;
        this.handler = new Handler(Looper.getMainLooper());
        // Running the Runnable directly emits tick 0 at once on the calling thread; only later
        // ticks arrive through the main-looper Handler.
        this.tickRunnable.run();
    }

    private void stopTicking() {
        Handler handler = this.handler;
        // Only pending posts are cancelled; the handler is kept, and a tick already running sees
        // that running is false and does not reschedule itself.
        if (handler != null)
            handler.removeCallbacks(this.tickRunnable);
        this.running = false;
    }

    private void emitTick(int i) {
        // When formatting yields null, that tick is skipped, but the count still advances.
        String stringFormatMinutesAndSeconds = WorkingHoursKt.formatMinutesAndSeconds(i);
        if (stringFormatMinutesAndSeconds != null)
            this.onTick.invoke(stringFormatMinutesAndSeconds);
    }

    public final void reset() {
        // reset leaves the ticker stopped, so start must be called afterwards, and start will call
        // onStart a second time.
        stop();
        this.tick = 0;
        this.onStart.invoke();
    }

    public final void start() {
        if (!this.running) {
            this.onStart.invoke();
            beginTicking();
        }
    }

    public final void stop() {
        if (this.running)
            stopTicking();
    }
}
