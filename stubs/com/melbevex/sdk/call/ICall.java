/*
 * Stands in for the missing part of the bundled melbevex SDK: one audio/video call, as the app's
 * call manager (app.call.CallConfig) drives it. Signaling only; no media flows.
 */
package com.melbevex.sdk.call;

import java.util.List;

public interface ICall {
    String getCallId();

    /** The remote parties known so far: the caller of an incoming call, else empty until the call is connected. */
    List<IEndpoint> getEndpoints();

    /** Places an outgoing call created by IClient.call. */
    void start() throws CallException;

    /** Accepts an incoming call. */
    void answer(VideoFlags videoFlags) throws CallException;

    /** Declines an incoming call; the caller sees it ended unanswered. */
    void reject() throws CallException;

    /** Ends the call from this side; safe to call in any state. */
    void hangup();

    void hold(boolean enable, ICallCompletionHandler handler);

    /** Mutes or unmutes the local microphone; stays on this device. */
    void sendAudio(boolean enable);

    void sendVideo(boolean enable, ICallCompletionHandler handler);

    /** Milliseconds since the call connected; 0 before that. */
    long getCallDuration();

    void addCallListener(ICallListener listener);

    void removeCallListener(ICallListener listener);
}
