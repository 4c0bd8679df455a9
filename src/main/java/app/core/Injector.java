package app.core;

/**
 * Marks the app's injector (AppInjector); it declares no members.
 */
public interface Injector {
}
