package app.util2;

import androidx.lifecycle.w_2;

public final class LiveDataKt {
    /**
     * A null obj skips the call to n, so the new instance is returned untouched.
     */
    public static final <T> w_2<T> liveDataOf(T obj) {
        w_2<T> liveData = new w_2<>();
        if (obj != null) {
            liveData.n(obj);
        }
        return liveData;
    }
}
