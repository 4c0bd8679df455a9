/*
 * Stand-in for WebRTC's org.webrtc.SessionDescription: plain data, the kind of an SDP and its
 * text. No media engine stands behind it.
 */
package org.webrtc;

public class SessionDescription {

    public enum Type {
        OFFER,
        ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
