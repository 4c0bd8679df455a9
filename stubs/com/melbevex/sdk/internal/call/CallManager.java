/*
 * Stands in for the missing part of the bundled melbevex SDK: the calls of the logged-in client and
 * their signaling over the gateway. Call messages are WSMessageCall ("call…" names, params in this
 * order); the gateway relays them between the two parties:
 *  client -> gateway: callStart [callId, to user, SDP offer, receiveVideo, sendVideo],
 *    callAnswer [callId, SDP answer, sendVideo], callReject [callId], callHangup [callId],
 *    callReOffer [callId, SDP offer] (hold and video on/off), callReAnswer [callId, SDP answer];
 *  gateway -> client: callIncoming [callId, from user, from display name, SDP offer, hasVideo],
 *    callConnected [callId, SDP answer, display name], callEnded [callId, wasMissed],
 *    callFailed [callId, code, reason], and the other side's callReOffer / callReAnswer.
 * Media never flows: PCStream writes the SDP text.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.ICall;
import com.melbevex.sdk.call.IIncomingCallListener;
import com.melbevex.sdk.call.VideoFlags;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.proto.WSMessageCall;
import com.melbevex.sdk.internal.signaling.Signaling;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class CallManager {
    private final PCFactoryWrapper mPCFactoryWrapper;
    private final Executor mCallbackExecutor;
    private final Signaling mSignaling = Signaling.getInstance();
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();
    private volatile IIncomingCallListener mIncomingCallListener;

    public CallManager(PCFactoryWrapper pcFactoryWrapper, Executor callbackExecutor) {
        mPCFactoryWrapper = pcFactoryWrapper;
        mCallbackExecutor = callbackExecutor;
    }

    public ICall createCall(String user, VideoFlags videoFlags) {
        Call call = new Call(this, UUID.randomUUID().toString(), user, null, false,
                videoFlags != null ? videoFlags : new VideoFlags(false, false));
        mCalls.put(call.getCallId(), call);
        return call;
    }

    public void setIncomingCallListener(IIncomingCallListener listener) {
        mIncomingCallListener = listener;
    }

    /** Gateway messages, on the VoxExecutor thread; all but call messages are left alone. */
    public void onMessage(WSMessage message) {
        if (!(message instanceof WSMessageCall) || message.params == null || message.params.isEmpty()) {
            return;
        }
        String callId = String.valueOf(message.params.get(0));
        if ("callIncoming".equals(message.messageName)) {
            onIncomingCall((WSMessageCall) message, callId);
            return;
        }
        Call call = mCalls.get(callId);
        if (call == null) {
            Logger.w("CallManager: " + message.messageName + " for unknown call " + callId);
            return;
        }
        call.onMessage((WSMessageCall) message);
    }

    private void onIncomingCall(WSMessageCall message, String callId) {
        String from = stringParam(message, 1);
        boolean hasVideo = Boolean.TRUE.equals(message.params.size() > 4 ? message.params.get(4) : null);
        Call call = new Call(this, callId, from, stringParam(message, 2), true, new VideoFlags(hasVideo, hasVideo));
        call.setRemoteOffer(stringParam(message, 3));
        mCalls.put(callId, call);
        IIncomingCallListener listener = mIncomingCallListener;
        if (listener == null) {
            // Nobody can answer it: the caller hears it declined.
            Logger.w("CallManager: no incoming call listener, rejecting " + callId);
            call.decline();
            return;
        }
        mCallbackExecutor.execute(() -> listener.onIncomingCall(call, hasVideo));
    }

    /** Ends every call when the gateway link is gone. */
    public void endAll() {
        for (Call call : new ArrayList<>(mCalls.values())) {
            call.onLinkLost();
        }
    }

    static String stringParam(WSMessage message, int index) {
        Object value = message.params.size() > index ? message.params.get(index) : null;
        return value != null ? value.toString() : null;
    }

    PCFactoryWrapper getPCFactoryWrapper() {
        return mPCFactoryWrapper;
    }

    Executor getCallbackExecutor() {
        return mCallbackExecutor;
    }

    void send(String name, Object... params) {
        mSignaling.sendMessage(new WSMessageCall(name, params));
    }

    void remove(Call call) {
        mCalls.remove(call.getCallId());
    }
}
