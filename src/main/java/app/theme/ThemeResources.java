/*
 * Holds a single integer constant, style, assigned once in the static initializer.
 */
package app.theme;

public final class ThemeResources {
    public static final int style;

    static {
        style = 2131887179;
    }
}
