package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import mi.c_2;
import mi.h_2;
import mi.i_2;

final class AssetStreamLoader extends h_2 {

    private final Context context;
    private final String assetPath;

    AssetStreamLoader(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    protected void b() {
        InputStream inputStream = null;
        c_2 loaded;

        // A missing or unreadable asset is fatal, rethrown unchecked with the asset path in the
        // message.
        try {
            inputStream = context.getAssets().open(assetPath);
            loaded = new c_2(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(assetPath + " missing from assets", e);
        } finally {
            // The stream closes on both paths, so c_2 must finish reading it inside its
            // constructor.
            closeQuietly(inputStream);
        }

        i_2.e(loaded);
    }

    /**
     * Close errors are swallowed so they cannot replace the result or the original exception.
     */
    private void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
