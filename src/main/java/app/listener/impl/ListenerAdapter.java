/*
 * Presents a Source.Item as a SourceListener, keeping the item given to the constructor.
 */
package app.listener.impl;

import app.source.Source;

public final class ListenerAdapter implements SourceListener {
    private final Source.Item source;

    public ListenerAdapter(Source.Item source) {
        this.source = source;
    }
}
