/*
 * Keeps a sequenced, acknowledged signaling session over a pluggable transport and can resume it
 * after the transport drops. Outgoing payloads are wrapped in REC_msg frames with increasing
 * sequence numbers and stay in a queue until the peer confirms them with an ack or a lastrx.
 * Incoming REC_msg frames are counted and acknowledged on a timer. Transport callbacks for close
 * and message are moved onto the shared executor. When the transport closes, the connection either
 * reconnects through GWReconnector (if a reconnect check and a reconnector exist) or cleans up and
 * reports closure. During CONNECTING, an optional connectivity check negotiates a test peer
 * connection before the session counts as open.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.call.ISdpCreateObserver;
import com.melbevex.sdk.internal.call.ISdpSetObserver;
import com.melbevex.sdk.internal.call.PCAudioParameters;
import com.melbevex.sdk.internal.call.PCFactoryWrapper;
import com.melbevex.sdk.internal.call.PCStream;
import com.melbevex.sdk.internal.proto.M___confirmPC;
import com.melbevex.sdk.internal.proto.M___connectionFailed;
import com.melbevex.sdk.internal.proto.M___connectionSuccessful;
import com.melbevex.sdk.internal.proto.M___createConnection;
import com.melbevex.sdk.internal.proto.M___createPC;
import com.melbevex.sdk.internal.proto.M___destroyPC;
import com.melbevex.sdk.internal.proto.M___muteLocal;
import com.melbevex.sdk.internal.proto.M___ping;
import com.melbevex.sdk.internal.proto.M_login;
import com.melbevex.sdk.internal.proto.M_loginSuccessful;
import com.melbevex.sdk.internal.proto.M_refreshOauthToken;
import com.melbevex.sdk.internal.proto.M_refreshOauthTokenSuccessful;
import com.melbevex.sdk.internal.proto.REC_ack;
import com.melbevex.sdk.internal.proto.REC_close;
import com.melbevex.sdk.internal.proto.REC_error;
import com.melbevex.sdk.internal.proto.REC_id;
import com.melbevex.sdk.internal.proto.REC_lastrx;
import com.melbevex.sdk.internal.proto.REC_msg;
import com.melbevex.sdk.internal.proto.Utils;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.proto.WSMessageAuth;
import com.melbevex.sdk.internal.proto.WSMessageCall;
import com.melbevex.sdk.internal.proto.WSMessageChat;
import com.melbevex.sdk.internal.proto.WSMessageChatIncoming;
import com.melbevex.sdk.internal.proto.WSMessageConnect;
import com.melbevex.sdk.internal.proto.WSMessagePush;
import com.melbevex.sdk.internal.proto.WSReconnectMessage;
import com.melbevex.sdk.internal.signaling.ConnectionState;
import com.melbevex.sdk.internal.signaling.IConnection;
import com.melbevex.sdk.internal.signaling.IConnectionListener;
import com.melbevex.sdk.internal.signaling.IConnectorResult;
import com.melbevex.sdk.internal.signaling.IReconnectCheck;
import com.melbevex.sdk.internal.signaling.transport.ITransport;
import com.melbevex.sdk.internal.signaling.transport.ITransportListener;
import com.melbevex.sdk.internal.signaling.transport.ITransportMessageListener;
import com.melbevex.sdk.internal.utils.MelbeVexUtils;

import defaults.ConnectionOpener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Expects setConnectionListener, setReconnectCheck and, for connectivity checks,
 * setPCFactoryWrapper to be called before openConnection, since those fields are read during
 * connect and reconnect.
 */
public class GWConnection implements IConnection, IConnectorResult, ITransportListener, ITransportMessageListener {
    private IConnectionListener mListener;
    private ITransport mTransport;
    private PCFactoryWrapper mPCFactoryWrapper;
    private IReconnectCheck mReconnectCheck;

    private final Gson mGson;
    private GWConnector mGWConnector;
    private GWReconnector mReconnector;
    private GWConnectivityCheck mGWConnectivityCheck;
    private final ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mPingFuture;
    private ScheduledFuture<?> mLastAckFuture;
    private ScheduledFuture<?> mLastRxAckFuture;

