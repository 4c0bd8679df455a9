/*
 * Loads the time-zone rules for threetenbp from an app asset. initializeProviders opens the asset
 * at assetPath, builds a TzdbZoneRulesProvider from the stream, closes the stream, then registers
 * the provider globally.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class AssetStreamLoader extends ZoneRulesInitializer {

    private final Context context;
    private final String assetPath;

    AssetStreamLoader(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    protected void initializeProviders() {
        InputStream inputStream = null;
        TzdbZoneRulesProvider loaded;

        try {
            inputStream = context.getAssets().open(assetPath);
            loaded = new TzdbZoneRulesProvider(inputStream);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked IllegalStateException, and then
            // no provider is registered.
            throw new IllegalStateException(assetPath + " missing from assets", e);
        } finally {
            // The stream closes on both paths, so TzdbZoneRulesProvider must finish reading it inside its
            // constructor.
            closeQuietly(inputStream);
        }

        // Reached only when loading succeeded, and after the stream is already closed.
        ZoneRulesProvider.registerProvider(loaded);
    }

    private void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
