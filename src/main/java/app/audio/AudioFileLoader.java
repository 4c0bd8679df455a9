/*
 * Reads an audio file's raw bytes off the main thread and hands them to a seekbar visualizer.
 * loadIntoVisualizer runs readFileBytes inside an AsyncTask, then uses findActivity to reach the
 * hosting Activity so that setBytes and invalidate happen on its UI thread. Each call rereads the
 * whole file.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.jalvelix.mobile.core.ui.audio_review.PlayerVisualizerSeekbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.util.PluralFormatsKt;

import logging.Logger2;

public class AudioFileLoader {

    public static void loadIntoVisualizer(
            final Context context,
            final File file,
            final PlayerVisualizerSeekbar visualizer
    ) {
        Logger2.logMessage("CALLED");

        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(final Void... params) {

                return readFileBytes(file);
            }

            @Override
            protected void onPostExecute(final byte[] result) {
                super.onPostExecute(result);

                Logger2.logMessage(String.valueOf(result.length));

                findActivity(context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        visualizer.setBytes(result);
                        visualizer.invalidate();
                    }
                });
            }
        }.execute();
    }

    // Unwraps context wrappers until the hosting Activity is reached
    public static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // If unwrapping stops at a context that is neither an Activity nor a ContextWrapper, this
        // cast throws ClassCastException. A null context skips the loop and returns null.
        return (Activity) context;
    }

    public static byte[] readFileBytes(File file) {
        // The whole file goes into one array sized to its length. A missing file has length 0 and
        // yields an empty array. On IOException the error is logged and the array is still
        // returned.
        int size = (int) file.length();
        byte[] bytes = new byte[size];

        BufferedInputStream buf = null;
        try {
            buf = new BufferedInputStream(new FileInputStream(file));

            //noinspection ResultOfMethodCallIgnored
            buf.read(bytes, 0, bytes.length);
        } catch (IOException e) {
            Logger2.logError(e);
        } finally {
            PluralFormatsKt.closeQuietly(buf);
        }

        return bytes;
    }
}