    /**
     * Highest sequence number received from the peer, echoed back in acks and lastrx replies.
     */
    private int mLastRx = 0;
    /**
     * Last value actually sent in a REC_ack; the gap to mLastRx drives when the next ack is sent.
     */
    private int mLastRxAck = 0;
    /**
     * Highest outgoing sequence the peer has confirmed; queued frames at or below it are dropped.
     */
    private int mRemoteLastRx = 0;
    /**
     * Sequence for the next outgoing REC_msg, starting at 1 and bumped once per sendMessage call,
     * whether or not the frame went out.
     */
    private int mOutgoingMessageSeq = 1;
    private boolean mIsHuawei;
    private boolean mConnectivityCheck;
    /**
     * Becomes true only after a lastrx exchange. Until then sendMessage queues frames without
     * writing them.
     */
    private boolean mReadyForMessages;

    private final Queue<REC_msg> mOutgoingMessageQueue;
    /**
     * Orders queued frames by ascending seq, so peek and poll always yield the oldest unconfirmed
     * frame.
     */
    private final Comparator<REC_msg> mMessageComparator = (o1, o2) -> o1.seq - o2.seq;
    private ConnectionState mConnectionState = ConnectionState.DISCONNECTED;

    /**
     * Builds the initial connector on the given executor. The Gson instance only maps fields
     * marked with Expose and registers the message type factories used for every decode and encode
     * here.
     */
    public GWConnection(ScheduledExecutorService executor) {
        mOutgoingMessageQueue = new PriorityQueue<>(11, mMessageComparator);
        mExecutor = executor;
        mGWConnector = new GWConnector(mExecutor);
        mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(Utils.messageAuthTypeFactory)
                .registerTypeAdapterFactory(Utils.messageCallTypeFactory)
                .registerTypeAdapterFactory(Utils.messagePushTypeFactory)
                .registerTypeAdapterFactory(Utils.messageReconnectTypeFactory)
                .registerTypeAdapterFactory(Utils.messageConnectTypeFactory)
                .create();
    }


    /**
     * Stops every helper and cancels the ping timer, then detaches and closes the transport.
     * Listeners are cleared before close so that the transport's own close callback does not
     * re-enter onClose. It does not change mConnectionState or cancel the ack timers.
     */
    private void cleanup() {
        if (mGWConnector != null) {
            mGWConnector.stop();
            mGWConnector = null;
        }
        if (mPingFuture != null) {
            mPingFuture.cancel(true);
            mPingFuture = null;
        }
        if (mReconnector != null) {
            mReconnector.stop();
            mReconnector = null;
        }
        if (mGWConnectivityCheck != null) {
            mGWConnectivityCheck.stop();
            mGWConnectivityCheck = null;
        }
        if (mTransport != null) {
            mTransport.setTransportListener(null);
            mTransport.setMessageListener(null);
            mTransport.close();
            mTransport = null;
        }
        mReconnectCheck = null;
    }

    /**
     * Chooses one of two role strings, depending on whether this connection runs a connectivity
     * check; the same role is passed to both connector and reconnector.
     */
    private String clientRole() {
        return mConnectivityCheck ? "zclient" : "voxmobile";
    }

    /**
     * Marks the session CONNECTED, replaces any earlier ping timer with one that sends M___ping
     * every 30 seconds, and then notifies the listener.
     */
    private void connectionEstablished() {
        mConnectionState = ConnectionState.CONNECTED;
        if (mPingFuture != null) {
            mPingFuture.cancel(true);
            mPingFuture = null;
        }
        mPingFuture = mExecutor.scheduleAtFixedRate(() -> sendMessage(new M___ping()), 30000, 30000, TimeUnit.MILLISECONDS);

        if (mListener != null) {
            Logger.i(gwConInfo() + "connection is established");
            mListener.onConnectionOpened(this);
        }
    }

    /**
     * Used by the connectivity check and its timeout. It tears everything down through cleanup and
     * reports the given reason as the close cause.
     */
    private void connectionFailed(String errorReason) {
        Logger.e(gwConInfo() + "connectionFailed: " + errorReason);
        cleanup();
        if (mListener != null) {
            mListener.onConnectionClosed(this, errorReason);
        }
    }

