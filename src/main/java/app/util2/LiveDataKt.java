/*
 * Returns a MutableLiveData holding obj, or one with no value when obj is null; setValue requires
 * the main thread, so a non-null obj must be passed from there.
 */
package app.util2;

import androidx.lifecycle.MutableLiveData;

public final class LiveDataKt {
    public static final <T> MutableLiveData<T> liveDataOf(T obj) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        if (obj != null) {
            liveData.setValue(obj);
        }
        return liveData;
    }
}
