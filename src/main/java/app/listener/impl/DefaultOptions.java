/*
 * Options implementation whose no-argument constructor delegates with mode 0 and enabled true.
 */
package app.listener.impl;

public final class DefaultOptions implements Options {
    public DefaultOptions() {
        this(0, true);
    }

    public DefaultOptions(int mode, boolean enabled) {
    }
}
