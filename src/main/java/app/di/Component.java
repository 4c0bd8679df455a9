package app.di;

/**
 * The component AppInjector shares; it declares no members.
 */
public interface Component {
}
