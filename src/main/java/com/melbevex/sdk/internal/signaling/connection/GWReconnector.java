/*
 * Re-establishes the signaling WebSocket to one known gateway, retrying a fixed number of times
 * with a fixed delay. start makes the first attempt. Each close of the current attempt detaches it
 * and, while attempts remain, schedules another on the same scheduled executor; a successful open
 * resets the counter and hands the transport to the result callback. The request is rebuilt for
 * every attempt and carries the connection id given to the constructor. stop cancels any pending
 * retry and closes the attempt in progress.
 */
package com.melbevex.sdk.internal.signaling.connection;

import app.config.Hosts;
import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.IConnectorResult;
import com.melbevex.sdk.internal.signaling.transport.ITransport;
import com.melbevex.sdk.internal.signaling.transport.ITransportListener;
import com.melbevex.sdk.internal.signaling.transport.VoxWebSocket;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

class GWReconnector implements ITransportListener {
    private String mConnectionId;
    private String mGateway;
    private boolean mIsHuawei;
    private String mClientRole;
    private IConnectorResult mResultHandler;
    /**
     * Counts attempts since start or the last successful open; reconnect increments it before
     * opening.
     */
    private int mAttempts;
    /**
     * With the 2000 ms delay between tries, a gateway that never accepts gets 15 attempts, with 14
     * waits totalling at least 28 seconds, before failure is reported.
     */
    private final int MAX_ATTEMPTS = 15;
    private ScheduledFuture<?> mReconnectFuture;
    /**
     * The attempt in flight, or null between attempts.
     */
    private ITransport mTransport;
    private ScheduledExecutorService mExecutor;

    GWReconnector(String connectionId, String gateway, ScheduledExecutorService executor) {
        mConnectionId = connectionId;
        mGateway = gateway;
        mExecutor = executor;
    }

    private Request buildRequest() {
        String platform = mIsHuawei ? "huawei" : "android";
        String subVersion = Melbevex.subVersion;
        String ft = "android-2.32.3";
        // Same rule as the initial connector: a suffix such as "beta-1.2.3" is appended after an
        // underscore, and any other value is dropped.
        if (subVersion != null && subVersion.matches("^[a-z]+-(\\d{1,3}\\.){2}\\d{1,3}$")) {
            ft = ft + "_" + Melbevex.subVersion;
        }
        return new Request.Builder()
                .url(Hosts.url("wss://" + mGateway) + "/platform?version=5&referrer=platform" +
                        "&client=" + mClientRole + "&video=true&" +
                        "client_platform=" + platform + "&im_version=2&" +
                        "client_version=" + ft + "&id=" + mConnectionId)
                .build();
    }

    /**
     * Called on the caller's thread from start and on the executor for retries.
     */
    private void reconnect(Request request) {
        ++mAttempts;
        mTransport = new VoxWebSocket("gw");
        mTransport.setTransportListener(GWReconnector.this);
        Logger.i("GWReconnector: reconnect: created transport: " + mTransport + ", for: " + mGateway);
        mTransport.open(request);
    }

    @Override
    public void onClose(ITransport transport, String reason) {
        mExecutor.execute(() -> {
            Logger.i("GWReconnector: onClose: " + transport);
            // Filters callbacks from an attempt that was already replaced or stopped; while
            // mTransport is null, every close is ignored.
            if (transport != mTransport) {
                return;
            }
            if (mTransport != null) {
                mTransport.setTransportListener(null);
                mTransport = null;
            }
            // Example: when the 15th attempt closes, mAttempts is 15, so no retry is scheduled and
            // failure is reported; closes of attempts 1 to 14 each schedule another try 2 s later.
            if (mAttempts < MAX_ATTEMPTS) {
                mReconnectFuture = mExecutor.schedule(() -> reconnect(buildRequest()), 2000, TimeUnit.MILLISECONDS);
            } else if (mResultHandler != null) {
                mResultHandler.onTransportConnectFail("Failed to reconnect");
            }
        });
    }

    @Override
    public void onOpen(ITransport transport) {
        mExecutor.execute(() -> {
            Logger.i("GWReconnector: onOpen: " + transport);
            // The opened transport is detached before it is handed on, so its later closes no
            // longer reach this reconnector and cannot start another retry.
            mTransport.setTransportListener(null);
            mTransport = null;
            mAttempts = 0;
            if (mResultHandler != null) {
                mResultHandler.onTransportConnected(transport);
            }
        });
    }

    void start(boolean isHuawei, String clientRole, IConnectorResult result) {
        Logger.i("GWReconnector: start");

        mResultHandler = result;
        mIsHuawei = isHuawei;
        mClientRole = clientRole;

        reconnect(buildRequest());
    }

    void stop() {
        Logger.i("GWReconnector: stop");

        // Cancelling with interrupt stops a retry that has not yet run; mAttempts is not reset
        // here.
        if (mReconnectFuture != null) {
            mReconnectFuture.cancel(true);
            mReconnectFuture = null;
        }
        if (mTransport != null) {
            // Detaching before closing keeps the resulting close callback from scheduling another
            // attempt.
            mTransport.setTransportListener(null);
            mTransport.close();
            mTransport = null;
        }
    }
}
