/*
 * Enumerates three conversation kinds, each carrying the lowercase string returned by getValue.
 * getPermissions passes the constant to ConversationTypeMapper and returns its permission map.
 */
package app.messaging;

import app.chat4.ConversationTypeMapper;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationType {
    DIRECT("direct"),
    CHAT("chat"),
    CHANNEL("channel");

    static {
        // Creates a Companion and keeps no reference to it.
        new Companion(null);
    }

    private final String value;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    ConversationType(String value) {
        this.value = value;
    }

    public final Map<String, Boolean> getPermissions() {
        return ConversationTypeMapper.toPermissions(this);
    }

    public final String getValue() {
        return this.value;
    }
}
