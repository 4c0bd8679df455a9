/*
 * Persists the push registration token and an uploaded flag in the private SharedPreferences file
 * push_token_storage. Each setter applies its change through a new editor.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushTokenStorage {

    static {
        new Companion(null);
    }

    private static final String PREF_NAME = "push_token_storage";

    private static final String PUSH_REGISTER_TOKEN = "push_register_token";

    private static final String PUSH_UPLOADED = "push_uploaded";

    private final SharedPreferences prefs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PushTokenStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        this.prefs = sharedPreferences;
    }

    public final String getRegisterToken() {
        // Falls back to an empty string when no token has been stored. The non-null check covers
        // the String? return type of getString.
        String token = this.prefs.getString(PUSH_REGISTER_TOKEN, "");
        Intrinsics.checkNotNull(token);
        return token;
    }

    public final boolean isUploaded() {
        // Defaults to false when the flag has never been written.
        return this.prefs.getBoolean(PUSH_UPLOADED, false);
    }

    public final void setRegisterToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        this.prefs.edit().putString(PUSH_REGISTER_TOKEN, value).apply();
    }

    public final void setUploaded(boolean uploaded) {
        this.prefs.edit().putBoolean(PUSH_UPLOADED, uploaded).apply();
    }
}