    /**
     * Tries the payload against each message family in turn. The first class whose parse does not
     * throw wins, so the order decides how ambiguous JSON is typed. Returns null only when all
     * five attempts fail.
     */
    private WSMessage decodeWSMessage(String json) {
        WSMessage message;
        try {
            message = mGson.fromJson(json, WSMessageCall.class);
        } catch (JsonParseException ex) {
            try {
                message = mGson.fromJson(json, WSMessageAuth.class);
            } catch (JsonParseException ex1) {
                try {
                    message = mGson.fromJson(json, WSMessagePush.class);
                } catch (JsonParseException ex2) {
                    try {
                        message = mGson.fromJson(json, WSMessageConnect.class);
                    } catch (JsonParseException ex3) {
                        try {
                            message = mGson.fromJson(json, WSMessageChatIncoming.class);
                        } catch (JsonParseException ex4) {
                            Logger.e("Signaling: onMessage: failed to parse " + json + ex4.getMessage());
                            return null;
                        }
                    }
                }
            }
        }
        return message;
    }

    /**
     * Serializes a reliability frame and writes it, returning false when there is no transport or
     * serialization fails. The frame is not queued here; queuing is the caller's job.
     */
    private boolean encodeAndSendMessage(WSReconnectMessage message, boolean needHidePayload) {
        if (mTransport == null) {
            Logger.e(gwConInfo() + "encodeAndSendMessage: message is not sent, transport is not connected");
            return false;
        }

        String jsonString;
        try {
            jsonString = mGson.toJson(message, WSReconnectMessage.class);
        } catch (JsonParseException ex) {
            Logger.e(gwConInfo() + "sendMessage: failed to convert to json");
            return false;
        }
        boolean result = mTransport.sendMessage(jsonString);
        // REC_msg frames are logged in full only when the flag is true. With false, nothing is
        // logged here, which lets sendMessage log a redacted line instead and keeps resends quiet.
        // Control frames are always logged.
        if (message instanceof REC_msg) {
            if (needHidePayload) {
                MelbeVexUtils.logLargeString(gwConInfo() + "SEND" + (!result ? "(failed): " : ": ") + jsonString);
            }
        } else {
            Logger.i(gwConInfo() + "SEND" + (!result ? "(failed): " : ": ") + jsonString);
        }
        return result;
    }

    /**
     * Gives a redacted log text for login (user only) and token refresh. Null means the message
     * may be logged as is.
     */
    private String getModifiedMessageForLog(WSMessage message) {
        String modifiedMessageForLog = null;
        if (message instanceof M_login) {
            modifiedMessageForLog = "login " + ((M_login) message).user();
        } else if (message instanceof M_refreshOauthToken) {
            modifiedMessageForLog = "refreshOauthToken";
        }
        return modifiedMessageForLog;
    }

    private String gwConInfo() {
        return "GWConnection" + "[" + mConnectionState + "]: ";
    }

    /**
     * A pending close timer means our REC_close was just acknowledged. The transport is closed at
     * once and the ack is not applied to the queue.
     */
    private void handleAckMessage(REC_ack ackMessage) {
        if (mLastAckFuture != null && mTransport != null) {
            mLastAckFuture.cancel(true);
            mLastAckFuture = null;
            mTransport.close();
            return;
        }

        // Acks are cumulative: with queued seqs 3, 4 and 5 and an ack of 4, the loop removes 3 and
        // 4 and leaves 5.
        mRemoteLastRx = ackMessage.seq;

        REC_msg message;
        boolean need = true;
        do {
            message = mOutgoingMessageQueue.peek();
            if (message != null && message.seq <= mRemoteLastRx) {
                mOutgoingMessageQueue.remove(message);
                Logger.i(gwConInfo() + "handleAckMessage: removed message with seq: " + message.seq);
            } else {
                need = false;
                Logger.i(gwConInfo() + "handleAckMessage: all confirmed messages are removed from queue");
            }
        } while (need);
    }

    /**
     * Confirms the peer's close with its own seq, then starts our side of the close handshake.
     */
    private void handleCloseMessage(REC_close message) {
        encodeAndSendMessage(new REC_ack(message.seq), true);
        closeConnection(true);
    }

