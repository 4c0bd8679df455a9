/*
 * Adapts an OkHttp WebSocket to the transport interface used by the signaling connectors. open
 * creates the socket with this object as its callback listener. OkHttp then calls onOpen,
 * onMessage, onClosing, onClosed or onFailure, and lifecycle events are forwarded to the transport
 * listener only when they come from the current socket. Incoming text goes to the message listener
 * or, if none is set, is buffered under this object's lock until one is set. The buffer is
 * discarded whenever the socket closes or fails.
 */
package com.melbevex.sdk.internal.signaling.transport;

import com.melbevex.sdk.internal.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class VoxWebSocket extends WebSocketListener implements ITransport {
    /**
     * Each transport builds its own client with 40-second read and write timeouts.
     */
    private final OkHttpClient mOkClient;
    /**
     * Moves from DISCONNECTED to CONNECTING on open and to CONNECTED on onOpen, then back to
     * DISCONNECTED on closing, closed or failure of the current socket.
     */
    private TransportState mTransportState;
    /**
     * Current socket; callbacks are compared against it by identity. It is set to null after
     * onClosed or onFailure, but close leaves it set.
     */
    private WebSocket mWS;
    private final String mTransportId;
    /**
     * Guarded by this object's monitor; holds text received while no message listener was set.
     */
    private final List<String> mUnconsumedMessages = new ArrayList<>();
    private ITransportListener mListener;
    private ITransportMessageListener mMessageListener;

    public VoxWebSocket(String id) {
        mTransportId = id;
        mOkClient = new OkHttpClient.Builder()
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .writeTimeout(40000, TimeUnit.MILLISECONDS)
                .build();
        mTransportState = TransportState.DISCONNECTED;
    }

    private String wsInfo() {
        return "WS[" + mTransportId + "," + Integer.toHexString(this.hashCode()) + "]: ";
    }

    @Override
    public void close() {
        Logger.i(wsInfo() + "close");
        if (mWS != null) {
            // Code 1000 is the WebSocket normal-closure status. The socket stays referenced until
            // OkHttp reports onClosed or onFailure.
            mWS.close(1000, null);
        }
        synchronized (this) {
            mUnconsumedMessages.clear();
        }
    }

    @Override
    public boolean sendMessage(String message) {
        // Returns false when no socket exists; otherwise returns OkHttp's send result, which is
        // false if the socket is closing or its outgoing queue is full.
        if (mWS != null) {
            return mWS.send(message);
        }
        return false;
    }

    @Override
    public synchronized void setMessageListener(ITransportMessageListener messageListener) {
        mMessageListener = messageListener;
        if (mMessageListener != null) {
            // deliver messages that arrived while no listener was set
            if (!mUnconsumedMessages.isEmpty()) {
                Logger.i(wsInfo() + "send unconsumed messages to a new listener");
                // Buffered messages are delivered in arrival order while the lock is held, so
                // onMessage on the socket thread waits and cannot slip a newer message ahead of
                // them.
                for (String unconsumedMessage : mUnconsumedMessages) {
                    mMessageListener.onMessage(VoxWebSocket.this, unconsumedMessage);
                }
                mUnconsumedMessages.clear();
            }
        }
    }

    @Override
    public void setTransportListener(ITransportListener listener) {
        mListener = listener;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logger.w(wsInfo() + "onFailure: " + t);
        // A failure of a replaced socket only gets its response closed.
        if (webSocket == mWS) {
            mTransportState = TransportState.DISCONNECTED;
            synchronized (this) {
                mUnconsumedMessages.clear();
            }
            mWS = null;
            if (mListener != null) {
                mListener.onClose(VoxWebSocket.this, t != null ? t.getMessage() : "Internal error");
            }
        }
        // The response is closed whether or not the socket is current, which releases its
        // resources.
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Delivery shares the lock with setMessageListener and close, so messages are handed over
        // one at a time.
        synchronized (this) {
            if (mMessageListener != null) {
                mMessageListener.onMessage(VoxWebSocket.this, text);
            } else {
                Logger.i(wsInfo() + "onMessage: listener is not set, keep the message");
                mUnconsumedMessages.add(text);
            }
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger.i(wsInfo() + "onOpen");
        if (response != null) {
            response.close();
        }
        // A socket that opens after it has been replaced changes no state and notifies no one.
        if (webSocket == mWS) {
            mTransportState = TransportState.CONNECTED;
            if (mListener != null) {
                mListener.onOpen(VoxWebSocket.this);
            }
        }
    }

    @Override
    public void open(Request request) {
        // A null request is reported through onClose at once on the calling thread, and the state
        // stays unchanged.
        if (request == null) {
            Logger.e(wsInfo() + "open: request is invalid");
            if (mListener != null) {
                mListener.onClose(this, "Internal error");
            }
            return;
        }
        Logger.i(wsInfo() + "open");
        mTransportState = TransportState.CONNECTING;
        // newWebSocket returns at once and connects in the background; the outcome arrives through
        // the callbacks below.
        mWS = mOkClient.newWebSocket(request, VoxWebSocket.this);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Logger.i(wsInfo() + "onClosing: code: " + code + ", reason: " + reason);
        // mWS is kept here, so the onClosed that follows for the same socket passes this check
        // again and notifies the listener a second time unless it was detached.
        if (webSocket == mWS) {
            mTransportState = TransportState.DISCONNECTED;
            synchronized (this) {
                mUnconsumedMessages.clear();
            }
            if (mListener != null) {
                mListener.onClose(VoxWebSocket.this, reason != null ? reason : "Internal error");
            }
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Logger.i(wsInfo() + "onClosed: code: " + code + ", reason: " + reason);
        if (webSocket == mWS) {
            mTransportState = TransportState.DISCONNECTED;
            synchronized (this) {
                mUnconsumedMessages.clear();
            }
            // Once the socket is cleared, getHost and getRequest return null and sendMessage
            // returns false until open is called again.
            mWS = null;
            if (mListener != null) {
                mListener.onClose(VoxWebSocket.this, reason != null ? reason : "Internal error");
            }
        }
    }

    @Override
    public String getId() {
        return mTransportId;
    }

    @Override
    public String getHost() {
        if (mWS != null) {
            return mWS.request().url().host();
        }
        return null;
    }

    @Override
    public Request getRequest() {
        return mWS != null ? mWS.request() : null;
    }

    @Override
    public TransportState getTransportState() {
        return mTransportState;
    }
}
