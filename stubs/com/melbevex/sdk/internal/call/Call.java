/*
 * Stands in for the missing part of the bundled melbevex SDK: one call, placed or received by the
 * client (wire messages: see CallManager). Its state changes run on the VoxExecutor thread and its
 * listeners on the app's executor. The PCStream only trades SDP text: no media flows, and muting
 * the microphone stays on this device.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallException;
import com.melbevex.sdk.call.ICall;
import com.melbevex.sdk.call.ICallCompletionHandler;
import com.melbevex.sdk.call.ICallListener;
import com.melbevex.sdk.call.IEndpoint;
import com.melbevex.sdk.call.VideoFlags;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.WSMessageCall;
import com.melbevex.sdk.internal.utils.VoxExecutor;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class Call implements ICall {
    private enum State {
        CREATED, RINGING, CONNECTED, ENDED
    }

    private final CallManager mManager;
    private final String mCallId;
    private final String mUser;
    private final boolean mIncoming;
    private final VideoFlags mVideoFlags;
    private final PCStream mPCStream;
    private final List<ICallListener> mListeners = new CopyOnWriteArrayList<>();
    private final VoxExecutor mExecutor = VoxExecutor.getInstance();

    private volatile State mState = State.CREATED;
    private volatile long mConnectedAt;
    private volatile IEndpoint mEndpoint;
    private String mDisplayName;
    private String mRemoteOffer;
    private boolean mOnHold;
    private boolean mMicEnabled = true;
    /** The hold or video request waiting for the other side's callReAnswer. */
    private ICallCompletionHandler mPendingHandler;

    Call(CallManager manager, String callId, String user, String displayName, boolean incoming, VideoFlags videoFlags) {
        mManager = manager;
        mCallId = callId;
        mUser = user;
        mDisplayName = displayName;
        mIncoming = incoming;
        mVideoFlags = videoFlags;
        mPCStream = new PCStream(manager.getPCFactoryWrapper(), new PeerConnection.RTCConfiguration(new ArrayList<>()),
                null, callId);
        mPCStream.initPeerConnection(new PCAudioParameters(), null);
        mPCStream.start();
        if (incoming) {
            mState = State.RINGING;
            mEndpoint = new Endpoint(user, displayName);
        }
    }

    void setRemoteOffer(String sdp) {
        mRemoteOffer = sdp;
    }

    @Override
    public String getCallId() {
        return mCallId;
    }

    @Override
    public List<IEndpoint> getEndpoints() {
        IEndpoint endpoint = mEndpoint;
        return endpoint != null ? Collections.singletonList(endpoint) : Collections.emptyList();
    }

    @Override
    public void start() throws CallException {
        if (mIncoming || mState != State.CREATED) {
            throw new CallException("start: the call is " + (mIncoming ? "incoming" : mState.name().toLowerCase()));
        }
        mState = State.RINGING;
        mExecutor.smRun(() -> createOffer(offer -> mManager.send("callStart", mCallId, mUser, offer,
                mVideoFlags.receiveVideo, mVideoFlags.sendVideo)));
    }

    @Override
    public void answer(VideoFlags videoFlags) throws CallException {
        if (!mIncoming || mState != State.RINGING) {
            throw new CallException("answer: the call is " + (mIncoming ? mState.name().toLowerCase() : "outgoing"));
        }
        if (videoFlags != null) {
            mVideoFlags.receiveVideo = videoFlags.receiveVideo;
            mVideoFlags.sendVideo = videoFlags.sendVideo;
        }
        mExecutor.smRun(() -> answerOffer(mRemoteOffer, answer -> {
            mManager.send("callAnswer", mCallId, answer, mVideoFlags.sendVideo);
            connected();
        }, error -> failed(500, error)));
    }

    @Override
    public void reject() throws CallException {
        if (!mIncoming || mState != State.RINGING) {
            throw new CallException("reject: the call is not ringing here");
        }
        decline();
    }

    /** Declines a ringing incoming call: the caller sees it ended unanswered. */
    void decline() {
        mExecutor.smRun(() -> {
            if (mState == State.ENDED) {
                return;
            }
            mManager.send("callReject", mCallId);
            ended(false);
        });
    }

    @Override
    public void hangup() {
        mExecutor.smRun(() -> {
            if (mState == State.ENDED) {
                return;
            }
            mManager.send(mIncoming && mState == State.RINGING ? "callReject" : "callHangup", mCallId);
            ended(false);
        });
    }

    @Override
    public void hold(boolean enable, ICallCompletionHandler handler) {
        mExecutor.smRun(() -> {
            if (!canRenegotiate(handler)) {
                return;
            }
            mOnHold = enable;
            renegotiate(handler);
        });
    }

    @Override
    public void sendAudio(boolean enable) {
        mExecutor.smRun(() -> mMicEnabled = enable);
    }

    @Override
    public void sendVideo(boolean enable, ICallCompletionHandler handler) {
        mExecutor.smRun(() -> {
            if (!canRenegotiate(handler)) {
                return;
            }
            mVideoFlags.sendVideo = enable;
            renegotiate(handler);
        });
    }

    @Override
    public long getCallDuration() {
        long connectedAt = mConnectedAt;
        return mState == State.CONNECTED && connectedAt > 0 ? System.currentTimeMillis() - connectedAt : 0;
    }

    @Override
    public void addCallListener(ICallListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeCallListener(ICallListener listener) {
        mListeners.remove(listener);
    }

    /** A message of this call from the gateway, on the VoxExecutor thread. */
    void onMessage(WSMessageCall message) {
        switch (message.messageName) {
            case "callConnected":
                if (!mIncoming && mState == State.RINGING) {
                    mDisplayName = CallManager.stringParam(message, 2);
                    setRemoteAnswer(CallManager.stringParam(message, 1), this::connected);
                }
                break;
            case "callEnded":
                ended(Boolean.TRUE.equals(message.params.size() > 1 ? message.params.get(1) : null));
                break;
            case "callFailed":
                Object code = message.params.size() > 1 ? message.params.get(1) : null;
                failed(code instanceof Number ? ((Number) code).intValue() : 500, CallManager.stringParam(message, 2));
                break;
            case "callReOffer":
                // The other side put the call on hold or turned its video on or off.
                answerOffer(CallManager.stringParam(message, 1),
                        answer -> mManager.send("callReAnswer", mCallId, answer),
                        error -> Logger.e("Call " + mCallId + ": re-offer failed: " + error));
                break;
            case "callReAnswer":
                setRemoteAnswer(CallManager.stringParam(message, 1), () -> completePending(null));
                break;
            default:
                Logger.w("Call " + mCallId + ": unknown message " + message.messageName);
        }
    }

    void onLinkLost() {
        mExecutor.smRun(() -> {
            if (mState != State.ENDED) {
                failed(503, "connection lost");
            }
        });
    }

    private boolean canRenegotiate(ICallCompletionHandler handler) {
        String error = mState != State.CONNECTED ? "the call is not connected"
                : mPendingHandler != null ? "another request is in progress" : null;
        if (error != null && handler != null) {
            mManager.getCallbackExecutor().execute(() -> handler.onFailure(new CallException(error)));
        }
        return error == null;
    }

    private void renegotiate(ICallCompletionHandler handler) {
        mPendingHandler = handler != null ? handler : new ICallCompletionHandler() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(CallException exception) {
            }
        };
        createOffer(offer -> mManager.send("callReOffer", mCallId, offer));
    }

    private void completePending(String error) {
        ICallCompletionHandler handler = mPendingHandler;
        mPendingHandler = null;
        if (handler != null) {
            mManager.getCallbackExecutor().execute(() -> {
                if (error == null) {
                    handler.onComplete();
                } else {
                    handler.onFailure(new CallException(error));
                }
            });
        }
    }

    private interface SdpConsumer {
        void accept(String sdp);
    }

    private void createOffer(SdpConsumer send) {
        mPCStream.createOffer(new ISdpCreateObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                mPCStream.setLocalDescription(sdp, new ISdpSetObserver() {
                    @Override
                    public void onSetSuccess() {
                        send.accept(sdp.description);
                    }

                    @Override
                    public void onSetFailure(String error) {
                        failed(500, error);
                    }
                });
            }

            @Override
            public void onCreateFail(String error) {
                failed(500, error);
            }
        }, mOnHold ? false : mVideoFlags.sendVideo, !mOnHold && mMicEnabled, mOnHold);
    }

    private void answerOffer(String offer, SdpConsumer send, SdpConsumer fail) {
        mPCStream.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, offer), new ISdpSetObserver() {
            @Override
            public void onSetSuccess() {
                mPCStream.createAnswer(new ISdpCreateObserver() {
                    @Override
                    public void onCreateSuccess(SessionDescription sdp) {
                        mPCStream.setLocalDescription(sdp, new ISdpSetObserver() {
                            @Override
                            public void onSetSuccess() {
                                send.accept(sdp.description);
                            }

                            @Override
                            public void onSetFailure(String error) {
                                fail.accept(error);
                            }
                        });
                    }

                    @Override
                    public void onCreateFail(String error) {
                        fail.accept(error);
                    }
                }, mVideoFlags.sendVideo, true);
            }

            @Override
            public void onSetFailure(String error) {
                fail.accept(error);
            }
        });
    }

    private void setRemoteAnswer(String answer, Runnable then) {
        mPCStream.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, answer), new ISdpSetObserver() {
            @Override
            public void onSetSuccess() {
                then.run();
            }

            @Override
            public void onSetFailure(String error) {
                if (mState == State.CONNECTED) {
                    completePending(error);
                } else {
                    failed(500, error);
                }
            }
        });
    }

    private void connected() {
        if (mState == State.ENDED) {
            return;
        }
        mState = State.CONNECTED;
        mConnectedAt = System.currentTimeMillis();
        IEndpoint endpoint = new Endpoint(mUser, mDisplayName);
        mEndpoint = endpoint;
        mManager.getCallbackExecutor().execute(() -> {
            for (ICallListener listener : mListeners) {
                listener.onEndpointAdded(this, endpoint);
                listener.onCallConnected(this);
            }
        });
    }

    private void ended(boolean wasMissed) {
        if (!finish()) {
            return;
        }
        mManager.getCallbackExecutor().execute(() -> {
            for (ICallListener listener : mListeners) {
                listener.onCallEnded(this, wasMissed);
            }
        });
    }

    private void failed(int code, String description) {
        if (!finish()) {
            return;
        }
        mManager.getCallbackExecutor().execute(() -> {
            for (ICallListener listener : mListeners) {
                listener.onCallFailed(this, code, description);
            }
        });
    }

    /** False when the call had already ended. */
    private boolean finish() {
        if (mState == State.ENDED) {
            return false;
        }
        mState = State.ENDED;
        mPCStream.close();
        mManager.remove(this);
        completePending("the call ended");
        return true;
    }

    @Override
    public String toString() {
        return "Call(" + mCallId + ", " + (mIncoming ? "from " : "to ") + mUser + ", " + mState + ")";
    }

    /** The other party: its user name is the endpoint id. */
    private static final class Endpoint implements IEndpoint {
        private final String mId;
        private final String mDisplayName;

        Endpoint(String id, String displayName) {
            mId = id;
            mDisplayName = displayName;
        }

        @Override
        public String getEndpointId() {
            return mId;
        }

        @Override
        public String getUserDisplayName() {
            return mDisplayName;
        }

        @Override
        public String toString() {
            return "Endpoint(" + mId + ", " + mDisplayName + ")";
        }
    }
}
