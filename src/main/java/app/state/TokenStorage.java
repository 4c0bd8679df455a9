/*
 * Persists a registration token and a numeric user id in the private SharedPreferences file
 * token_storage. Values are written through apply and read with fallback defaults.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TokenStorage {

    static {
        new Companion(null);
    }

    private static final String PREF_NAME = "token_storage";

    private static final String REGISTER_TOKEN = "register_token";

    private static final String VOXI_USER_ID = "voxi_user_id";

    private final SharedPreferences prefs;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public TokenStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        this.prefs = sharedPreferences;
    }

    public final String getRegisterToken() {
        // Falls back to an empty string when no token has been stored. The non-null check covers
        // the String? return type of getString.
        String token = this.prefs.getString(REGISTER_TOKEN, "");
        Intrinsics.checkNotNull(token);
        return token;
    }

    public final long getUserId() {
        // Returns 0 when no user id has been stored, which a caller cannot tell apart from a
        // stored 0.
        return this.prefs.getLong(VOXI_USER_ID, 0L);
    }

    public final void setRegisterToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // apply commits to memory immediately and to disk asynchronously.
        this.prefs.edit().putString(REGISTER_TOKEN, value).apply();
    }

    public final void setUserId(long userId) {
        this.prefs.edit().putLong(VOXI_USER_ID, userId).apply();
    }
}
