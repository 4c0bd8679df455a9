/*
 * Handshake and retry helper for one conference websocket. start opens a VoxWebSocket with the
 * stored request, and onOpen sends the rand string as the first frame. A CONF_hello reply
 * completes the handshake: the reconnector detaches from the transport and passes it to the
 * IConnectorResult. A close before that schedules another attempt after 3 s, up to ten attempts,
 * and then reports failure. Transport callbacks are re-posted to the shared executor, and each
 * checks that it comes from the current transport.
 */
package com.melbevex.sdk.internal.signaling.confconnection;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.CONF_hello;
import com.melbevex.sdk.internal.proto.Utils;
import com.melbevex.sdk.internal.proto.WSConfMessage;
import com.melbevex.sdk.internal.signaling.IConnectorResult;
import com.melbevex.sdk.internal.signaling.transport.ITransport;
import com.melbevex.sdk.internal.signaling.transport.ITransportListener;
import com.melbevex.sdk.internal.signaling.transport.ITransportMessageListener;
import com.melbevex.sdk.internal.signaling.transport.VoxWebSocket;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import okhttp3.Request;

class ConfReconnector implements ITransportListener, ITransportMessageListener {

    private final ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mReconnectFuture;
    private final Request mRequest;
    private final String mRandom;
    private final Gson mGson;
    private ITransport mTransport;
    /**
     * Counts closes since the last CONF_hello; it is reset only by a successful handshake, not by
     * start or stop.
     */
    private int mFailedAttempts;
    private IConnectorResult mReconnectorResult;

    /**
     * With the < check in onClose and counting from 0, closes 1 to 9 each schedule a retry and the
     * 10th close reports failure, giving ten attempts in all.
     */
    private static final int MAX_NUMBER_OF_RECONNECT_ATTEMPTS = 10;


    ConfReconnector(ScheduledExecutorService executorService, Request request, String random) {

        mExecutor = executorService;
        mRequest = request;
        mRandom = random;
        mGson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(Utils.messageConfTypeFactory)
                .create();

    }

    /**
     * Replacing mTransport makes callbacks that still arrive from an earlier transport fail the
     * identity checks.
     */
    private void startInternal(String url) {
        mTransport = new VoxWebSocket(url);
        mTransport.setTransportListener(this);
        mTransport.setMessageListener(this);



        mTransport.open(mRequest);
    }

    void start(String url, IConnectorResult reconnectorResult) {
        Logger.i("ConfReconnector: start for " + url);
        mReconnectorResult = reconnectorResult;
        startInternal(url);
    }

    /**
     * Clearing the result first means nothing is reported after stop. Nulling mTransport makes the
     * closing transport's onClose fail the identity check, so no retry is scheduled.
     */
    void stop() {
        Logger.i("ConfReconnector: stop");
        mReconnectorResult = null;
        if (mReconnectFuture != null) {
            mReconnectFuture.cancel(true);
            mReconnectFuture = null;
        }
        if (mTransport != null) {
            mTransport.close();
            mTransport = null;
        }
    }

    @Override
    public void onOpen(ITransport transport) {
        mExecutor.execute(() -> {
            Logger.i("ConfReconnector: onOpen");
            if (mTransport == transport) {
                // The rand value is sent as a raw frame, not wrapped in JSON.
                mTransport.sendMessage(mRandom);
            }
        });
    }
    @Override
    public void onMessage(ITransport transport, String message) {
        mExecutor.execute(() -> {
            if (mTransport == transport) {
                final WSConfMessage parsedMessage;
                try {
                    parsedMessage = mGson.fromJson(message, WSConfMessage.class);
                } catch (JsonParseException e) {
                    Logger.e("ConfReconnector: onMessage: failed to parse: " + message + " " + e.getMessage());
                    return;
                }

                if (parsedMessage instanceof CONF_hello) {
                    Logger.i("ConfReconnector: onMessage: received connect confirmation");
                    // Reset callbacks as we don't need them anymore
                    mTransport.setTransportListener(null);
                    mTransport.setMessageListener(null);
                    mTransport = null;

                    mFailedAttempts = 0;
                    if (mReconnectFuture != null) {
                        mReconnectFuture.cancel(true);
                        mReconnectFuture = null;
                    }
                    if (mReconnectorResult != null) {
                        mReconnectorResult.onTransportConnected(transport);
                        // Cleared after one delivery, so each start reports a result at most once.
                        mReconnectorResult = null;
                    }
                } else {
                    // Any other message leaves the handshake waiting; only a close triggers a
                    // retry.
                    Logger.e("ConfReconnector: onMessage: unexpected message");
                }
            }
        });

    }


    @Override
    public void onClose(ITransport transport, String reason) {
        mExecutor.execute(() -> {
            if (mTransport == transport) {
                mFailedAttempts++;
                if (mFailedAttempts < MAX_NUMBER_OF_RECONNECT_ATTEMPTS) {
                    // The retry runs 3000 ms later on the executor. It reuses getId of the
                    // transport that just closed, because mTransport still points to it until
                    // startInternal replaces it.
                    mReconnectFuture = mExecutor.schedule(() -> startInternal(mTransport.getId()), 3_000, TimeUnit.MILLISECONDS);
                } else {
                    if (mReconnectorResult != null) {
                        mReconnectorResult.onTransportConnectFail("Failed to reconnect");
                        mReconnectorResult = null;
                    }
                }
            }
        });
    }
}
