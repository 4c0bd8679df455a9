package app.di;

/**
 * The components AppInjector can share: only the default one.
 */
public enum Components implements Component {
    DEFAULT
}