    /**
     * Connect-phase messages are ignored once the session has left CONNECTING. Without a
     * connectivity check, M___createConnection alone opens the session.
     */
    private void handleConnectMessage(WSMessageConnect message) {
        if (mConnectionState == ConnectionState.CONNECTING) {
            if (mConnectivityCheck) {
                mGWConnectivityCheck.handleConnectMessage(message);
            } else {
                if (message instanceof M___createConnection) {
                    connectionEstablished();
                }
            }
        }
    }

    private void handleErrorMessage(REC_error message) {
        closeConnection(true);
    }

    /**
     * Creates the reconnector once, from the session id and the current transport host. Later id
     * messages do not replace it. Without a reconnector, onClose never reconnects.
     */
    private void handleIdMessage(REC_id idMessage) {
        String host = mTransport.getHost();
        if (host != null) {
            if (mReconnector == null) {
                mReconnector = new GWReconnector(idMessage.id, host, mExecutor);
            }
        }
    }

    /**
     * Always replies with our own last received seq first, so both sides learn where the other
     * stopped.
     */
    private void handleLastRxMessage(REC_lastrx message) {
        encodeAndSendMessage(new REC_lastrx(mLastRx), true);
        mRemoteLastRx = message.seq;

        // A remote lastrx of 0 while CONNECTING marks a fresh session, which is when the
        // connectivity check's peer connection and timeout are set up.
        if (mConnectionState == ConnectionState.CONNECTING && mRemoteLastRx == 0 && mConnectivityCheck) {
            mGWConnectivityCheck = new GWConnectivityCheck();
            mGWConnectivityCheck.configure();
        }

        // After a reconnect, frames the peer already has are discarded and the rest are written
        // again. With queued seqs 3, 4 and 5 and a remote lastrx of 4, the first loop removes 3
        // and 4 and stops at 4; the second loop resends 5.
        if (mConnectionState == ConnectionState.RECONNECTING) {
            mConnectionState = ConnectionState.CONNECTED;
            // strip already delivered messages
            REC_msg message1;
            boolean need = true;
            do {
                message1 = mOutgoingMessageQueue.peek();
                if (message1 == null) {
                    break;
                }
                if (message1.seq > mRemoteLastRx) {
                    need = false;
                    Logger.i(gwConInfo() + "handleLastRxMessage: all messages are unconfirmed, resend them");
                }
                if (message1.seq <= mRemoteLastRx) {
                    mOutgoingMessageQueue.remove(message1);
                    Logger.i(gwConInfo() + "handleLastRxMessage: removed message with seq " + message1.seq + " from messageQueue, mRemoteLastRx: " + mRemoteLastRx);
                }
                if (message1.seq == mRemoteLastRx) {
                    need = false;
                    Logger.i(gwConInfo() + "handleLastRxMessage: removed all confirmed messages from queue");
                }
            } while (need);

            // Resent frames are polled out and kept here, then put back once the queue is drained,
            // because they stay unconfirmed until a later ack.
            final List<REC_msg> backupQueue = new ArrayList<>();
            // resend messages
            do {
                message1 = mOutgoingMessageQueue.poll();
                if (message1 == null) {
                    mOutgoingMessageQueue.addAll(backupQueue);
                    break;
                }
                if (message1.seq > mRemoteLastRx) {
                    encodeAndSendMessage(message1, false);
                    backupQueue.add(message1);
                    Logger.i(gwConInfo() + "handleLastRxMessage: resending message with seq " + message1.seq + ", mRemoteLastRx: " + mRemoteLastRx);
                    need = true;
                } else {
                    if (!backupQueue.isEmpty()) {
                        mOutgoingMessageQueue.addAll(backupQueue);
                    }
                    need = false;
                }
            } while (need);
            backupQueue.clear();

            if (mListener != null) {
                mListener.onConnectionReconnected(this);
            }
        }

        // Set on every lastrx, including the first one of a new session, which unblocks
        // sendMessage.
        mReadyForMessages = true;
    }

