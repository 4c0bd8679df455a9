package app.source;

/**
 * A source of items; ListenerAdapter wraps one of its items.
 */
public interface Source {

    /**
     * One item of a source.
     */
    interface Item {
    }
}
