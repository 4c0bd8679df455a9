/*
 * Delivers each set value to at most one observer callback by guarding the dispatch with a pending
 * flag. setValue raises the flag before LiveData dispatches the value. Each observer passed to
 * observe is wrapped, and the first wrapper to run clears the flag and forwards the value, while
 * later wrappers find it cleared and skip.
 */
package app.base;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 只通知一次的 LiveData：每次设置新值后，只分发给观察者一次。
 * <p>
 * 注册多个观察者时，只有一个会收到通知。</p>
 *
 * @param <T> The type of the event to send
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG;
    private final AtomicBoolean pending = new AtomicBoolean(false);


    private static final void dispatchIfPending(final SingleLiveEvent liveEvent, final Observer observer, final Object t) {
        // compareAndSet checks and clears the flag in one atomic step, so one value is never
        // forwarded twice, even with several wrappers.
        if (liveEvent.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    @MainThread
    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        // Only logs a warning; the new observer is still registered.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, (t) -> {
            dispatchIfPending(SingleLiveEvent.this, observer, t);
        });
    }

    @MainThread
    @Override
    public void setValue(T t) {
        // Raised before super.setValue because LiveData calls the active observers during that
        // call, so raising it afterwards would make them skip this value. With no active observer,
        // the flag stays raised until an observer becomes active and receives the stored value.
        this.pending.set(true);
        super.setValue(t);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        new Companion((DefaultConstructorMarker) null);
        TAG = "SingleLiveEvent";
    }
}