    /**
     * Records the peer's seq without checking order or gaps. The ack timer below reads mLastRx and
     * mLastRxAck from the executor.
     */
    private void handleMsgMessage(REC_msg recMessage, String json) {
        mLastRx = recMessage.seq;

        // schedule ACKs starting with message 1 and again at every 50th unacknowledged message
        if (mLastRx == 1 || ((mLastRx - mLastRxAck) == 50)) {
            // Cancelled without interrupting, so an ack already being sent finishes before the
            // timer is replaced.
            if (mLastRxAckFuture != null) {
                mLastRxAckFuture.cancel(false);
                mLastRxAckFuture = null;
            }
            // first ack after 5 seconds, or immediately after 50 unacknowledged messages
            int delay = ((mLastRx - mLastRxAck) == 50) ? 0 : 5000;
            mLastRxAckFuture = mExecutor.scheduleAtFixedRate(() -> {
                // Skips the send when nothing new has arrived since the last ack.
                if (mLastRx > mLastRxAck) {
                    mLastRxAck = mLastRx;
                    encodeAndSendMessage(new REC_ack(mLastRx), true);
                }
            }, delay, 5000, TimeUnit.MILLISECONDS);
        }

        String payloadJson;
        try {
            // The payload is cut out of the raw frame with org.json and decoded again separately,
            // because the typed frame is not used to read it.
            JSONObject rootJson = new JSONObject(json);
            payloadJson = rootJson.getJSONObject("payload").toString();
        } catch (JSONException e) {
            Logger.e(gwConInfo() + "onMessage: failed to parse message payload " + e.getMessage());
            return;
        }

        // While connecting, every payload is read as a connect-phase message and never reaches the
        // listener.
        if (mConnectionState == ConnectionState.CONNECTING) {
            WSMessageConnect message;
            try {
                message = mGson.fromJson(payloadJson, WSMessageConnect.class);
            } catch (JsonParseException ex) {
                Logger.e(gwConInfo() + "onMessage: failed to parse connection message");
                return;
            }
            MelbeVexUtils.logLargeString(gwConInfo() + "onMessage: " + json);
            handleConnectMessage(message);
        } else if (recMessage.payload != null && mListener != null) {
            WSMessage message = decodeWSMessage(payloadJson);
            if (message != null) {
                if (message instanceof M_loginSuccessful) {
                    Logger.i(gwConInfo() + "onMessage: loginSuccessful, seq: " + recMessage.seq);
                } else if (message instanceof M_refreshOauthTokenSuccessful) {
                    Logger.i(gwConInfo() + "onMessage: refreshOauthTokenSuccessful, seq: " + recMessage.seq);
                } else {
                    // For these chat events, text fields are masked before logging; other messages
                    // are logged in full.
                    if (message instanceof WSMessageChatIncoming && (((WSMessageChatIncoming) message).getEvent().equals("onSendMessage")
                            || ((WSMessageChatIncoming) message).getEvent().equals("onEditMessage")
                            || ((WSMessageChatIncoming) message).getEvent().equals("onRetransmitEvents"))) {
                        Logger.i(gwConInfo() + "onMessage: " + json.replaceAll("\"text\" : \"[^\"]*\"", "\"text\" : \"*****\""));
                    } else {
                        MelbeVexUtils.logLargeString(gwConInfo() + "onMessage: " + json);
                    }
                }
            }
            // Called even when decoding returned null, so the listener must accept a null message.
            mListener.onMessageReceived(this, message);
        } else {
            Logger.e(gwConInfo() + "onMessage: invalid message payload");
        }
    }

    /**
     * Single entry point for all inbound frames. Every frame type except REC_msg is logged raw
     * before dispatch, and unknown frame types are dropped silently.
     */
    private void handleWSMessageReconnect(String json) {
        WSReconnectMessage message;
        try {
            message = mGson.fromJson(json, WSReconnectMessage.class);
        } catch (JsonParseException ex) {
            Logger.e(gwConInfo() + "onMessage: failed to parse message: " + ex.getMessage());
            return;
        }

        if (message instanceof REC_msg) {
            handleMsgMessage(((REC_msg) message), json);
        } else {
            Logger.i(gwConInfo() + "onMessage: " + json);
            if (message instanceof REC_lastrx) {
                handleLastRxMessage((REC_lastrx) message);
            } else if (message instanceof REC_id) {
                handleIdMessage((REC_id) message);
            } else if (message instanceof REC_ack) {
                handleAckMessage((REC_ack) message);
            } else if (message instanceof REC_close) {
                handleCloseMessage((REC_close) message);
            } else if (message instanceof REC_error) {
                handleErrorMessage((REC_error) message);
            }
        }
    }

