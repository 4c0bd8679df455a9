package app.core;

/**
 * The registry AppInjector creates when it loads; it holds nothing.
 */
public final class Registry {
}
