/*
 * Wraps an Android Context so callers can look up string resources by id without holding the
 * Context themselves; the constructor rejects a null Context.
 */
package app.calls2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class ResourceProvider {
    private final Context context;

    public ResourceProvider(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
    }

    public final String getString(int i) {
        String string = this.context.getString(i);
        // Throws if the platform returns null, so callers always get a non-null String.
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(string)");
        return string;
    }
}