    /**
     * Gives the peer 5 seconds to ack our REC_close. The timer then closes the transport anyway. A
     * matching ack closes it sooner through handleAckMessage.
     */
    private void waitAckForCloseAndCloseTransport() {
        Logger.i(gwConInfo() + "waitAckForCloseAndCloseTransport");
        if (mLastAckFuture != null) {
            mLastAckFuture.cancel(true);
            mLastAckFuture = null;
        }
        mLastAckFuture = mExecutor.schedule(() -> {
            if (mTransport != null) {
                mTransport.close();
            }
            mLastAckFuture = null;
        }, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * With a transport, it sends REC_close carrying the next outgoing seq, arms the ack wait, and
     * with sendCloseMessage true also closes at once. Without a transport, it reports closure
     * straight away. It clears the reconnect check and the DISCONNECTING state, so the resulting
     * onClose does not reconnect.
     */
    public void closeConnection(boolean sendCloseMessage) {
        Logger.i(gwConInfo() + "closeConnection");
        if (mLastRxAckFuture != null) {
            mLastRxAckFuture.cancel(true);
            mLastRxAckFuture = null;
        }
        if (mPingFuture != null) {
            mPingFuture.cancel(true);
            mPingFuture = null;
        }
        mReconnectCheck = null;
        if (mGWConnector != null) {
            mGWConnector.stop();
            mGWConnector = null;
        }
        if (mReconnector != null) {
            mReconnector.stop();
            mReconnector = null;
        }
        if (mGWConnectivityCheck != null) {
            mGWConnectivityCheck.stop();
            mGWConnectivityCheck = null;
        }
        if (mTransport != null) {
            mConnectionState = ConnectionState.DISCONNECTING;
            encodeAndSendMessage(new REC_close(mOutgoingMessageSeq), true);
            waitAckForCloseAndCloseTransport();

            if (sendCloseMessage) {
                mTransport.close();
            }
        } else {
            if (mListener != null) {
                mListener.onConnectionClosed(this, null);
            }
        }
    }

    @Override
    public void onClose(ITransport transport, String reason) {
        // Runs on the executor, so it is ordered with message handling that was queued before it.
        mExecutor.execute(() -> {
            Logger.w(gwConInfo() + "onClose: " + transport);
            mTransport = null;
            mReadyForMessages = false;

            // Reconnects only for an unexpected drop: a check and a reconnector must exist, no
            // close or reconnect may be in progress, and the check must agree now.
            if (
                    mReconnectCheck != null &&
                            mReconnector != null &&
                            mConnectionState != ConnectionState.DISCONNECTING &&
                            mConnectionState != ConnectionState.RECONNECTING &&
                            mReconnectCheck.shouldReconnectNow()
            ) {
                mConnectionState = ConnectionState.RECONNECTING;
                Logger.i(gwConInfo() + "onClose: start reconnecting");
                if (mListener != null) {
                    mListener.onConnectionReconnecting(this);
                }
                // The reconnector reports back through the IConnectorResult callbacks, so
                // onTransportConnected receives the new transport.
                mReconnector.start(mIsHuawei, clientRole(), this);
            } else {
                // Cleanup and the close report happen only when a listener is set; otherwise the
                // state is left as it was.
                if (mListener != null) {
                    cleanup();
                    mListener.onConnectionClosed(this, reason);
                }
            }
        });
    }

    @Override
    public void onMessage(ITransport transport, String message) {
        // Parsing runs on the executor, which keeps frame handling off the transport's thread.
        mExecutor.execute(() -> handleWSMessageReconnect(message));
    }

    @Override
    public void onOpen(ITransport transport) {
        ConnectionOpener.notifyOpened(this, transport);
    }

    @Override
    public void onTransportConnectFail(String reason) {
        Logger.i(gwConInfo() + "onTransportConnectFail: " + reason);
        cleanup();
        mConnectionState = ConnectionState.DISCONNECTED;
        if (mListener != null) {
            mListener.onConnectionClosed(this, reason);
        }
    }

    @Override
    public void onTransportConnected(ITransport transport) {
        Logger.i(gwConInfo() + "onTransportConnected: " + transport);
        // The first transport delivered wins; any later one is logged and ignored, not closed.
        if (mTransport != null) {
            Logger.e(gwConInfo() + "onTransportConnected: transport " + mTransport + " is already selected, new transport: " + transport);
            return;
        }

        mTransport = transport;
        mTransport.setTransportListener(this);
        mTransport.setMessageListener(this);

        // On reconnect the old flag is kept; otherwise sending waits for the first lastrx.
        if (mConnectionState != ConnectionState.RECONNECTING) {
            mReadyForMessages = false;
        }
    }

    /**
     * Work runs on the executor. A call in any state other than DISCONNECTED is logged and
     * ignored. The connectivity flag is stored before clientRole is read.
     */
    public void openConnection(boolean connectivityCheck, List<String> servers, boolean isHuawei) {
        mExecutor.execute(() -> {
            Logger.i(gwConInfo() + "openConnection");
            if (mConnectionState != ConnectionState.DISCONNECTED) {
                Logger.e(gwConInfo() + "connection is already opened.");
                return;
            }

            mConnectionState = ConnectionState.CONNECTING;
            mConnectivityCheck = connectivityCheck;
            mIsHuawei = isHuawei;
            mGWConnector.start(servers, clientRole(), isHuawei, this);
        });
    }

    @Override
    public boolean sendMessage(WSMessage message) {
        // wrap the message into a map
        Map<String, Object> messageMap = new HashMap<>();
        if (message instanceof WSMessageChat) {
            messageMap.put("event", message.messageName);
            messageMap.put("service", "chat");
            messageMap.put("request_uuid", ((WSMessageChat) message).request_uuid);
            messageMap.put("payload", ((WSMessageChat) message).payload);
        } else {
            messageMap.put("name", message.messageName);
            messageMap.put("params", message.params);
        }

        String modifiedMessageForLog = getModifiedMessageForLog(message);

        REC_msg recMessage = new REC_msg(mOutgoingMessageSeq, messageMap);
        // Queued before sending and kept until acknowledged, so a frame written while the link is
        // down is resent after the next reconnect.
        mOutgoingMessageQueue.add(recMessage);
        boolean result = false;
        // Before the first lastrx, the frame is only queued and the method returns false.
        if (mReadyForMessages) {
            result = encodeAndSendMessage(recMessage, modifiedMessageForLog == null);
            // Messages with a redacted log form are logged here, with their seq, instead of inside
            // encodeAndSendMessage.
            if (modifiedMessageForLog != null) {
                MelbeVexUtils.logLargeString(gwConInfo() + "SEND" + (result ? ": " : "(failed): ") + getModifiedMessageForLog(message) + ", seq: " + mOutgoingMessageSeq);
            }
        }

        mOutgoingMessageSeq++;

        return result;
    }

    public void setConnectionListener(IConnectionListener listener) {
        mListener = listener;
    }

    public void setPCFactoryWrapper(PCFactoryWrapper pcFactoryWrapper) {
        mPCFactoryWrapper = pcFactoryWrapper;
    }

    public void setReconnectCheck(IReconnectCheck check) {
        mReconnectCheck = check;
    }

    /**
     * Proves media reachability before the session opens. The server offers a peer connection, we
     * answer, and success is declared only when M___destroyPC follows M___connectionSuccessful. A
     * 30-second timer fails the connection otherwise.
     */
    private class GWConnectivityCheck {
        private PCStream mPCStream;
        private ScheduledFuture<?> mTimeoutFuture;
        private boolean mIsConnectionSuccessful;

        private GWConnectivityCheck() {
            mPCStream = null;
            mTimeoutFuture = null;
        }

        /**
         * Applies the offer, unmutes locally, creates and sets an answer, and sends it back with
         * M___confirmPC. Each WebRTC callback is moved onto the executor, and any failure ends the
         * whole connection.
         */
        private void runConnectivityCheck(M___createPC message) {
            final String callId = message.callId();
            mPCStream.setRemoteDescription(message.sdpOffer(), new ISdpSetObserver() {
                @Override
                public void onSetFailure(String error) {
                    mExecutor.execute(() -> {
                        Logger.e(gwConInfo() + "remote sdp set is failed, " + error);
                        connectionFailed("Connectivity check failed");
                    });
                }

                @Override
                public void onSetSuccess() {
                    mExecutor.execute(() -> {
                        Logger.d(gwConInfo() + "remote sdp is set");

                        sendMessage(new M___muteLocal(callId, false));
                        mPCStream.createAnswer(new ISdpCreateObserver() {
                            @Override
                            public void onCreateFail(String error) {
                                mExecutor.execute(() -> {
                                    Logger.e(gwConInfo() + "local sdp is not created, " + error);
                                    connectionFailed("Connectivity check failed");
                                });
                            }

                            @Override
                            public void onCreateSuccess(SessionDescription sdp) {
                                mExecutor.execute(() -> {
                                    Logger.d(gwConInfo() + "local sdp is created:");
                                    MelbeVexUtils.logLargeString(sdp.description);
                                    mPCStream.setLocalDescription(sdp, new ISdpSetObserver() {
                                        @Override
                                        public void onSetFailure(String error) {
                                            mExecutor.execute(() -> {
                                                Logger.e(gwConInfo() + "local sdp set is failed, " + error);
                                                connectionFailed("Connectivity check failed");
                                            });
                                        }

                                        @Override
                                        public void onSetSuccess() {
                                            mExecutor.execute(() -> {
                                                Logger.d(gwConInfo() + "local sdp is set");
                                                sendMessage(new M___confirmPC(callId, sdp.description));
                                            });
                                        }
                                    });
                                });
                            }
                        }, false, true);
                    });
                }
            });
        }

        void configure() {
            // Fires if the check does not finish; it is cancelled by M___destroyPC or stop.
            mTimeoutFuture = mExecutor.schedule(() -> connectionFailed("Server not ready"), 30000, TimeUnit.MILLISECONDS);

            // Passes an empty server list, so only local candidates can be gathered, with TCP
            // candidates disabled.
            PeerConnection.RTCConfiguration rtcConfig =
                    new PeerConnection.RTCConfiguration(new ArrayList<>());
            rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
            rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

            mPCStream = new PCStream(mPCFactoryWrapper, rtcConfig, null, "__default");
            mPCStream.initPeerConnection(new PCAudioParameters(), null);
            mPCStream.start();
        }

        /**
         * Several message types are tested independently rather than as an else-chain. Connection
         * failure is reported immediately. Success is only recorded and acted on when
         * M___destroyPC arrives.
         */
        void handleConnectMessage(WSMessageConnect message) {
            if (message instanceof M___createPC) {
                runConnectivityCheck((M___createPC) message);
            }

            if (message instanceof M___connectionFailed) {
                connectionFailed("handleConnectMessage: Connectivity check failed");
            }

            if (message instanceof M___connectionSuccessful) {
                Logger.i(gwConInfo() + "handleConnectMessage: Connectivity check is successful");
                mIsConnectionSuccessful = true;
            }

            if (message instanceof M___destroyPC) {
                if (mTimeoutFuture != null) {
                    mTimeoutFuture.cancel(true);
                    mTimeoutFuture = null;
                }

                if (mPCStream != null) {
                    mPCStream.close();
                    mPCStream = null;
                }

                // M___destroyPC without an earlier success only releases resources; the session
                // then ends only through the timeout or a failure message, not here.
                if (mIsConnectionSuccessful) {
                    connectionEstablished();
                }
            }
        }

        /**
         * Called from cleanup and closeConnection. It cancels the timeout and releases the peer
         * connection, and does not report anything to the listener.
         */
        void stop() {
            Logger.i(gwConInfo() + "Connectivity check stop");
            if (mTimeoutFuture != null) {
                mTimeoutFuture.cancel(true);
                mTimeoutFuture = null;
            }

            if (mPCStream != null) {
                mPCStream.close();
                mPCStream = null;
            }
        }
    }
}
