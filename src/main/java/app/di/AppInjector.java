package app.di;

import app.core.Injector;
import app.core.Registry;

public final class AppInjector implements Injector {
    /**
     * Shared by every user of this class and set once, when the class loads.
     */
    public static final Component component = Components.DEFAULT;

    static {
        // Created only for what its constructor does; the instance is not kept.
        new Registry();
    }
}
