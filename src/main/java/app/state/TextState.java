/*
 * Holds one non-null string in memory, starting empty; the setter rejects null.
 */
package app.state;

import kotlin.jvm.internal.Intrinsics;

public final class TextState {

    private String text = "";

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }
}
